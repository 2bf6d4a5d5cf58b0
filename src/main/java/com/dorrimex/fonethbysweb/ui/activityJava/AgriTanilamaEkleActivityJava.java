/*
 * Gives its parent screen the create endpoint to post to; the path ends in '?' so query parameters
 * can follow it directly.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaEkleActivity;

public class AgriTanilamaEkleActivityJava extends AgriTanilamaEkleActivity {

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Hemsire/HemsireAgriTanilama/createKayit?";
    }
}
