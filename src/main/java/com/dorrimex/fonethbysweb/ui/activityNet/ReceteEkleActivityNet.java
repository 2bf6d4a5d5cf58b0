/*
 * Overrides ReceteEkleActivity with token-carrying paths for the tani list, the ilac list and
 * receteEklemeIslemi posts. taniUrl and ilacUrl return the same path whatever argument is passed,
 * and both filters are empty strings.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.ReceteEkleActivity;

public class ReceteEkleActivityNet extends ReceteEkleActivity {
    @Override
    public String taniUrl(String receteId) {
        return "recete/taniTanimListesi?Bearer=" + token;
    }

    @Override
    public String sendPostUrl() {
        return "recete/receteEklemeIslemi?Bearer=" + token;
    }

    @Override
    public String ilacUrl(String etkenId) {
        return "stok/receteIlacListesi?Bearer=" + token;
    }

    @Override
    public String ilacFilter() {
        return "";
    }

    @Override
    public String taniFilter() {
        return "";
    }
}
