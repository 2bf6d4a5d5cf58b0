/*
 * Supplies EpikrizDetayActivity with endpoints for a clinic record, record creation and update,
 * radiology results and drug usage, and builds two filters. ilacSarfUrl has no "?", so
 * ilacSarfFilter begins with "?filter=", narrows by birimSevkId and sorts by tarih newest first.
 * radyolojiFilter returns a bare "filter=" parameter with no leading separator, which fits after
 * the "?" that radyolojiUrl ends with.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.EpikrizDetayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EpikrizDetayActivityJava extends EpikrizDetayActivity {
    @Override
    public String klinikUrl(String klinikId) {
        return "hbys-rs/hbys/Klinik/Klinik/getKayit/" + klinikId;
    }

    @Override
    public String senUpdateUrl() {
        return "hbys-rs/hbys/Epikriz/Epikriz/updateKayit?";
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Epikriz/Epikriz/createKayit?";
    }

    @Override
    public String radyolojiUrl() {
        return "hbys-rs/hbys/Ris/RisHizmetSonuc/getRisHizmetSonucInfoList?";
    }

    @Override
    public String radyolojiUrl2(String radyolojiId) {
        // radyolojiId becomes the last path segment, so this request needs no query string.
        return "hbys-rs/hbys/Ris/RisHizmetSonuc/getRisRaporSonucByRaporId/"+ radyolojiId;
    }

    @Override
    public String ilacSarfUrl() {
        return "hbys-rs/hbys/Stok/StokCikisServisDepoHasta/getHastaCikisKayitList";
    }

    @Override
    public String ilacSarfFilter(String birimSevkId) {
        String filterURL = "";

        try {

            // birimSevkId goes in unquoted as a Long, so it must be numeric text. No paging
            // parameters are added.
            filterURL = "?filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"value\":" + birimSevkId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();

        }
        return filterURL;
    }

    @Override
    public String radyolojiFilter(String hastaId) {
        String filterURL = "";
        try {
            // hastaId is likewise inserted unquoted. If encoding fails, an empty string is
            // returned.
            filterURL = "filter=" + URLEncoder.encode("[{\"property\":\"hastaId\",\"value\":" + hastaId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filterURL;
    }
}
