/*
 * Builds the detail request path with the given id and the inherited token as query parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatDetayActivity;

public class AmeliyatDetayActivityNet extends AmeliyatDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return "ameliyat/ameliyatDetayBilgileri?ameliyatId=" + id + "&Bearer=" + token;
    }
}
