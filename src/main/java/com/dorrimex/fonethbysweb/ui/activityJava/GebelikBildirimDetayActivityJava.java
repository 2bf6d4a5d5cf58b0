/*
 * Builds the GebelikBildirim detail path for one record by appending kayitId to the path as it is.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GebelikBildirimDetayActivity;

public class GebelikBildirimDetayActivityJava extends GebelikBildirimDetayActivity {
    @Override
    public String serviceUrl(String kayitId) {
        return "hbys-rs/hbys/SaglikNet/GebelikBildirim/getKayit/" + kayitId;
    }
}
