/*
 * Provides EhuOnayActivity with a list URL that already ends in "?filter=", and the value that
 * follows it. servisFilter returns the encoded JSON array with no parameter name in front. The
 * array covers a full-day date range and an equality on ehuOnay, and paging of 100 is appended in
 * every case.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.EhuOnayActivity;

import java.net.URLEncoder;

public class EhuOnayActivityJava extends EhuOnayActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/StokEhuOnay/getEhuHastaList?filter=";
    }

    @Override
    public String servisFilter(String durum, String bastarih, String bittarih) {
        String filterURL = "";

        try {
            // When durum is null the filter value is left empty. The result is then only the
            // paging part, and the "filter=" parameter is sent blank.
            if (durum != null) {

                // durum is inserted unquoted as an enum value, e.g. "1" gives "value":1.
                filterURL = "" + URLEncoder.encode("[{\"index\":1,\"property\":\"eorderPlan.tarih\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"}, {\"index\":2,\"property\":\"eorderPlan.tarih\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"ehuOnay\",\"value\":" + durum + ",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.StokOrderDurum\",\"operator\":\"=\"}]", "UTF-8");
            }
            filterURL = filterURL + "&page=1&start=0&limit=100";
        } catch (Exception ex) {
            ex.toString();

        }
        return filterURL;
    }
}
