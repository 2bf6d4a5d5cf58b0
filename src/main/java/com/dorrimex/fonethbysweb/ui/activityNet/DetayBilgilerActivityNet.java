/*
 * Overrides the parent's three diyet hooks: a filter by birimId, a list URL and a per-hkId URL.
 * Each returns null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DetayBilgilerActivity;

public class DetayBilgilerActivityNet extends DetayBilgilerActivity {
    @Override
    public String diyetFilter(String birimId) {
        return null;
    }

    @Override
    public String diyetUrl() {
        return null;
    }

    @Override
    public String hastaDiyetUrl(String hkId) {
        return null;
    }
}
