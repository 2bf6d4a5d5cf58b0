/*
 * Returns the lab report result path for one acceptance, with kabulId appended as the final
 * segment.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PrintActivity;

public class PrintActivityJava extends PrintActivity {

    @Override
    public String serviceUrl(String kabulId){ return "hbys-rs/hbys/Lis/LisRaporSonuc/getLisRaporResponse/" + kabulId; }

}
