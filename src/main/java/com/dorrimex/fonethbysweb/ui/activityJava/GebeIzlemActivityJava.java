/*
 * Returns the GebelikIzlem list path and builds its query string. serviceFilter picks one JSON
 * criterion by loadType, URL-encodes it and then appends an ascending sort on tarih; the path ends
 * in ?, so the query string follows it directly.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GebeIzlemActivityJava extends GebeIzlemActivity {
    @Override
    public String serviceFilter(String kabulId, String hastaId, int loadType, String birimSevkId) {
        String filter = "";
        try {
            // loadType 0 matches the patient's tcKimlikNo as a quoted String. Values 1 and 2 match
            // a Long, so kabulId and birimSevkId go in unquoted. Any other loadType leaves filter
            // empty, and only the sort part is returned.
            if (loadType == 0)
                filter = "&filterMap=&filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.hasta.kimlik.tcKimlikNo\",\"value\":\"" + hastaId + "\",\"type\":\"String\",\"operator\":\"=\"}]", "UTF-8");
            else if (loadType==1)
                filter = "&filterMap=&filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + kabulId + ",\"type\":\"Long\",\"operator\":\"=\"}]");
            else if (loadType==2)
                     filter=   "&filterMap=&filter="
                            + URLEncoder
                            .encode("[{\"property\":\"birimSevk.id\",\"value\":" + birimSevkId + ",\"type\":\"Long\",\"operator\":\"=\"}]");

            // The sort is added after every branch. For example, loadType 1 with kabulId 42 gives
            // the encoded id criterion followed by &sort= and the encoded tarih ASC clause.
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/SaglikNet/GebelikIzlem/getKayitList?";
    }
}
