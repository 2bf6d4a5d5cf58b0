/*
 * Extends HemsireBakimPlaniActivity and returns empty strings for its service URL, its birim URL
 * and its filter built from bas, bit, birim and hkId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireBakimPlaniActivity;

public class HemsireBakimPlanu131ActivityNet extends HemsireBakimPlaniActivity {
    @Override
    public String serviceUrl() {
        return "";
    }

    @Override
    public String serviceFilter(String bas, String bit, String birim, String hkId) {
        return "";
    }

    @Override
    public String birimUrl() {
        return "";
    }
}
