/*
 * Builds the KlinikIzlem list path with a filter on either one birimSevk or all rows under one
 * hastaGelis, sorted newest tarih first.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikIzlemActivity;

import java.net.URLEncoder;

public class KlinikIzlemActivityJava extends KlinikIzlemActivity {
    @Override
    public String serviceUrl(String birimSevkId, String gelisId) {
        String filter;
        String returnVal = "hbys-rs/hbys/Klinik/KlinikIzlem/getKayitList";
        try {
            // birimSevkId wins when both ids are non-empty. The gelisId branch matches every
            // birimSevk under that hastaGelis.
            if (birimSevkId.length() > 0) {
                filter = "?filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"value\":" + birimSevkId
                        + ",\"type\":\"Long\",\"operator\":\"=\"}]");
            } else if (gelisId.length() > 0) {
                filter = "?filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + gelisId
                        + ",\"type\":\"Long\",\"operator\":\"=\"}]");
            } else {
                // When both ids are empty, this exception is caught below and the bare path is
                // returned without any query. A null birimSevkId takes the same route.
                throw new IllegalStateException("Kayıt yok.");
            }
            // Appended only after one of the two filters was built, so the sort never appears
            // alone.
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"DESC\"}]", "UTF-8");
            returnVal += filter;
        } catch (Exception ex) { ex.printStackTrace(); }
        return returnVal;
    }
}
