/*
 * Returns an empty service URL for HastaOnayDetayIslemActivity from its only override.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HastaOnayDetayIslemActivity;

public class HastaOnayDetayIslemActivityNet extends HastaOnayDetayIslemActivity {
    @Override
    public String serviceUrl() {
        return "";
    }
}
