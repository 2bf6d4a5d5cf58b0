/*
 * Returns the GebelikBildirim list path and its query string. serviceFilter chooses one JSON
 * criterion by loadType and URL-encodes it. Because encode is called without a charset, it uses
 * the platform default.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GebelikBildirimFormuActivity;

import java.net.URLEncoder;

public class GebelikBildirimFormuActivityJava extends GebelikBildirimFormuActivity {
    @Override
    public String serviceFilter(String hastaID,int loadType,String kabulId,String birimSevkId) {
        String filter = "";
        // Case 0 filters by the patient's tcKimlikNo as a quoted String and adds no paging or
        // sort. Any loadType outside 0 to 2 returns an empty string.
        switch (loadType) {
            case 0:
                filter="&filterMap=&filter="
                        + URLEncoder
                        .encode("[{\"property\":\"birimSevk.hastaGelis.hasta.kimlik.tcKimlikNo\",\"value\":\"" + hastaID + "\",\"type\":\"String\",\"operator\":\"=\"}]");
                break;
            case 1:
                // kabulId is inserted without quotes because the criterion type is Long. The same
                // holds for birimSevkId in case 2.
                String filterz="&filterMap=&filter="
                            + URLEncoder
                            .encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + kabulId + ",\"type\":\"Long\",\"operator\":\"=\"}]");
                // Cases 1 and 2 append page 1 of up to 100 rows, sorted by id ascending, after the
                // id criterion.
                filter=filterz+ "&page=1&start=0&limit=100&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]");
                break;
            case 2:
                String filterx=
                        "&filterMap=&filter="
                            + URLEncoder
                            .encode("[{\"property\":\"birimSevk.id\",\"value\":" + birimSevkId + ",\"type\":\"Long\",\"operator\":\"=\"}]");
                filter=filterx+ "&page=1&start=0&limit=100&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]");
                break;
            default:break;
        }
    return filter;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/SaglikNet/GebelikBildirim/getKayitList?";
    }
}
