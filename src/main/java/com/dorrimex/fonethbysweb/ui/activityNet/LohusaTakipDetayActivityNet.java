package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.LohusaTakipDetayActivity;

/**
 * Overrides both path hooks of LohusaTakipDetayActivity to return null for any id.
 */
public class LohusaTakipDetayActivityNet extends LohusaTakipDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return null;
    }

    @Override
    public String serviceFilter() {
        return null;
    }
}
