package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskTaramasiEkleActivity;

/**
 * Create endpoint for this screen, as a relative path with no host.
 */
public class NutrisyonelRiskTaramasiEkleActivityJava extends NutrisyonelRiskTaramasiEkleActivity {

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Tibbi/NutrisyonelRisk/createKayit";
    }
}
