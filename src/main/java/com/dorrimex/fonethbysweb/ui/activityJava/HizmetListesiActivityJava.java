/*
 * Builds the list and delete paths for HastaHizmet records, plus a descending sort on istemTarihi
 * for the list.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HizmetListesiActivity;

import java.net.URLEncoder;

public class HizmetListesiActivityJava extends HizmetListesiActivity {

    @Override public String serviceUrl(String hastaId, String gelisId) {
        return "hbys-rs/hbys/Tibbi/HastaHizmet/getHizmetList/" + hastaId + "/" + gelisId;
    }

    @Override public String serviceFilter() {
        String sort = "";
        try {
            // Starts with "?" because serviceUrl ends in a bare path segment, so this sort opens
            // the query string.
            sort = "?sort=" + URLEncoder.encode("[{\"property\":\"istemTarihi\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return sort;
    }

    @Override public String hizmetSilUrl() {
        return "hbys-rs/hbys/Tibbi/HastaHizmet/deleteHastaHizmetList";
    }
}
