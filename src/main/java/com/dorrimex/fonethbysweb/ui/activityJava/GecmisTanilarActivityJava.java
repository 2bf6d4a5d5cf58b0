/*
 * Returns the HastaTani list path keyed by tcNumarasi in the path, the paging and sort query that
 * follows its ?, and the Klinik updateKayit path used for posting.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GecmisTanilarActivity;

import java.net.URLEncoder;

public class GecmisTanilarActivityJava extends GecmisTanilarActivity {
    @Override
    public String serviceUrl(String tcNumarasi) {
        return   "hbys-rs/hbys/Tibbi/HastaTani/getHastaTaniList/" + tcNumarasi + "?";

    }

    @Override
    public String serviceFilter() {
        String filter="";
        try{
            // Requests page 1 of at most 100 rows sorted by id ascending. An exception leaves only
            // what was appended before it.
            filter+="&page=1&start=0&limit=100";
            filter+="&sort="+URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception E){E.toString();}
        return filter;
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/updateKayit";
    }
}
