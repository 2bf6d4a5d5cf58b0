/*
 * Overrides the parent's two post URL hooks, the general one and the poliklinik one, and both
 * return an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorNotlariEkleActivity;

public class DoktorNotlariEkleActivityNet extends DoktorNotlariEkleActivity {

    @Override
    public String sendPostUrl() {
        return "";
    }

    @Override
    public String sendPostUrlpoliklinik() {
        return "";
    }
}
