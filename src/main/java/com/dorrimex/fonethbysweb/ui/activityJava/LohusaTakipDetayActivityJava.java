/*
 * Builds the path for one LohusaIzlem record by appending its id; serviceFilter adds no query
 * parameters and returns an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.LohusaTakipDetayActivity;

public class LohusaTakipDetayActivityJava extends LohusaTakipDetayActivity {

    @Override
    public String serviceUrl(String lohusaIzlemId) {
        return "hbys-rs/hbys/SaglikNet/LohusaIzlem/getKayit/"+lohusaIzlemId;
    }

    @Override
    public String serviceFilter() {
        return "";
    }
}
