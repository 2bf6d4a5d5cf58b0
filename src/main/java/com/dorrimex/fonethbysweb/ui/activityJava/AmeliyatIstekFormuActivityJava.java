/*
 * Builds the list query for its parent screen. serviceUrl gives the list endpoint ending in '?',
 * and serviceFilter returns a chosen filter followed by paging and sort parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatIstekFormuActivity;

import java.net.URLEncoder;

public class AmeliyatIstekFormuActivityJava extends AmeliyatIstekFormuActivity {

    @Override
    public String serviceFilter(int afIndex, String ibsVal, String hastaVal) {
        String filtre = "";
        try {
            switch (afIndex) {
                case 0:
                    filtre = "&filterMap=" + "&filter=" + URLEncoder.encode("[{\"property\":\"isteyenBirimSevk.hastaGelis.hasta.id\",\"value\":" + hastaVal + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 1:
                    filtre = "&filterMap=" + "&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"isteyenBirimSevk.id\",\"value\":" + ibsVal + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 2:
                    break;
                default:
                    break;
            }
            filtre = filtre + "&page=1&start=0&limit=100";
            filtre = filtre + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filtre;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Ameliyat/AmeliyatIstek/getKayitList?";
    }
}
