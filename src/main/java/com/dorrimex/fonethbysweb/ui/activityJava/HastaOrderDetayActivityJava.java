/*
 * Builds the query for the EOrderHastaOnay detail list of one birimSevk. serviceFilter puts six
 * kriterPanel criteria into one encoded JSON filter: a day range on orderIstemTarih, the orderOnay
 * enum, depot, unit and the rId birimSevk. It then adds paging, grouping and sort. The result
 * starts with ?, since serviceUrl has no query mark of its own.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HastaOrderDetayActivity;

import java.net.URLEncoder;

public class HastaOrderDetayActivityJava extends HastaOrderDetayActivity {
    @Override
    public String serviceFilter(String ilkIzlenecekTarih, String sonIzlenecekTarih, String onay, String depo, String birim, String rId) {
        String filter = "";
        try {
            // The start date gets 00:00:00 and the end date 23:59:59, so passing the same day
            // twice covers that whole day. onay, depo, birim and rId go in unquoted, so each must
            // already be a bare JSON value such as a number.
            filter = "?filter=" + URLEncoder.encode("" +
                    "[{\"index\":1,\"property\":\"orderIstemTarih\",\"value\":\""+ilkIzlenecekTarih+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"}," +
                    "{\"index\":2,\"property\":\"orderIstemTarih\",\"value\":\""+sonIzlenecekTarih+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}," +
                    "{\"index\":3,\"property\":\"orderOnay\",\"value\":"+onay+",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.StokOrderDurum\",\"operator\":\"=\"}," +
                    "{\"index\":4,\"property\":\"eorderPlan.depo.id\",\"value\":"+depo+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},"+
                    "{\"index\":5,\"property\":\"eorderPlan.eorder.birimSevk.birim.id\",\"value\":"+birim+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                    "{\"index\":2,\"property\":\"eorderPlan.eorder.birimSevk.id\",\"value\":" + rId + ",\"type\":\"Long\",\"operator\":\"=\",\"filterType\":\"kriterPanel\"}]"
                    ,"UTF-8");

            // Requests up to 500 rows on page 1, grouped by stock group and sorted by stock name
            // ascending. An exception leaves filter as built so far.
            filter = filter + "&page=1&start=0&limit=" + "500";
            filter = filter + "&group=" + URLEncoder.encode("[{\"property\":\"eorderPlaneorderstokGrubuId\",\"direction\":\"ASC\"}]","UTF-8");
            filter = filter + "&sort=" + URLEncoder.encode("[{\"property\":\"eorderPlan.eorder.stok.adi\",\"direction\":\"ASC\"}]","UTF-8");
        } catch (Exception E) {
            E.toString();
        }
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/EOrderHastaOnay/getEOrderHastaOnayDetayList";
    }
}
