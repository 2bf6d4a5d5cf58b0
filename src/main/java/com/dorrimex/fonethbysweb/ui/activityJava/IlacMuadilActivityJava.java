/*
 * Builds the getKayitMalzemeListMuadil path, with both ids as path segments. Also builds a query
 * that filters on one id, with paging and an ascending id sort.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.IlacMuadilActivity;

import java.net.URLEncoder;

public class IlacMuadilActivityJava extends IlacMuadilActivity {

    @Override public String serviceUrl(String malzemeId, String malzemeIdFilter) {
        // Ends in "?" so the "&"-prefixed string from serviceFilter can follow it directly.
        return "hbys-rs/hbys/Stok/StokMalzemeListesi/getKayitMalzemeListMuadil/" + malzemeId + "/" + malzemeIdFilter + "?";
    }

    @Override public String serviceFilter(String malzemeId) {
        String args = "";
        try {
            args = "&filter="
                    + URLEncoder.encode("[{\"property\":\"id\",\"value\":" + malzemeId
                    + ",\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\"}]", "UTF-8");
            // Caps the result at 100 rows, starting from offset 0.
            args += "&page=1&start=0&limit=100";
            args += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return args;
    }
}
