/*
 * Supplies the two service paths its parent screen uses: a fetch path with the record id appended
 * after a slash, and a create endpoint ending in '?'.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaDetayActivity;

public class AgriTanilamaDetayActivityJava extends AgriTanilamaDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return "hbys-rs/hbys/Hemsire/HemsireAgriTanilama/getKayit/" + id;
    }

    @Override
    public String SendPostUrl(String id) {
        return "hbys-rs/hbys/Hemsire/HemsireAgriTanilama/createKayit?";
    }
}
