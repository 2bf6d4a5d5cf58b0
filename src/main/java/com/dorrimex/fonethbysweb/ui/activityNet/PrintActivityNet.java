/*
 * Overrides PrintActivity so that serviceUrl returns an empty string for every kabulId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PrintActivity;

public class PrintActivityNet extends PrintActivity {

    @Override
    public String serviceUrl(String kabulId) {
        return "";
    }
}
