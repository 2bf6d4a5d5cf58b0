/*
 * Supplies a single tokenized duyuru path, with no other parameters, for the parent screen.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DuyuruDetayActivity;

public class DuyuruDetayActivityNet extends DuyuruDetayActivity{
    @Override
    public String serviceUrl() {
        return "duyuru/duyuruOkundu?Bearer=" + token;
    }
}
