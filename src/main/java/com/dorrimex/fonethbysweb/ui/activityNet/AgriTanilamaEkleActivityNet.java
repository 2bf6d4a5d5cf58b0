/*
 * Overrides the parent screen's single post URL hook so that it returns null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaEkleActivity;

public class AgriTanilamaEkleActivityNet extends AgriTanilamaEkleActivity {
    @Override
    public String sendPostUrl() {
        return null;
    }
}
