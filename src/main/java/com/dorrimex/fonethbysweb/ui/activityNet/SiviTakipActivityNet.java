/*
 * Overrides SiviTakipActivity so that serviceUrl and serviceFilter both return null for any
 * kabulID.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.SiviTakipActivity;

public class SiviTakipActivityNet extends SiviTakipActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String kabulID) {
        return null;
    }
}
