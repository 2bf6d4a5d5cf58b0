/*
 * Overrides TaniEkleActivity so that taniUrl and sendPostUrl return null, whatever filterText is
 * passed.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.TaniEkleActivity;

public class TaniEkleActivityNet extends TaniEkleActivity {
    @Override
    public String taniUrl(String filterText) {
        return null;
    }

    @Override
    public String sendPostUrl() {
        return null;
    }
}
