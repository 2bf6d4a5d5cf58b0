/*
 * Builds the Klinik list request, whose filter is chosen from the search fields, along with the
 * paging and sort for the birimKlinik and bransGrupDoktor selection lists. servisFilter picks one
 * of four filters in priority order, then appends an ascending sort on klinik.yatak.oda.odaNo. If
 * anything in it throws, the catch returns whatever was built so far, which is an empty string for
 * every failure shown.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikActivity;

import java.net.URLEncoder;

public class KlinikActivityJava extends KlinikActivity {

    @Override public String serviceUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/getKayitList";
    }

    /**
     * Branches are tried in order: a non-empty hastaKodu wins and ignores every other field.
     * Otherwise a yatisDurumu above 0 selects birim, dates and yatisDurumu. Otherwise a personelId
     * other than "0" or "" adds personel.id. Otherwise only birim and dates are used.
     */
    @Override public String servisFilter(String baslangicTarihi, String bitisTarihi, String birimId,
            String yatisDurumu, String hastaKodu, String hastaIsmiPost, String personelId, String soyIsmPost,
            String hastaIdPost) {
        String filtre = "";
        try {
            // hastaKodu is the only criterion in this branch, spliced in unquoted as a Long. A
            // null hastaKodu throws here, and the method then returns "".
            if (hastaKodu.length() > 0) {
                filtre = "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"hastaGelis.kodu\",\"value\":" + hastaKodu
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            } else if (Integer.parseInt(yatisDurumu) > 0) {
                // Reached only when hastaKodu is empty and yatisDurumu parses above 0. A
                // non-numeric yatisDurumu throws NumberFormatException, so "" comes back with no
                // sort. The dates get " 00:00:00" and " 23:59:59" appended, so they must arrive
                // without a time part.
                filtre = "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birim.id\",\"value\":" + birimId
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,\"property\":\"baslangicTarihi\",\"value\":\""
                        + baslangicTarihi
                        + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"},{\"index\":3,\"property\":\"bitisTarihi\",\"value\":\""
                        + bitisTarihi
                        + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"},{\"index\":4,\"property\":\"yatisDurumu\",\"value\":"
                        + yatisDurumu + ",\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"}]", "UTF-8");
            } else if (!personelId.equals("0") && !personelId.equals("")) {
                // Here yatisDurumu is 0 or below, yet it is still sent as a criterion. For
                // example, yatisDurumu "0" with personelId "15" yields five criteria, including
                // yatisDurumu 0. Only this branch also sends an empty filterMap.
                filtre = "?filterMap=&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birim.id\",\"value\":" + birimId
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,\"property\":\"personel.id\",\"value\":"
                        + personelId
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":3,\"property\":\"yatisDurumu\",\"value\":"
                        + yatisDurumu
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"},{\"index\":4,\"property\":\"baslangicTarihi\",\"value\":\""
                        + baslangicTarihi
                        + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"},{\"index\":5,\"property\":\"bitisTarihi\",\"value\":\""
                        + bitisTarihi + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}]",
                        "UTF-8");
            } else {
                // This is the fallback when hastaKodu is empty, yatisDurumu is not positive and
                // personelId is "0" or empty. It filters on birim and the day range only.
                filtre = "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birim.id\",\"value\":" + birimId
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,\"property\":\"baslangicTarihi\",\"value\":\""
                        + baslangicTarihi
                        + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"},{\"index\":3,\"property\":\"bitisTarihi\",\"value\":\""
                        + bitisTarihi + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}]",
                        "UTF-8");
            }
            // Runs after whichever branch was taken, so every result that reaches this step ends
            // with the odaNo sort.
            filtre = filtre + "&sort="
                    + URLEncoder.encode("[{\"property\":\"klinik.yatak.oda.odaNo\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return filtre;
    }

    @Override public String birimFilter() {
        String args = "";
        try {
            // No filter is built here: paging of up to 20000 rows from offset 0, ascending by id.
            // The leading "&" follows the "?" that ends birimUrl.
            args += "&page=1&start=0&limit=20000";
            args += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) { }
        return args;
    }

    @Override public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinik?";
    }

    @Override public String doktorFilter(String bransGrupId) {
        String filtre = "";
        try {
            // Unlike birimFilter, this string has no leading "&", so it can sit right after the
            // "?" of doktorUrl. bransGrupId goes in unquoted as a Long.
            filtre = "filter=" + URLEncoder
                    .encode("[{\"index\":1,\"property\":\"g.bransGrup.id\",\"filterType\":\"kriterPanel\",\"value\":"
                            + bransGrupId + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]", "UTF-8");
            // The limit here is 2000 rows, a tenth of the 20000 used by birimFilter.
            filtre += "&filterMap=&page=1&start=0&limit=2000&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) { }
        return filtre;
    }

    @Override public String doktorUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/bransGrupDoktor?";
    }
}
