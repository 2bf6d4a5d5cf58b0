/*
 * Builds the newborn nutrition list query for one unit referral, optionally narrowed to a single
 * day. serviceFilter returns a suffix without a leading '&' for the path from serviceUrl, with 100
 * rows per page sorted by etar descending.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelYenidoganActivity;

import java.net.URLEncoder;

public class NutrisyonelYenidoganActivityJava extends NutrisyonelYenidoganActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/NutrisyonelYenidogan/getKayitList?";
    }

    @Override
    public String serviceFilter(String birimId, String filterDate) {
        String filter = "";
        try {
            // An empty filterDate drops the date clause; otherwise " 00:00:00" is appended to the
            // date and matched with "=" as a filterBar entry. equals is called on filterDate, so a
            // null would throw and be caught, and an empty string would be returned.
            if (!filterDate.equals(""))
                filter = "filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.id\",\"value\":" + birimId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"property\":\"etar\",\"value\":\"" + filterDate + " 00:00:00\",\"filterType\":\"filterBar\",\"type\":\"date\",\"isEnum\":false,\"operator\":\"=\"}]", "UTF-8");
            else
                filter = "filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"birimSevk.id\",\"value\":" + birimId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            filter += "&page=1&start=0&limit=100";
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"etar\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return filter;
    }
}
