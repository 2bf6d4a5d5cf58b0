package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.LohusaTakipEkleActivity;

/**
 * Overrides serviceUrl of LohusaTakipEkleActivity to return null.
 */
public class LohusaTakipEkleActivityNet extends LohusaTakipEkleActivity {
    @Override
    public String serviceUrl() {
        return null;
    }
}
