/*
 * Supplies two id-suffixed paths: one for a radiology report result by report id, and one for the
 * PACS address of a request by request id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.RadSonuclari2Activity;

public class RadSonuclari2ActivityJava extends RadSonuclari2Activity {

    @Override
    public String radSonucUrl(String id){return "hbys-rs/hbys/Ris/RisHizmetSonuc/getRisRaporSonucByRaporId/"+id;}

    @Override
    public String pacsUrl(String istemId){return "hbys-rs/hbys/Ris/Istem/getPacsAdress/"+istemId;}

}
