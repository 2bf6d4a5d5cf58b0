package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.eOrderIadeActivity;

import java.net.URLEncoder;

public class eOrderIadeActivityJava extends eOrderIadeActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/EOrderHastaIade/getEOrderHastaIadeList?";
    }

    @Override
    public String serviceFilter(String clinicId, String tarih1, String tarih2) {

        String url = "";
        try {
            // The range runs from the start of tarih1 to the last second of tarih2, so equal dates
            // cover one whole day; clinicId is quoted even though typed Long.
            String _f = "[{\"index\":1,\"property\":\"eorderPlan.eorder.birimSevk.id\",\"value\":\"" + clinicId + "\",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,\"property\":\"tarih\",\"value\":\"" + tarih1 + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":3,\"property\":\"tarih\",\"value\":\"" + tarih2 + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}]";
            // No leading "?" is added, since serviceUrl already ends with one.
            url = "filterMap=&filter=";
            url += URLEncoder.encode(_f, "UTF-8");
            url += "&page=1&start=0&limit=100";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Stok/EOrderHastaIade/eOrderHastaIade";
    }
}
