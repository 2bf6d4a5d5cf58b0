/*
 * Supplies the IndikatorBasiRisk getKayit/{id} path for the detail screen.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.BasiYarasiRiskDetayActivity;

public class BasiYarasiRiskDetayActivityJava extends BasiYarasiRiskDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return "hbys-rs/hbys/Tibbi/IndikatorBasiRisk/getKayit/"+id;
    }

    @Override
    public String serviceFilter() {
        return "";
    }
}
