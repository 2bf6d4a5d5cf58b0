/*
 * Overrides the detail and service URL hooks of the parent screen, and each returns an empty
 * string whatever id is given.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.BasiUlseriKayitEkleActivity;

public class BasiUlseriKayitEkleActivityNet extends BasiUlseriKayitEkleActivity {
    @Override
    public String serviceDetayUrl(String id) {
        return "";
    }

    @Override
    public String serviceUrl() {
        return "";
    }
}
