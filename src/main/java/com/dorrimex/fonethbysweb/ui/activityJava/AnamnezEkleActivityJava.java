/*
 * Supplies the createKayit path for adding HastaAnamnez records, plus the id the parent activity
 * asks for when posting.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezEkleActivity;

public class AnamnezEkleActivityJava extends AnamnezEkleActivity {


    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/HastaAnamnez/createKayit";
    }

    @Override
    public String getPostId(String id, String id2) {
        return id;
    }
}
