/*
 * Gives DusmeRiskFormuDetayActivity a single-record path with the id as the last segment.
 * servisFilter returns an empty string, so no query string is added.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuDetayActivity;

public class DusmeRiskFormuDetayActivityJava extends DusmeRiskFormuDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return "hbys-rs/hbys/Indikator/HastaDusmeRisk/getKayit/" + id;
    }

    @Override
    public String servisFilter() {
        return  "";
    }
}
