/*
 * Provides the relative paths that a parent stock screen uses to list target depots, load and
 * create stock exit records, and list staff, plus a depot filter. The filter starts with "?"
 * because hedefDepoUrl carries none.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisStokActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TeknikServisStokActivityJava extends TeknikServisStokActivity {
    @Override
    public String hedefDepoFilter() {
        String filter = null;
        try {
            // The result already begins with "?filter="; if encoding throws it stays null.
            filter = "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"depoHareketTuru\",\"filterType\":\"kriterPanel\",\"value\":[2,3],\"type\":\"tr.com.fonet.hbys.common.enums.StokDepoHareketTuru\",\"isEnum\":true,\"operator\":\"IN\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filter;
    }

    @Override
    public String hedefDepoUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/stokDepoYetkisiz";
    }

    @Override
    public String stokdepoBilgileriUrl(String id) {
        return "hbys-rs/hbys/Stok/StokCikisServisDepoImhaHek/getKayit/" + id;
    }

    @Override
    public String kaydetUrl() {
        return "hbys-rs/hbys/Stok/StokCikisServisDepoImhaHek/createKayit";
    }

    @Override
    public String teslimUrl() {
        // Paging is fixed to the first page of at most 100 staff entries.
        return "hbys-rs/hbys/Sistem/SelectList/getList/personel?&page=1&start=0&limit=100";
    }
}
