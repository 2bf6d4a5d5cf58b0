/*
 * Supplies DuyurularActivity with its list endpoint and query string. serviceUrl has no "?", so
 * serviceFilter begins its result with "?filter=" and then adds paging and sort with "&". The
 * filter always bounds tarih from the start of bastarih to the end of bittarih, and durum can add
 * a criterion on d.okundu. Results are sorted newest date first, then by okumaSayisi ascending.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DuyurularActivity;

import java.net.URLEncoder;

public class DuyurularActivityJava extends DuyurularActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Interaktif/InteraktifDuyuru/getDuyuruOkumaKayitList";
    }

    @Override
    public String serviceFilter(String durum, String bastarih, String bittarih) {
        // The result stays empty if durum is null. Switching on a null String throws
        // NullPointerException, which the catch below handles, so neither paging nor sort is
        // returned.
        String filterURL = "";

        try {
            // "1": unread only, "2": read only, anything else: no read filter
            switch (durum) {
                case "1":
                    // Uses the same date range as the default case plus d.okundu equal to the enum
                    // value 0. Case "2" differs only in using the value 1.
                    filterURL = "" + "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"tarih\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"tarih\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"d.okundu\",\"type\":\"tr.com.fonet.core.common.enums.EvetHayir\",\"isEnum\":true, \"value\":0,\"operator\":\"=\"}]", "UTF-8");
                    break;
                case "2":
                    filterURL = "" + "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"tarih\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"tarih\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"d.okundu\",\"type\":\"tr.com.fonet.core.common.enums.EvetHayir\",\"isEnum\":true, \"value\":1,\"operator\":\"=\"}]", "UTF-8");
                    break;
                default:
                    filterURL = "" + "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"tarih\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"tarih\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}]", "UTF-8");
                    break;
            }
            // Requests the first page with at most 100 records.
            filterURL = filterURL + "&page=1&start=0&limit=100";

            // There are two sort keys: tarih descending first, with okumaSayisi ascending breaking
            // ties.
            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"DESC\"}, {\"property\":\"okumaSayisi\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return filterURL;
    }
}
