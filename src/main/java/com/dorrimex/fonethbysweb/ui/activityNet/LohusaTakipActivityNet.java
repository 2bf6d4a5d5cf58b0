package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.LohusaTakipActivity;

/**
 * Overrides both path hooks of LohusaTakipActivity with empty strings, ignoring the dates, page
 * index and codes.
 */
public class LohusaTakipActivityNet extends LohusaTakipActivity {
    @Override
    public String serviceUrl() {
        return "";
    }

    @Override
    public String serviceFilter(String date1, int pageIndex, String date2, String kodlar) {
        return "";
    }
}
