/*
 * Overrides SiviTakipEkleActivity so that serviceUrl returns null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.SiviTakipEkleActivity;

public class SiviTakipEkleActivityNet extends SiviTakipEkleActivity {
    @Override
    public String serviceUrl() {
        return null;
    }
}
