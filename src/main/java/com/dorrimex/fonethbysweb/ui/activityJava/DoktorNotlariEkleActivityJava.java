/*
 * Supplies two update paths for saving doctor notes, one under Klinik and one under Poliklinik, so
 * the parent activity can post to whichever applies.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorNotlariEkleActivity;

public class DoktorNotlariEkleActivityJava extends DoktorNotlariEkleActivity {
    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/updateKayit";
    }

    @Override
    public String sendPostUrlpoliklinik() {
        return "hbys-rs/hbys/Poliklinik/Poliklinik/updateKayit";
    }
}
