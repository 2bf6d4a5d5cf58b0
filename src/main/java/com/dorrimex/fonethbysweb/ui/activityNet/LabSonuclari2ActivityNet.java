package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.LabSonuclari2Activity;

/**
 * Builds the second-level lab result path, sending id as lisKabulId.
 */
public class LabSonuclari2ActivityNet extends LabSonuclari2Activity {
    @Override
    public String serviceUrl(String id) {
        return "laboratuvar/laboratuvarSonuclari2?lisKabulId=" + id + "&Bearer=" + token;
    }
}
