/*
 * Gives KlinikIzlemActivity its monitoring-list path. hkId is not used, and islemNo is sent as
 * birimSevkId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikIzlemActivity;

public class KlinikIzlemActivityNet extends KlinikIzlemActivity {
    @Override
    public String serviceUrl(String hkId, String islemNo) {
        return "klinik/klinikIzlem?birimSevkId=" + islemNo + "&Bearer=" + token;
    }
}
