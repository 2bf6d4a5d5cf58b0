/*
 * Answers both hooks of GebelikBildirimFormuActivity with null: the service URL, and the filter
 * that takes bas, durum, birimId and hkId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GebelikBildirimFormuActivity;

public class GebelikBildirimFormuActivityNet extends GebelikBildirimFormuActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String bas, int durum, String birimId, String hkId) {
        return null;
    }

}
