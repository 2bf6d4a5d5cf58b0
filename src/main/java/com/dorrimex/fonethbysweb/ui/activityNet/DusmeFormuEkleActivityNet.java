/*
 * Overrides the parent's ServiceUrl and kullaniciServiceUrl hooks, and both return null, so
 * neither supplies a request path.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeFormuEkleActivity;

public class DusmeFormuEkleActivityNet extends DusmeFormuEkleActivity {
    @Override
    public String ServiceUrl() {
        return null;
    }

    @Override
    public String kullaniciServiceUrl() {
        return null;
    }
}
