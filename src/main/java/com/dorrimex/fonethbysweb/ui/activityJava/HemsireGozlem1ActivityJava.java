/*
 * Builds the request for the nursing observation list of one patient visit: a fixed path plus a
 * filter on birimSevk.hastaGelis.id, with results sorted newest first by id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlem1Activity;

import java.net.URLEncoder;

public class HemsireGozlem1ActivityJava extends HemsireGozlem1Activity {

    @Override
    public String serviceUrl() {
        String urlService = "hbys-rs/hbys/Hemsire/HemsireGozlem/getKayitList";
        return urlService;

    }

    @Override
    public String serviceFilter(String gridPosition) {
        String result = "";
        try {
            // The "?" is here because serviceUrl has none. UTF-8 encoding turns the JSON quotes,
            // braces and brackets into percent escapes so they survive as a query parameter value.
            result = "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.hastaGelis.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]","UTF-8");
            result = result + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"DESC\"}]","UTF-8");
        }
        catch (Exception e) {
            e.toString();
        }
        return result;
    }

}
