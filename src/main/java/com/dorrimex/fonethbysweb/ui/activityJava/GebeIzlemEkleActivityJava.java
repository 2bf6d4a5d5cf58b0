/*
 * Returns the GebelikIzlem createKayit path, with a trailing ?, that the add screen sends to.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemEkleActivity;

public class GebeIzlemEkleActivityJava extends GebeIzlemEkleActivity {
    @Override
    public String sendUrl() {
        return  "hbys-rs/hbys/SaglikNet/GebelikIzlem/createKayit?";
    }
}
