/*
 * Returns the HastaTransferTakip list path and builds the query string that lists the records of
 * one birimSevk. The query follows the path's trailing ?.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HastaTransferTakip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HastaTransferTakipJava extends HastaTransferTakip {
    @Override
    public String serviceFilter(String value) {
        String filter = "filter=";
        try {
            // value is inserted unquoted as a Long, and page 1 of up to 100 rows sorted by id
            // ascending is requested. If encoding fails, the method returns the bare filter= it
            // started with.
            filter="filter="
                    +URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"type\":\"Long\",\"value\":" + value + ",\"operator\":\"=\"}]","UTF-8") +
                    "&page=1&start=0&limit=100&sort="+URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    return  filter;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/HastaTransferTakip/HastaTransferTakip/getKayitList?";
    }
}
