/*
 * Gives the detail screen its HastaAnamnez getKayit path, with the id as the last segment; id 7
 * gives .../getKayit/7.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezDetayActivity;

public class AnamnezDetayActivityJava extends AnamnezDetayActivity {

    @Override
    public String serviceUrl(String id) {
        return "hbys-rs/hbys/Tibbi/HastaAnamnez/getKayit/"+id;
    }
}
