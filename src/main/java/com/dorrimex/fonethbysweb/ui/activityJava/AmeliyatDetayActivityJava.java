/*
 * Builds the single-record fetch path by appending the given id directly to the endpoint, with no
 * separator or encoding.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatDetayActivity;

public class AmeliyatDetayActivityJava extends AmeliyatDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return "hbys-rs/hbys/Ameliyat/Ameliyat/getKayit/"+id;
    }
}
