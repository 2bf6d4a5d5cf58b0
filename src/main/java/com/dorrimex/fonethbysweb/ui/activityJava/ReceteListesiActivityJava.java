/*
 * Supplies endpoint paths and query strings for the prescription list screen of
 * ReceteListesiActivity. This covers the list itself, the unit and doctor pick lists, and MEDULA
 * login, fetching unsigned prescription XML and signed submission. Filters are JSON criteria
 * arrays, URL-encoded with UTF-8, followed by fixed paging and an id-ascending sort.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.net.Uri;

import com.dorrimex.fonethbysweb.ui.Activity.ReceteListesiActivity;

import java.net.URLEncoder;

public class ReceteListesiActivityJava extends ReceteListesiActivity {

    @Override
    public String serviceUrl(String il) {
        // The province name is lower-cased with the default locale. Any name containing "elazığ"
        // switches to the ReceteItem list endpoint; every other name uses the Recete list.
        return il.toLowerCase().contains("elazığ") ? "hbys-rs/hbys/ReceteItem/ReceteItem/getKayitList": "hbys-rs/hbys/Recete/Recete/getKayitList";
    }

    @Override
    public String serviceFilter(String hastaKodu, String doktorId, String fromDate, String toDate, String birimId ,Long organizasyonId) {
        String filter = "";
        try {
            // A non-empty patient code takes priority: only that criterion is sent, and the dates,
            // doctor, unit and organization are ignored. A null code throws here, the exception is
            // caught, and "" is returned.
            if (hastaKodu.length()>0) {
                filter = "?filter="+ URLEncoder.encode("[{\"index\":4,\"property\":\"birimSevk.hastaGelis.kodu\",\"value\":" + hastaKodu + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            } else if (doktorId.equals("-1")) {
                filter = "?filter="+ URLEncoder.encode("[{\"index\":1,\"property\":\"receteTarihi\",\"value\":\"" + fromDate + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"receteTarihi\",\"value\":\"" + toDate + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"birimSevk.birim.id\",\"value\":" + birimId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":4,\"property\":\"birimSevk.hastaGelis.organizasyon.id\",\"value\":"+organizasyonId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            } else {
                // Numeric values are inserted unquoted as JSON numbers. A null organizasyonId
                // therefore becomes the literal null in the filter.
                filter = "?filter="+ URLEncoder.encode("[{\"index\":1,\"property\":\"receteTarihi\",\"value\":\"" + fromDate + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"receteTarihi\",\"value\":\"" + toDate + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"personel.id\",\"value\":" + doktorId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":4,\"property\":\"birimSevk.birim.id\",\"value\":" + birimId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":5,\"property\":\"birimSevk.hastaGelis.organizasyon.id\",\"value\":"+organizasyonId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            }
            // The result starts with "?filter=", so serviceUrl's paths carry no '?' of their own.
            filter += "&page=1&start=0&limit=100";
            filter += "&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");

        } catch (Exception ex) {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String birimFilter() {
        String filter = "";
        try {
            // Starts with '&' because birimUrl already ends in '?'. The first page holds up to 500
            // units.
            filter += "&page=1&start=0&limit=500";
            filter +="&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");

        } catch (Exception ex) {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String doktorFilter() {
        String filter = "";
        try {
            // Up to 2000 doctors on one page, appended after doktorUrl's trailing '?'.
            filter += "&page=1&start=0&limit=2000";
            filter +="&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");

        } catch (Exception ex) {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String medulaGirisUrl(String userName, String userPass) {
        // Only the password is escaped with Uri.encode; the user name goes into the path as given.
        return "hbys-rs/hbys/Recete/ReceteWs/login/" + userName + "/" + Uri.encode(userPass);
    }

    @Override
    public String medulaGonderUrl(String medulaId) {
        return "hbys-rs/hbys/Recete/Recete/getImzasizReceteXML/" + medulaId;
    }

    @Override
    public String medulaDosyaUrl(String userName, String userPass, String xml) {
        // This path starts at "Recete/" without the "hbys-rs/hbys/" prefix the other paths carry.
        // The user name, password and XML are placed into the path as given.
        return "Recete/ReceteWs/imzaliEreceteGirisLn/" + userName + "/" + userPass + "/" + xml;
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimPoliklinik?";
    }

    @Override
    public String doktorUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/doktor?";
    }
}
