/*
 * Builds the path that lists a patient's visit consultations by appending hastaId, with no query
 * parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KonsultasyonKayitActivity;

public class KonsultasyonKayitActivityJava extends KonsultasyonKayitActivity {

    @Override
    public String serviceUrl(String hastaId) {
        return "hbys-rs/hbys/Poliklinik/Poliklinik/getHastaGelisKonsultasyonList/"+hastaId;
    }
}
