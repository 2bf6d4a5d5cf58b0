/*
 * Supplies the relative endpoint paths that a parent technical-service request screen uses for its
 * lookup lists and for posting a new fault report, plus one encoded filter query. Every path
 * except sendPostUrl ends in "?", so query parameters can be appended directly.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisIstekActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TeknikServisIstekActivityJava extends TeknikServisIstekActivity {
    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birim?";
    }

    @Override
    public String orgUrl() {
        return "hbys-rs/hbys/Tanim/Personel/getOrganizasyonList?";
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/createKayit";
    }

    @Override
    public String kategoriFilter(String value) {

        // A null or empty value becomes 0 so the JSON stays valid, because the value is spliced in
        // unquoted as a Long.
        if (value == null || value.equals("")) {
            value = "0";
        }
        String filter = "";


        try {
            String catFilter = "[{\"index\":1,\"property\":\"arizaSinif.id\",\"filterType\":\"kriterPanel\",\"value\":" + value + ",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]";
            // For example, value "5" gives "filter=" plus the encoded array holding "value":5; if
            // encoding throws, the empty string is returned.
            filter = "filter=" + URLEncoder.encode(catFilter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filter;
    }

    @Override
    public String sinifUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/listArizaSinifByOrganizasyon?";

    }

    @Override
    public String kategoriUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/listArizaKategori?";

    }
}
