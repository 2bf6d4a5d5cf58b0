/*
 * Builds the list query for its parent screen. The endpoint has no trailing '?', so servisFilter
 * begins with one. filtreSec 0 filters on the patient-level id and 1 on the visit-level id, then
 * paging and an ascending sort by id are appended.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatActivity;

import java.net.URLEncoder;

public class AmeliyatActivityJava extends AmeliyatActivity {

    /**
     * Kept as a field, so its value carries over from one servisFilter call to the next.
     */
    String urlStr = "";

    @Override
    public String servisFilter(String id, String id2,int filtreSec) {
        try {
            if (filtreSec ==0) {
                urlStr = "?filterMap=" + "&filter=" + URLEncoder.encode("[{\"property\":\"yapanBirimSevk.hastaGelis.hasta.id\",\"value\":" + id + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            } else if(filtreSec == 1) {
                urlStr = "?filterMap=" + "&filter=" + URLEncoder.encode("[{\"property\":\"yapanBirimSevk.hastaGelis.id\",\"value\":" + id2 + ",\"type\":\"Long\",\"operator\":\"=\"}]");
            }

            // Appended for every filtreSec value: the first page, with up to 100 rows.
            urlStr = urlStr + "&page=1&start=0&limit=100";
            urlStr = urlStr + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return urlStr;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Ameliyat/Ameliyat/getKayitList";
    }
}
