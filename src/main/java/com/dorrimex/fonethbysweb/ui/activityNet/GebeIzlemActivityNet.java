/*
 * Answers both GebeIzlemActivity hooks with null, ignoring the date, durum and hkId arguments.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemActivity;

public class GebeIzlemActivityNet extends GebeIzlemActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String bas, String bit, int durum, String hkId) {

        return null;
    }
}
