/*
 * Supplies the staff leave screen with three relative paths, one being a lookup by user, and two
 * query builders that each select rows by a personnel record id, up to 1000 rows. Neither
 * getKayitList path ends in '?', so both filter methods begin their result with '?'.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelIzinleriActivity;

import java.net.URLEncoder;

public class PersonelIzinleriActivityJava extends PersonelIzinleriActivity {
    @Override
    public String personelUrl() {
        return "hbys-rs/hbys/Personel/Ozluk/getOzlukByUser?";
    }

    @Override
    public String labSonucUrl() {
        return "hbys-rs/hbys/Personel/PersonelTakip/getKayitList";
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Personel/PersonelIzinHak/getKayitList";
    }

    @Override
    public String servisFilter(String id) {
        String filter = "";
        try {
            filter = "?";
            // id goes in unquoted, so it must be numeric text; entries come sorted by the tracking
            // type's name in ascending order.
            filter += "filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"personelOzluk.id\",\"value\":" + id + ",\"filterType\":\"kriterPanel\", \"type\":\"long\",\"operator\":\"=\"}]", "UTF-8");
            filter += "&page=1&start=0&limit=1000";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"personelTakipTur.adi\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filter;
    }

    @Override
    public String labSonucFilter(String id) {
        String filter = "";
        try {
            filter = "?filter=";
            // Same personnel id condition, without the kriterPanel marker, with the most recent
            // baslangicTarihi first.
            filter += URLEncoder.encode("[{\"property\":\"personelOzluk.id\",\"type\":\"Long\",\"value\":" + id + ",\"operator\":\"=\"}]", "UTF-8");
            filter += "&page=1&start=0&limit=1000";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"baslangicTarihi\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filter;
    }
}
