/*
 * Overrides the parent's filter and service URL hooks, and both return an empty string rather than
 * null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.BasiKayitFormuActivity;

public class BasiKayitFormuActivityNet extends BasiKayitFormuActivity {
    @Override
    public String filterUrl(String hkid) {
        return "";
    }

    @Override
    public String serviceUrl() {
        return "";
    }
}
