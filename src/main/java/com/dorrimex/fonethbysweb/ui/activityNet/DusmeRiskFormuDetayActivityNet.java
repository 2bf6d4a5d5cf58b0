/*
 * Overrides the parent's id-based URL hook and its argument-free filter hook, and both return null
 * for all input.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuDetayActivity;

public class DusmeRiskFormuDetayActivityNet extends DusmeRiskFormuDetayActivity{
    @Override
    public String serviceUrl(String id) {
        return null;
    }

    @Override
    public String servisFilter() {
        return null;
    }
}
