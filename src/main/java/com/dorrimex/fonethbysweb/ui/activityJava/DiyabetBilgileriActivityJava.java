/*
 * Builds the DiyabetBildirim list endpoint and a query that selects records by birimSevk id rather
 * than by hastaGelis id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DiyabetBilgileriActivity;

import java.net.URLEncoder;

public class DiyabetBilgileriActivityJava extends DiyabetBilgileriActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/SaglikNet/DiyabetBildirim/getKayitList?";
    }

    @Override
    public String serviceFilter(String birimSevkId) {
        String service = "";
        try {
            service = "filter=";

            service = service + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.id\",\"value\":"+birimSevkId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            service = service + "&page=1&start=0&limit=100";
            String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            service = service + "&sort=" + URLEncoder.encode(sort, "UTF-8");
            return service;
        } catch (Exception e) {
            e.toString();
            // On failure, the partly built query is returned.
            return service;
        }
    }
}
