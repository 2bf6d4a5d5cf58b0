/*
 * Supplies the Klinik paths for the detail screen: one record by id, and the diet list filtered by
 * an uzmanlikKodu.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DetayBilgilerActivity;

import java.net.URLEncoder;

public class DetayBilgilerActivityJava extends DetayBilgilerActivity {
    @Override
    public String hastaDiyetUrl(String id) {
        // Unlike the other paths, this one begins with '/'.
        return "/hbys-rs/hbys/Klinik/Klinik/getKayit/"+id;
    }

    @Override
    public String diyetUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/getDiyetUzmanlik?";
    }

    @Override
    public String diyetFilter(String uzmanlikKodu) {
        String param = "";
        try {
            // uzmanlikKodu is inserted without quotes even though the type is String. The value
            // must therefore already be a valid JSON literal; a number such as 12 is one.
            param = "filter="+URLEncoder.encode("[{\"index\":1,\"property\":\"uzmanlikKodu\",\"filterType\":\"kriterPanel\",\"value\":"+uzmanlikKodu+",\"type\":\"String\",\"isEnum\":false,\"operator\":\"=\"}]","UTF-8");
            // This request allows up to 2000 rows, more than the 100 the other lists use.
            param += "&filterMap=&page=1&start=0&limit=2000&sort="+URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        } catch (Exception ignored) {

        }
        // If encoding fails, param keeps the value it had when the exception was thrown, which may
        // be an empty string.
        return param;
    }
}
