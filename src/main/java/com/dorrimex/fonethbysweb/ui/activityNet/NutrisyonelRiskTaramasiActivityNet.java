package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskTaramasiActivity;

/**
 * Overrides both path hooks of NutrisyonelRiskTaramasiActivity to return null, ignoring the dates,
 * codes and name.
 */
public class NutrisyonelRiskTaramasiActivityNet extends NutrisyonelRiskTaramasiActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String date1, int kodlar, String date2, String name) {
        return null;
    }
}
