/*
 * Builds the DogumBildirim list request: a path without a query part plus a filter that selects
 * one hastaGelis id's records.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DogumBildirimFormuActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DogumBildirimFormuActivityJava extends DogumBildirimFormuActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/SaglikNet/DogumBildirim/getKayitList";
    }

    @Override
    public String serviceFilter(String hastaGelisId) {
        try {
            return "?filter="+ URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":"+hastaGelisId+",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8")+"&page=1&start=0&limit=100&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.fillInStackTrace();
            // An encoding failure yields an empty query string.
            return "";
        }
    }
}
