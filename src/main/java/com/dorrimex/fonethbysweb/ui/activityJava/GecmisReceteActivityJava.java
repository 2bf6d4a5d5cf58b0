/*
 * Gives the past-prescription screen three things: the list path, a query string that filters by
 * tcKimlikNo, and a per-patient renkliReceteToken path built by recetemUrl from hastaId.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GecmisReceteActivity;

import java.net.URLEncoder;

public class GecmisReceteActivityJava extends GecmisReceteActivity {
    @Override
    public String recetemUrl(String hastaId) {
        return "hbys-rs/hbys/Recete/Recete/renkliReceteToken/-1/377337/"+hastaId;
    }

    @Override
    public String serviceFilter(String hastaID) {
        String filter="";
        try{
            filter="";
            // Asks for the first 100 prescriptions, newest receteTarihi first, whose hk.tcKimlikNo
            // equals hastaID as a quoted String. Any exception is swallowed, and the partly built
            // string is returned.
            filter+="&page=1&start=0&limit=100";
            filter+="&sort="+URLEncoder.encode("[{\"property\":\"receteTarihi\",\"direction\":\"DESC\"}]","UTF-8");
            filter+="&filter="+ URLEncoder.encode("[{\"property\":\"hk.tcKimlikNo\",\"value\":\""+hastaID+"\",\"type\":\"String\",\"operator\":\"=\"}]","UTF-8");
        }catch (Exception E){E.toString();}
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Recete/Recete/getKayitList?";
    }
}
