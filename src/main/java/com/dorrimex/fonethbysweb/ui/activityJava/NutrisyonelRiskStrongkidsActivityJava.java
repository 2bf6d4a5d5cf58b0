/*
 * Builds the list query for the child nutrition-risk screen. serviceUrl gives a path ending in
 * '?', and serviceFilter returns a suffix with no leading '&' that selects one patient's records,
 * newest first, 100 per page.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskStrongkidsActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NutrisyonelRiskStrongkidsActivityJava extends NutrisyonelRiskStrongkidsActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/NutrisyonelCocuk/getKayitList?";
    }

    @Override
    public String serviceFilter(String hastaId) {
        String filter = "";
        try {
            // hastaId is inserted unquoted as a Long value, so it must be numeric text; for
            // example "42" yields "value":42.
            filter = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.hasta.id\",\"value\":" + hastaId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            filter += "&page=1&start=0&limit=100";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filter;
    }
}
