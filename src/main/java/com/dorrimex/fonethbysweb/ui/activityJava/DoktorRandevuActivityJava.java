/*
 * Supplies the relative endpoint paths and query strings that the inherited DoktorRandevuActivity
 * uses to list records, units and doctors. serviceUrl, birimUrl and doktorUrl end with "?", so
 * each matching filter string, which starts with "&", can be appended directly. servisFilter
 * builds a URL-encoded JSON filter array over a date range and a unit id. It adds doctor and type
 * criteria only when a doctor is chosen, then appends paging and an ascending date sort.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorRandevuActivity;

import java.net.URLEncoder;

public class DoktorRandevuActivityJava extends DoktorRandevuActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Randevu/RandevuListesi/getKayitList?";
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Tanim/Birim/getRandevuBirim?";
    }

    @Override
    public String doktorUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/doktor?";
    }

    @Override
    public String servisFilter(String bastarih, String bittarih, String birim, String doktor, String tip) {
        String filterURL = "";

        try {
            // Brackets turn tip into a JSON array for the IN operator, e.g. tip "1" becomes [1].
            String zaman = "[" + tip + "]";
            // Adds a leading percent sign for the LIKE operator, e.g. doktor "42" becomes "%42".
            String doktorid = "%" + doktor;

            if (doktor.equals("-1")) {
                // birim is inserted unquoted, so it must be numeric text to keep the JSON valid.
                // The fixed 00:00:00 and 23:59:59 times make both end days fall inside the range.
                filterURL = "&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"baslangicTarihi\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"baslangicTarihi\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"birim.id\",\"value\":" + birim + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":4,\"property\":\"birim.organizasyon.id\",\"value\":18,\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            } else {
                filterURL = "&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"baslangicTarihi\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"baslangicTarihi\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"birim.id\",\"value\":" + birim + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":4,\"property\":\"doktor.id\",\"value\":\"" + doktorid + "\",\"filterType\":\"kriterPanel\",\"type\":\"String\",\"operator\":\"LIKE\"},{\"index\":5,\"property\":\"randevuTipi\",\"value\":" + zaman + ",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.RandevuTipi\",\"operator\":\"IN\"}]", "UTF-8");
            }
            filterURL = filterURL + "&filter=";
            // Requests the first page with at most 100 records.
            filterURL = filterURL + "&page=1&start=0&limit=100";
            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"baslangicTarihi\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();

        }
        return filterURL;
    }

    @Override
    public String birimFilter() {
        String filterURL = "";

        try {
            filterURL = "" + "&page=1&start=0&limit=2000";

            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();

        }
        return filterURL;
    }

    @Override
    public String doktorFilter() {
        String filterURL = "";

        try {
            filterURL = "" + "&page=1&start=0&limit=2000";

            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();

        }
        return filterURL;
    }

}
