/*
 * Builds the KlinikKabul list request, the deleteKayit path for one sevk, and paging for the
 * birimKlinik list. serviceUrl ends in "&filter=", so serviceFilter returns the encoded JSON with
 * no parameter name, then adds paging and sort as new parameters. Date criteria bound sevkTarihi
 * from 00:00:00 of the start day to 23:59:59 of the end day, using ">=" and "<=".
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikHastaKabulActivity;

import java.net.URLEncoder;

public class KlinikHastaKabulActivityJava  extends KlinikHastaKabulActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Klinik/KlinikKabul/getKayitList?&filter=";
    }

    /**
     * Three cases, tried in order: a non-empty hastaKodu alone; kabulSecimi "2", which filters on
     * birim and date range with no kabul criterion; and any other kabulSecimi, which is sent as
     * the kabul enum value. A null hastaKodu throws, and "" is returned.
     */
    @Override
    public String serviceFilter(String hastaKodu, String birimId, String baslangicTarihi, String bitisTarihi, String kabulSecimi) {
        String filtre = "";
        try {
            if (hastaKodu.length() > 0) {
                filtre = URLEncoder.encode("[{\"index\":1,\"property\":\"hastaGelis.kodu\",\"value\":" + hastaKodu
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            } else if ("2".equals(kabulSecimi)) {
                // "2".equals(kabulSecimi) does not throw on a null kabulSecimi. A null value falls
                // through to the branch below.
                filtre = URLEncoder.encode("[{\"index\":1,\"property\":\"birim.id\",\"value\":" + birimId
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,\"property\":\"sevkTarihi\",\"value\":\""
                        + baslangicTarihi
                        + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":3,\"property\":\"sevkTarihi\",\"value\":\""
                        + bitisTarihi + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}]", "UTF-8");
            } else {
                // kabulSecimi is quoted here, unlike the ids, and typed as the VarYok enum; for
                // example, "1" sends "value":"1".
                filtre = URLEncoder.encode("[{\"index\":1,\"property\":\"birim.id\",\"value\":" + birimId
                        + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,\"property\":\"kabul\",\"value\":\""
                        + kabulSecimi
                        + "\",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.core.common.enums.VarYok\",\"operator\":\"=\"},{\"index\":3,\"property\":\"sevkTarihi\",\"value\":\""
                        + baslangicTarihi
                        + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":4,\"property\":\"sevkTarihi\",\"value\":\""
                        + bitisTarihi + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}]", "UTF-8");
            }
            // These parameters sit outside the encoded JSON, so they start new parameters after
            // the filter value: at most 100 rows, ascending by id.
            filtre += "&page=1&start=0&limit=100";
            filtre += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) { ex.toString(); }
        return filtre;
    }

    @Override
    public String sendCheckUrl(String sevkId) {
        // Returns the KlinikKabul deleteKayit path with sevkId as its last segment. No query
        // string is added.
        return "hbys-rs/hbys/Klinik/KlinikKabul/deleteKayit/" + sevkId;
    }

    @Override
    public String birimFilter() {
        String filter = "";
        try {
            // Uses the same paging and sort as KlinikActivityJava.birimFilter, for the same
            // birimKlinik path.
            filter += "&page=1&start=0&limit=20000";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) { ex.toString(); }
        return filter;
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinik?";
    }
}
