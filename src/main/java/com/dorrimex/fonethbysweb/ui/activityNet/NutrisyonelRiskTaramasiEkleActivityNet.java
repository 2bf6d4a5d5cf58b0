package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskTaramasiEkleActivity;

/**
 * Overrides sendPostUrl of NutrisyonelRiskTaramasiEkleActivity to return null.
 */
public class NutrisyonelRiskTaramasiEkleActivityNet extends NutrisyonelRiskTaramasiEkleActivity {
    @Override
    public String sendPostUrl() {
        return null;
    }
}
