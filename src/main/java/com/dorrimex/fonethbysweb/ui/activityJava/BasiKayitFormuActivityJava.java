/*
 * Builds the IndikatorBasi list request: a path without a query part plus a filter that selects
 * the records of one hastaGelis id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.BasiKayitFormuActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BasiKayitFormuActivityJava extends BasiKayitFormuActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/IndikatorBasi/getKayitList";
    }

    @Override
    public String filterUrl(String hastaGelisId) {
        String url = "";

        try {
            String param = "?filterMap=&filter=";
            param = param + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.hastaGelis.id\",\"value\":"+hastaGelisId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            param = param + "&page=1&start=0&limit=100";
            String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            param = param + "&sort=" + URLEncoder.encode(sort, "UTF-8");
            return param;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // url is never reassigned, so an encoding failure yields an empty string.
            return url;
        }
    }
}
