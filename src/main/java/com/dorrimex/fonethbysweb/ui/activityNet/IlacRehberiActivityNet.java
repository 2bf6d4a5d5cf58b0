/*
 * Overrides both path hooks of IlacRehberiActivity with empty strings, whatever search text is
 * passed to the filter.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.IlacRehberiActivity;

public class IlacRehberiActivityNet extends IlacRehberiActivity {
    @Override
    public String serviceUrl() {
        return "";
    }

    @Override
    public String serviceFilter(String text) {
        return "";
    }
}
