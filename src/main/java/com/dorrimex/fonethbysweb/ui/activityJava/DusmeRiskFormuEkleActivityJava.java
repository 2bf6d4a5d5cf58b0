/*
 * Supplies DusmeRiskFormuEkleActivity with a fully built personnel list URL. serviceUrl and
 * serviceFilter return null in this subclass.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeRiskFormuEkleActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DusmeRiskFormuEkleActivityJava extends DusmeRiskFormuEkleActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter() {
        return null;
    }

    @Override
   public String serviceUrlPersonel() {
        String filterURL ="hbys-rs/hbys/Sistem/SelectList/getList/personel?";
        // The path already ends in "?", so paging starts with "page=" and needs no leading "&".
        // The result is a complete URL with paging of 100 and an ascending id sort.
        filterURL = filterURL + "page=1&start=0&limit=100";
        try {
            filterURL=filterURL  + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filterURL;
    }
}
