/*
 * Builds the diagnosis list URL with hkId as id plus the inherited token. The post URL is null and
 * the filter is an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GecmisTanilarActivity;

public class GecmisTanilarActivityNet extends GecmisTanilarActivity {
    @Override
    public String serviceUrl(String hkId) {
        return "tani/taniListesi?id="+hkId+"&Bearer="+token;
    }

    @Override
    public String sendPostUrl() {
        return null;
    }

    @Override
    public String serviceFilter() {
        return "";
    }
}
