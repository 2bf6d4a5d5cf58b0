package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.MesajlarActivity;

/**
 * Overrides the list, detail and filter hooks of MesajlarActivity. Each returns null whatever id,
 * dates or text it receives.
 */
public class MesajlarActivityNet extends MesajlarActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceDetayUrl(Long id) {
        return null;
    }

    @Override
    public String serviceFilter(String date1, String date2, String date3, String filterText) {
        return null;
    }
}
