/*
 * Overrides the parent's post URL hook so that it returns an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.BasiYarasiRiskFormEkle;

public class BasiYarasiRiskFormEkleNet extends BasiYarasiRiskFormEkle{
    @Override
    public String sendPostUrl() {
        return "";
    }
}
