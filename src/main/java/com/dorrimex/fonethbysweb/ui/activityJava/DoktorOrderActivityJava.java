/*
 * Supplies every endpoint and query used by the doctor order screen. These cover the order list
 * filtered by a date range and a birimSevk id, updating and signing orders, deleting or stopping
 * treatments, loading the list of depots, and checking order dates. The list and depot methods
 * build URL-encoded filter queries. The other methods return fixed paths, and tedaviİslemGonderUrl
 * picks its path from an action name.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorOrderActivity;

import java.net.URLEncoder;

public class DoktorOrderActivityJava extends DoktorOrderActivity {
    @Override
    public String orderListeUrl() {
        return "hbys-rs/hbys/Stok/EOrder/getKayitList?";
    }

    @Override
    public String orderListeFilter(String baslangicTarihi, String bitisTarihi, String islemTuru, String islemTuru2, String birimSevkId, String stokDepoId) {
        String service = "";
        try {
            service = "&filterMap=&filter=";
            service = service + URLEncoder.encode("[{\"index\":1,\"property\":\"tarihTuru\",\"value\":\"baslangicTarihiAraliginda\",\"filterType\":\"kriterPanel\",\"isEnum\":false,\"type\":\"String\",\"operator\":\"=\"},{\"index\":2,\"property\":\"tarih\",\"value\":\""+baslangicTarihi+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"},{\"index\":3,\"property\":\"e.baslangicTarihi\",\"value\":\""+baslangicTarihi+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":4,\"property\":\"e.baslangicTarihi\",\"value\":\""+bitisTarihi+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":5,\"property\":\"birimSevk.id\",\"value\":"+birimSevkId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]");
            service = service + "&page=1&start=0&limit=100";
            String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            service = service + "&sort=" + URLEncoder.encode(sort, "UTF-8");
            return service;
        } catch (Exception e) {
            e.toString();
            return service;
        }
    }

    @Override
    public String serviceEimza() {
        // This path lacks the hbys-rs/hbys prefix that the other endpoints here share.
        return "Sistem/getSignDongleCount?";
    }

    @Override
    public String medulaUpdateUrl() {
        return "hbys-rs/hbys/Stok/EOrder/updateKayit";
    }

    @Override
    public String medulaDosyaUrl() {
        return "hbys-rs/hbys/Yonetim/EimzaDosya/addEimzaFile";
    }

    @Override
    public String serviceEimzaSil() {
        return "hbys-rs/hbys/Stok/EOrder/eImzaSil";
    }

    @Override
    public String depoGetirUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/stokDepoYetkisiz?";
    }

    /**
     * @return depo parametre datalari
     */
    @Override
    public String depoGetirFilter() {
        String service = "";
        try {
            // There is no leading '&', since depoGetirUrl() ends in '?'.
            service = "filter=";
            // Two clauses are combined: depoTuru must not equal 4, and orderHasta must equal 1.
            // Both are compared as enum values.
            service = service + URLEncoder.encode("[{\"index\":1,\"property\":\"depoTuru\",\"filterType\":\"kriterPanel\",\"value\":4,\"type\":\"tr.com.fonet.hbys.common.enums.StokDepoTuru\",\"isEnum\":true,\"operator\":\"!=\"},{\"index\":2,\"property\":\"orderHasta\",\"filterType\":\"kriterPanel\",\"value\":1,\"type\":\"tr.com.fonet.core.common.enums.Durum\",\"isEnum\":true,\"operator\":\"=\"}]", "UTF-8");
            // Up to 500 depots are requested in one page.
            service = service + "&page=1&start=0&limit=500";
            String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            service = service + "&sort=" + URLEncoder.encode(sort, "UTF-8");
            return service;
        } catch (Exception e) {
            e.toString();
            return service;
        }
    }

    @Override
    public String tedaviİslemGonderUrl(String type) {
        switch (type) {
            case "tedaviSil":
                return "hbys-rs/hbys/Stok/EOrder/"+"deleteKayitList";
            case "tedaviDurdur":
                return "hbys-rs/hbys/Stok/EOrder/"+"tedaviDurdur";
            default:
                return "hbys-rs/hbys/Stok/EOrder/";
        }
    }

    @Override
    public String tarihKontrolUrl() {
        // The order-day check path ends in '?', ready for the caller's query.
        return "hbys-rs/hbys/Stok/StokUtils/getOrderGun?";
    }
}
