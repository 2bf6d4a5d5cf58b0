/*
 * Overrides the parent's three hooks: a filter, a service URL and a personel service URL. Each of
 * them returns null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuEkleActivity;

public class DusmeRiskFormuEkleActivityNet extends DusmeRiskFormuEkleActivity{
    @Override
    public String serviceFilter() {
        return null;
    }

    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceUrlPersonel() {
        return null;
    }
}
