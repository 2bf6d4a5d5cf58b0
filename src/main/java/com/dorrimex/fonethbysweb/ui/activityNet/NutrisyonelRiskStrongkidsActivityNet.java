package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskStrongkidsActivity;

/**
 * Overrides both path hooks of NutrisyonelRiskStrongkidsActivity to return null, ignoring the
 * filter text.
 */
public class NutrisyonelRiskStrongkidsActivityNet extends NutrisyonelRiskStrongkidsActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String text) {
        return null;
    }
}
