/*
 * Returns an empty service URL for GuvenliCerrahiKontrolActivity from its only override.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GuvenliCerrahiKontrolActivity;

public class GuvenliCerrahiKontrolActivityNet extends GuvenliCerrahiKontrolActivity {
    @Override
    public String urlService() {
        return "";
    }
}
