/*
 * Overrides the parent screen's two URL hooks, one of which takes an id, and both return null for
 * any input.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaDetayActivity;

public class AgriTanilamaDetayActivityNet extends AgriTanilamaDetayActivity {
    @Override
    public String SendPostUrl(String id) {
        return null;
    }

    @Override
    public String serviceUrl(String id) {
        return null;
    }
}
