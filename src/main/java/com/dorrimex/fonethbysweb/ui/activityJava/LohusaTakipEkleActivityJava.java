/*
 * Names the path to which a new LohusaIzlem record is sent for creation.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.LohusaTakipEkleActivity;

public class LohusaTakipEkleActivityJava extends LohusaTakipEkleActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/SaglikNet/LohusaIzlem/createKayit";
    }
}
