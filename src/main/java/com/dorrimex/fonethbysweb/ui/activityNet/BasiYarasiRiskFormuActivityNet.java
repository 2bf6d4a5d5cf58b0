/*
 * Overrides the parent's hkid-based filter hook and its service URL hook, and both return null for
 * every input.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.BasiYarasiRiskFormuActivity;

public class BasiYarasiRiskFormuActivityNet extends BasiYarasiRiskFormuActivity {
    @Override
    public String serviceFilter(String hkid) {
        return null;
    }

    @Override
    public String serviceUrl() {
        return null;
    }
}
