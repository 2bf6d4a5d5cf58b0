package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.eOrderIadeActivity;

/**
 * All three overrides return null, and clinicId and the date range are never read.
 */
public class eOrderIadeActivityNet extends eOrderIadeActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String clinicId, String startDate, String endDate) {
        return null;
    }

    @Override
    public String sendPostUrl() {
        return null;
    }
}
