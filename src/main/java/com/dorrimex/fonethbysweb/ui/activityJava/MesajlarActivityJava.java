/*
 * Supplies the message screen inherited from MesajlarActivity with two relative service paths, a
 * list endpoint and a per-record detail path. serviceFilter builds the list query suffix, which
 * begins with '&' while serviceUrl ends in '?'.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.MesajlarActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MesajlarActivityJava extends MesajlarActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Interaktif/InteraktifMesaj/getKayitList?";
    }

    @Override
    public String serviceFilter(String silindi, String okundu, String tur, String tarih) {
        String tarihS = tarih;
        String filter = null;
        try {
            // Starts with an empty filterMap parameter; only the filter and sort values are
            // URL-encoded, while the parameter names and separators stay literal.
            filter = "&filterMap=&filter=";
            // okundu and silindi go in unquoted as enum values, while the dates are quoted: tur (the
            // start date) with " 00:00:00" for ">=" and tarih with " 23:59:59" so "<=" covers that whole day.
            filter = filter + URLEncoder.encode("[{\"index\":1,\"property\":\"okundu\",\"value\":" + okundu + ",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.core.common.enums.EvetHayir\",\"operator\":\"=\"},{\"index\":2,\"property\":\"silindi\",\"value\":" + silindi + ",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.core.common.enums.EvetHayir\",\"operator\":\"=\"},{\"index\":3,\"property\":\"oa1.tarih\",\"value\":\"" + tur + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":4,\"property\":\"oa1.tarih\",\"value\":\"" + tarihS + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}]", "UTF-8");
            filter = filter + "&sort=";
            // Results come newest record first, ordered by id descending.
            filter = filter + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this catch is not reached in practice;
            // if it were, whatever was built so far would be returned.
            e.printStackTrace();
        }
        return filter;
    }

    @Override
    public String serviceDetayUrl(Long id) {
        // The id becomes a path segment; a null Long would turn into the text "null" through
        // string concatenation.
        return "hbys-rs/hbys/Interaktif/InteraktifMesaj/getKayit/" + id;
    }
}
