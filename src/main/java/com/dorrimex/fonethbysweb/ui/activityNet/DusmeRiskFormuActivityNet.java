/*
 * Overrides the parent's hkid filter hook and its service URL hook, and both return null for any
 * hkid.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuActivity;

public class DusmeRiskFormuActivityNet extends DusmeRiskFormuActivity {
    @Override
    public String serviceFilter(String hkid) {
        return null;
    }

    @Override
    public String serviceUrl() {
        return null;
    }
}
