/*
 * Supplies EhuOnayDetayActivity with a detail-list URL ending in "?filter=", the encoded filter
 * value to append to it, and POST paths for actions. serviceFilter combines a full-day date range,
 * an ehuOnay enum equality and a birimSevk id equality, then adds paging of 100. sendPostUrl maps
 * an operation name to its action path.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.EhuOnayDetayActivity;

import java.net.URLEncoder;

public class EhuOnayDetayActivityJava extends EhuOnayDetayActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/StokEhuOnay/getEhuHastaDetayList?filter=";
    }

    @Override
    public String serviceFilter(String bastarih, String bittarih, String durum, String hastaGelisId, String gelis, String birimsevk) {
        String filterURL = "";

        try {


            // The fourth criterion compares eorderPlan.eorder.birimSevk.id with hastaGelisId;
            // gelis and birimsevk are not used. durum and hastaGelisId go in unquoted, so both
            // must be numeric text.
            filterURL = "" + URLEncoder.encode("[{\"index\":1,\"property\":\"eorderPlan.tarih\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"eorderPlan.tarih\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"ehuOnay\",\"value\":" + durum + ",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.StokOrderDurum\",\"operator\":\"=\"},{\"index\":2,\"property\":\"eorderPlan.eorder.birimSevk.id\",\"value\":" + hastaGelisId + ",\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\"}]", "UTF-8");


            filterURL = filterURL + "&page=1&start=0&limit=100";
        } catch (Exception ex) {
            ex.toString();

        }
        return filterURL;
    }

    @Override
    public String sendPostUrl(String operationTip) {
        String url = "hbys-rs/hbys/Stok/StokEhuOnay/";
        // operationTip must be non-null, because switching on a null String throws
        // NullPointerException. An unknown name returns the bare base path ending in "/".
        switch (operationTip) {
            case "ehuOnay":
                // Each known case appends its own name, e.g. "ehuRed" gives
                // ".../StokEhuOnay/ehuRed".
                url = "hbys-rs/hbys/Stok/StokEhuOnay/" + "ehuOnay";
                break;
            case "ehuRed":
                url = "hbys-rs/hbys/Stok/StokEhuOnay/" + "ehuRed";
                break;
            case "ehuOnayIptal":
                url = "hbys-rs/hbys/Stok/StokEhuOnay/" + "ehuOnayIptal";
                break;
            default:
                break;
        }
        return url;
    }
}
