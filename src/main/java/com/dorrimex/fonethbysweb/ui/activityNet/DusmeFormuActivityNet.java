/*
 * Overrides the parent list screen's URL hook and its filter hook, which takes dates and an index,
 * and both return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeFormuActivity;

public class DusmeFormuActivityNet extends DusmeFormuActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String filtre, String date1, String date2, int index) {
        return null;
    }
}
