package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.LabSonuclari3Activity;

/**
 * Builds the third-level lab result path: testId is sent as lisKabulId and testAdi as barkodNo.
 * The filter adds nothing.
 */
public class LabSonuclari3ActivityNet extends LabSonuclari3Activity {
    @Override
    public String serviceUrl(String testAdi, String testId) {
        return "laboratuvar/laboratuvarSonuclari3?lisKabulId=" + testId + "&barkodNo=" + testAdi + "&Bearer=" + token;
    }

    @Override
    public String serviceFilter() {
        return "";
    }
}
