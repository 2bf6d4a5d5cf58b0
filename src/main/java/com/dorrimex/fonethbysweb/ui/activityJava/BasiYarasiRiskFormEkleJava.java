/*
 * Returns the IndikatorBasiRisk createKayit path that a new risk form is posted to.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.BasiYarasiRiskFormEkle;

public class BasiYarasiRiskFormEkleJava extends BasiYarasiRiskFormEkle {
    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Tibbi/IndikatorBasiRisk/createKayit";
    }
}
