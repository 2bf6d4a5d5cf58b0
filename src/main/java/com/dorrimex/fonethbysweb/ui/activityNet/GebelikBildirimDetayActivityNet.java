/*
 * Returns an empty service URL for GebelikBildirimDetayActivity, ignoring the id argument.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GebelikBildirimDetayActivity;

public class GebelikBildirimDetayActivityNet extends GebelikBildirimDetayActivity {

    @Override
    public String serviceUrl(String id) {
        return "";
    }


}
