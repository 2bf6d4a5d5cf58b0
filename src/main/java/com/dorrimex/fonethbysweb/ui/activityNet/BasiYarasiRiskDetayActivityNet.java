/*
 * Overrides the parent's filter hook and its id-based URL hook, and both return null regardless of
 * input.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.BasiYarasiRiskDetayActivity;

public class BasiYarasiRiskDetayActivityNet extends BasiYarasiRiskDetayActivity {
    @Override
    public String serviceFilter() {
        return null;
    }

    @Override
    public String serviceUrl(String id) {
        return null;
    }
}
