/*
 * Builds the nutrition-risk list query, using tur to choose which of three identifiers to filter
 * on: the patient, the patient visit or the unit referral. The suffix from serviceFilter has no
 * leading '&', and serviceUrl ends in '?'.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskTaramasiActivity;

import java.net.URLEncoder;

public class NutrisyonelRiskTaramasiActivityJava extends NutrisyonelRiskTaramasiActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/NutrisyonelRisk/getKayitList?";
    }

    @Override
    public String serviceFilter(String hastaId, int tur, String hastaGelis, String birimSevk) {
        String filter = "";
        try {
            // tur picks the scope: 0 filters on the patient id, 1 on the visit id and 2 on the
            // referral id. Only the argument matching tur is read, so the other two may hold
            // anything.
            switch (tur) {
                case 0:
                    filter = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.hasta.id\",\"value\":" + hastaId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 1:
                    filter = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + hastaGelis + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 2:
                    filter = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"value\":" + birimSevk + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                default:
                    break;
            }
            // Paging of 100 rows and an oldest-first date sort are added for every tur; a tur
            // outside 0–2 gives a result that starts with "&page=" and carries no filter.
            filter += "&page=1&start=0&limit=100";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filter;
    }
}
