/*
 * Builds the IndikatorBasiRisk list endpoint, which ends in '?', and the query that selects one
 * hastaGelis id's records.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.BasiYarasiRiskFormuActivity;

import java.net.URLEncoder;

public class BasiYarasiRiskFormuActivityJava extends BasiYarasiRiskFormuActivity {

    @Override
    public String serviceFilter(String hastaGelisId) {
        String param = "";
        try {
            // There is no leading '&' or '?', since serviceUrl() already ends in '?'.
            param = "filterMap=&filter=";

            // The id is spliced in unquoted as a Long, so 8 becomes "value":8.
            param = param + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.hastaGelis.id\",\"value\":"+hastaGelisId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");

            param = param + "&page=1&start=0&limit=100&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
            return param;
        } catch (Exception e) {
            e.printStackTrace();
            // On an encoding failure, whatever part of the query was already built is returned.
            return param;
        }
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/IndikatorBasiRisk/getKayitList?";
    }
}
