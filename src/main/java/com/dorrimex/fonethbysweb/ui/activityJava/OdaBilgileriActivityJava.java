/*
 * Provides two queries for the room information screen: a bed report for one clinic and the select
 * list of clinic units. Each filter method returns a suffix starting with '&' for its path, and
 * both paths end in '?'.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.OdaBilgileriActivity;

import java.net.URLEncoder;

public class OdaBilgileriActivityJava extends OdaBilgileriActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/getKlinikYatakRapor?";
    }

    @Override
    public String servisFilter(String klinikId) {
        String filter = "";
        try {
            filter = "&filterMap=&filter=";
            // klinikId goes in unquoted as a Long, so it must be numeric text.
            filter += URLEncoder.encode("[{\"index\":1,\"property\":\"brsx.id\",\"value\":" + klinikId + ",\"filterType\":\"kriterPanel\",\"isEnum\":\"false\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            filter += "&page=1&start=0&limit=100";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filter;
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinik?";
    }

    @Override
    public String birimFilter() {
        String filter = "";
        try {
            filter += "";
            // The unit list takes no filter, only paging of up to 500 rows and id-ascending order.
            filter += "&page=1&start=0&limit=500";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filter;

    }
}
