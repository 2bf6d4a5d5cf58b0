package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskStrongkidsEkleActivity;

/**
 * Overrides sendPostUrl of NutrisyonelRiskStrongkidsEkleActivity to return null.
 */
public class NutrisyonelRiskStrongkidsEkleActivityNet extends NutrisyonelRiskStrongkidsEkleActivity {
    @Override
    public String sendPostUrl() {
        return null;
    }
}
