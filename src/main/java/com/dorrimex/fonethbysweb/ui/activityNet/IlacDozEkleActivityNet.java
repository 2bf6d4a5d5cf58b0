/*
 * Overrides both path hooks of IlacDozEkleActivity with empty strings, whatever id is passed to
 * the filter.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.IlacDozEkleActivity;

public class IlacDozEkleActivityNet extends IlacDozEkleActivity {
    @Override
    public String serviceUrl() {
        return "";
    }

    @Override
    public String serviceFilter(String id) {
        return "";
    }
}
