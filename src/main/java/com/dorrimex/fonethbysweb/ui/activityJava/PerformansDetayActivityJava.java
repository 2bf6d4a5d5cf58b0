/*
 * Builds the query listing scored service items for one staff member and one service type within a
 * date range, for the path from serviceUrl. The suffix starts with "&filter=" and pages 100 rows
 * sorted by id ascending.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PerformansDetayActivity;

import java.net.URLEncoder;

public class PerformansDetayActivityJava extends PerformansDetayActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/EkPrim/HamPuan/getPuanIslemTurHizmetList?";
    }

    @Override
    public String serviceFilter(String bastarih, String bittarih, String personelId, String hizmetTuruId) {
        String filter = "";
        try {
            filter = "&filter=";
            // The range covers whole days, from bastarih 00:00:00 to bittarih 23:59:59 inclusive.
            // Both ids are sent quoted as strings even though they are typed Long, so an empty id
            // becomes "" rather than breaking the JSON.
            filter += URLEncoder.encode("[{\"property\":\"t.tarih\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"property\":\"t.tarih\",\"type\":\"date\",\"value\":\"" + bittarih + " 23:59:59\",\"operator\":\"<=\"},{\"property\":\"t.personel.id\",\"value\":\"" + personelId + "\",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"property\":\"t.hizmet.hizmetTuru.id\",\"value\":\"" + hizmetTuruId + "\",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            filter += "&page=1&start=0&limit=100";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filter;
    }
}
