/*
 * Builds the list endpoint and query string that load HastaAnamnez records for one hastaGelis id,
 * sorted by id ascending.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezBilgileriActivity;

import java.net.URLEncoder;

public class AnamnezBilgileriActivityJava extends AnamnezBilgileriActivity {

    @Override
    public String serviceFilter(String hastaGelisId) {
        String service = "";
        try {
            service = "&filterMap=&filter=";
            service = service + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":"+hastaGelisId+",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            service = service + "&page=1&start=0&limit=100";
            String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            service = service + "&sort=" + URLEncoder.encode(sort, "UTF-8");
            return service;
        } catch (Exception e) {
            e.toString();
            return service;
        }
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/HastaAnamnez/getKayitList?";
    }
}
