/*
 * Builds the endpoint paths and query strings for a nursing care plan list screen by overriding
 * the parent activity's URL hooks. serviceFilter chooses between a search by unit and dates and a
 * lookup of one birimSevk record, then appends a newest-first sort. The path from serviceUrl
 * carries no "?", so the filter string supplies it.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireBakimPlaniActivity;

import java.net.URLEncoder;

public class HemsireBakimPlanu131ActivityJava extends HemsireBakimPlaniActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Hemsire/Nanda/NandaHemsireBakimPlani/getKayitList";
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinik?";
    }

    @Override
    public String serviceFilter(String baslangic, String bitis, String hastaId, String gridPosition) {
        String kriter = "";

        try {
            // An empty gridPosition means no row is picked, so the list is filtered by unit
            // through hastaId plus a date range. A null gridPosition throws here and falls to the
            // catch, which returns "".
            if (gridPosition.equals("")) {
                // Appending " 00:00:00" to baslangic and " 23:59:59" to bitis makes both end days
                // inclusive, so passing the same day for both covers that whole day.
                kriter = "?filterMap&filter="+ URLEncoder.encode("[" +
                            "{\"index\":1,\"property\":\"birimSevk.birim.id\",\"value\":"+hastaId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                            "{\"index\":2,\"property\":\"tarih\",\"value\":\""+baslangic+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"}," +
                            "{\"index\":3,\"property\":\"tarih\",\"value\":\""+bitis+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}]", "UTF-8");
            } else {
                // With a row picked, only that birimSevk.id is matched, and the dates and hastaId
                // are not used.
                kriter = "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            }
            // Sorting by id DESC puts the newest entries first in either branch.
            kriter = kriter + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"DESC\"}]", "UTF-8");
        }
        catch (Exception e) {
            e.toString();
        }
        return kriter;
    }

}
