/*
 * Overrides the parent list screen's URL and filter hooks, and both return null whatever filter
 * text, index, id or date arrive.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaFormuActivity;

public class AgriTanilamaFormuActivityNet extends AgriTanilamaFormuActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String servisFilter(String filtre, int index, String hkId, String date) {
        return null;
    }
}
