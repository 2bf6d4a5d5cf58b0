/*
 * Builds the GebelikIzlem detail path for one record by appending the given id unencoded.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemDetayActivity;

public class GebeIzlemDetayActivityJava extends GebeIzlemDetayActivity {
    @Override
    public String ServiceUrl(String id) {
        return "hbys-rs/hbys/SaglikNet/GebelikIzlem/getKayit/"+id;
    }
}
