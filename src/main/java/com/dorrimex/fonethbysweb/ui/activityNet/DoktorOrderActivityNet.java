/*
 * Supplies the order screen's request paths. The order list path ends in '?' and takes a date,
 * type, status and unit filter, while the depot and date check paths carry the token themselves.
 * Treatment actions resolve to a short name. The e-signature and medula hooks all return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorOrderActivity;

public class DoktorOrderActivityNet extends DoktorOrderActivity {
    @Override
    public String orderListeFilter(String date1, String date2, String orderTurId, String durum, String obaranTipi,String birimSevkId) {
        String filter = "";
        try {
            // obaranTipi is accepted but not placed in the query, and null arguments appear as the
            // text "null".
            filter = "birimSevkId=" + birimSevkId + "&date1=" + date1 + "&date2=" + date2
                    + "&orderTurId=" + orderTurId   + "&durum=" + durum   + "&Bearer=" + token;
        }catch (Exception e){
            e.toString();
            filter = "";
        }
        return filter;
    }

    @Override
    public String depoGetirUrl() {
        return "stok/orderDepoList?Bearer=" + token;
    }

    @Override
    public String tedaviİslemGonderUrl(String islem) {
        // Maps the action to a name: "tedaviSil" gives "tedaviSil", "tedaviDurdur" gives
        // "tedaviDurdurList", and any other value gives plain "tedavi", with no token in any case.
        String url = "tedavi";
        // A null islem makes the string switch throw a NullPointerException.
        switch (islem){
            case "tedaviSil":url = url + "Sil";
                break;
            case "tedaviDurdur":url = url + "DurdurList";
                break;
        }
        return url;
    }

    @Override
    public String tarihKontrolUrl() {
        return "stok/orderTarihKontrolu?Bearer=" + token;
    }

    @Override
    public String depoGetirFilter() {
        return "";
    }

    @Override
    public String medulaDosyaUrl() {
        return null;
    }

    @Override
    public String medulaUpdateUrl() {
        return null;
    }

    @Override
    public String orderListeUrl() {
        return "stok/orderList?";
    }

    @Override
    public String serviceEimza() {
        return null;
    }

    @Override
    public String serviceEimzaSil() {
        return null;
    }
}
