/*
 * Builds the single-record fetch path with the id placed before a trailing '?', so query
 * parameters can be appended after it.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatFormDetayActivity;

public class AmeliyatFormDetayActivityJava extends AmeliyatFormDetayActivity {
    @Override
    public String serviceUrl(String id)
    {
        return "hbys-rs/hbys/Ameliyat/AmeliyatIstek/getKayit/" + id + "?";
    }
}
