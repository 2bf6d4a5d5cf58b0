/*
 * Returns the DogumBildirim getKayit path for one record, with the id as the last segment.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DogumBildirimFormuDetayActivity;

public class DogumBildirimFormuDetayActivityJava extends DogumBildirimFormuDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return "hbys-rs/hbys/SaglikNet/DogumBildirim/getKayit/"+id;
    }
}
