/*
 * Supplies the getHastaCikisKayitList path and a query that filters on birimSevk.id, with the
 * newest tarih first.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.IlacSarfListesiActivity;

import java.net.URLEncoder;

public class IlacSarfListesiActivityJava extends IlacSarfListesiActivity {

    @Override
    public String serviceFilter(String filtre) {
        String args = "";
        try {
            // Begins with "?" because serviceUrl ends without one. filtre is the birimSevk id,
            // spliced in unquoted as a Long.
            args += "?filter="
                    +
                    URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"value\":" + filtre
                            + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            // Sorting tarih in DESC order puts the latest rows first.
            args += "&sort="
                    +
                    URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch(Exception ex) {
            ex.toString();
        }
        return args;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/StokCikisServisDepoHasta/getHastaCikisKayitList";
    }
}
