/*
 * Supplies the ReceteIlacDozKayit list path and a query string that limits rows to one
 * kullanici.id, sorted ascending by id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.IlacDozEkleActivity;

import java.net.URLEncoder;

public class IlacDozEkleActivityJava extends IlacDozEkleActivity {

    @Override public String serviceFilter(String kullaniciId) {
        String args = "";
        try {
            // kullaniciId is inserted unquoted as a Long. The leading "&" fits after the "?" that
            // ends serviceUrl.
            args = "&filter=" + URLEncoder.encode("[{\"property\":\"kullanici.id\",\"value\":" + kullaniciId
                    + ",\"operator\":\"=\",\"type\":\"Long\"}]", "UTF-8");
            args += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return args;
    }

    @Override public String serviceUrl() {
        return "hbys-rs/hbys/Recete/ReceteIlacDozKayit/getKayitList?";
    }
}
