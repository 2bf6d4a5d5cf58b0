/*
 * Supplies the path for the detailed results of one barcode and a query string that orders the
 * tests.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.LabSonuclari3Activity;

import java.net.URLEncoder;

public class LabSonuclari3ActivityJava extends LabSonuclari3Activity {

    @Override
    public String serviceUrl(String barkodNo,String kabulNo) {
        return "hbys-rs/hbys/Lis/LisRaporSonuc/getLisRaporDetayBarkodNo/"+barkodNo;
    }

    @Override
    public String serviceFilter() {
        String filter = "";
        try {

            // The sort follows the nested path lisHastaTupTetkik.tetkik.siraNo, so rows come back
            // in ascending siraNo of each test.
            filter  = "?sort="+ URLEncoder.encode("[{\"property\":\"lisHastaTupTetkik.tetkik.siraNo\",\"direction\":\"ASC\"}]","UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return filter;
    }
}
