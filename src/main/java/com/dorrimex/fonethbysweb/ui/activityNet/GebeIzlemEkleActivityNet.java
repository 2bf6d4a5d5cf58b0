/*
 * Gives GebeIzlemEkleActivity a null send URL from its only override.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemEkleActivity;

public class GebeIzlemEkleActivityNet extends GebeIzlemEkleActivity {
    @Override
    public String sendUrl() {
        return null;
    }
}
