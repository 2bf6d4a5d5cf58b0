/*
 * Supplies relative hbys-rs paths and encoded query strings for the hizmetTuru, birimKlinikYetki,
 * Birim, bransGrupDoktor and HizmetMakro lists, and for the checkAddHastaHizmetList and
 * addHastaHizmetList endpoints. List paths end in "?" and filters begin with "&", so each pair
 * joins into one query string. Filter and sort JSON goes through URLEncoder with UTF-8, so
 * brackets, braces and quotes arrive percent-encoded; for example, "[{" becomes "%5B%7B".
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HizmetEkleActivity;

import java.net.URLEncoder;

public class HizmetEkleActivityJava extends HizmetEkleActivity {

    /**
     * Only paging is returned here: page 1, offset 0, at most 100 rows, with no filter or sort.
     */
    @Override public String hizmetFilter() {
        String args = "";
        try {
            args += "";
            args += "&page=1&start=0&limit=100";
        } catch (Exception ex) {
            ex.toString();
        }
        return args;
    }

    @Override public String birimFilterPoliklinik(String organizasyonId) {
        String args = "";
        try {
            // Four criteria: organizasyon.id equal to organizasyonId, plus the enum fields turu 1,
            // konsultasyonEngellensin 0 and durum 1. organizasyonId is spliced in unquoted as a
            // Long, so it must be numeric text for the JSON to parse.
            args =
                    "&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"organizasyon.id\",\"filterType\":\"kriterPanel\",\"value\":"
                                    + organizasyonId
                                    + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"},{\"index\":2,\"property\":\"turu\",\"filterType\":\"kriterPanel\",\"value\":1,\"type\":\"tr.com.fonet.hbys.common.enums.BirimTuru\",\"isEnum\":true,\"operator\":\"=\"},{\"index\":3,\"property\":\"konsultasyonEngellensin\",\"filterType\":\"kriterPanel\",\"value\":0,\"type\":\"tr.com.fonet.core.common.enums.EvetHayir\",\"isEnum\":true,\"operator\":\"=\"},{\"index\":4,\"property\":\"durum\",\"filterType\":\"kriterPanel\",\"value\":1,\"type\":\"tr.com.fonet.core.common.enums.Durum\",\"isEnum\":true,\"operator\":\"=\"}]",
                            "UTF-8");
            // An empty filterMap is sent along. A limit of 20000 rows from offset 0 takes the list
            // in one page, sorted ascending by adi.
            args += "&filterMap=&page=1&start=0&limit=20000";
            args += "&sort=" + URLEncoder.encode("[{\"property\":\"adi\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return args;
    }

    @Override public String birimFilterKlinik(String filtre) {
        String args = "";
        try {
            // No filter is built here, only paging and an ascending sort on id.
            args += "&page=1&start=0&limit=20000";
            args += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) { }
        return args;
    }

    @Override public String personelFilter(String bransGrupId) {
        String args = "";
        try {
            // bransGrupId goes in unquoted as a Long; for example, "7" yields "value":7 before
            // encoding.
            args = "&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"g.bransGrup.id\",\"filterType\":\"kriterPanel\",\"value\":"
                    + bransGrupId + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]", "UTF-8");
            args += "&filterMap=&page=1&start=0&limit=20000";
            args += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return args;
    }

    @Override public String birimUrlKlinik() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinikYetki?";
    }

    @Override public String birimUrlPoliklinik() {
        return "hbys-rs/hbys/Tanim/Birim/getKayitList?";
    }

    /**
     * Ends with an empty filter parameter, so any text appended to this path becomes that
     * parameter's value.
     */
    @Override public String hizmetMakroUrl() {
        return "hbys-rs/hbys/Tanim/HizmetMakro/getHizmetMakroTopluIstem?&filter=";
    }

    @Override public String hizmetUrl(String bransGrupId) {
        return "hbys-rs/hbys/Sistem/SelectList/getList/hizmetTuru?";
    }

    @Override public String personelUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/bransGrupDoktor?";
    }

    @Override public String sendCheckUrl() {
        return "hbys-rs/hbys/Tibbi/HastaHizmet/checkAddHastaHizmetList";
    }

    @Override public String sendPostUrl() {
        return "hbys-rs/hbys/Tibbi/HastaHizmet/addHastaHizmetList";
    }
}
