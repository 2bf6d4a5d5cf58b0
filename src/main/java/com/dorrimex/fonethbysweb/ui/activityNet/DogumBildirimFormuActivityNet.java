/*
 * Overrides the parent list screen's filter and service URL hooks, and both return null for any
 * filter text.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DogumBildirimFormuActivity;

public class DogumBildirimFormuActivityNet extends DogumBildirimFormuActivity {
    @Override
    public String serviceFilter(String filtre) {
        return null;
    }

    @Override
    public String serviceUrl() {
        return null;
    }
}
