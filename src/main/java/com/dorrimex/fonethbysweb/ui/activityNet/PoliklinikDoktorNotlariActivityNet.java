/*
 * Overrides PoliklinikDoktorNotlariActivity so that serviceUrl builds the doktorNotlari path with
 * hkid and the token in its query.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikDoktorNotlariActivity;

public class PoliklinikDoktorNotlariActivityNet extends PoliklinikDoktorNotlariActivity {
    @Override
    public String serviceUrl(String hkId) {
        return "poliklinik/doktorNotlari?hkid=" + hkId + "&Bearer=" + token;
    }
}
