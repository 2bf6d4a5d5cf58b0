/*
 * Provides the list endpoint and query string for DusmeRiskFormuActivity. serviceFilter narrows
 * the list by hastaGelisId, then adds paging of 100 records and an ascending id sort.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DusmeRiskFormuActivityJava extends DusmeRiskFormuActivity {
     @Override
     public String serviceUrl() {
        return "hbys-rs/hbys/Indikator/HastaDusmeRisk/getKayitList?";
    }

     @Override
    public String serviceFilter(String hastaGelisId) {
        String filterURL = "";
        try {
            // hastaGelisId goes in unquoted as a Long, so it must be numeric text. The leading "&"
            // fits after the "?" that serviceUrl ends with. If encoding fails, the method returns
            // whatever was built before the exception.
            filterURL = "" + "&filterMap=&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + hastaGelisId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            filterURL = filterURL + "&page=1&start=0&limit=100";

            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filterURL;
    }
}
