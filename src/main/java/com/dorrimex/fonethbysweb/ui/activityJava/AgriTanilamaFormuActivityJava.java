/*
 * Builds the list query for its parent screen. serviceUrl gives the list endpoint ending in '?',
 * and servisFilter yields a URL-encoded filter parameter whose field is chosen by afIndex.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AgriTanilamaFormuActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AgriTanilamaFormuActivityJava extends AgriTanilamaFormuActivity {

    /**
     * afIndex 0, or any value other than 1 or 2, filters on hastaId; 1 filters on hastaGelisId and
     * 2 on sevkId. Ids go unquoted into the JSON, so they must be numeric text. For hastaId "42"
     * the result begins filter=%5B%7B%22property%22 and contains %22value%22%3A42.
     */
    @Override
    public String servisFilter(String hastaId, int afIndex, String hastaGelisId, String sevkId) {
        String filtre = "";
        try {
            switch (afIndex) {
                case 0:
                    filtre = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.hasta.id\",\"value\":" + hastaId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 1:
                    filtre = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + hastaGelisId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 2:
                    filtre = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"value\":" + sevkId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                default:
                    filtre = "filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.hasta.id\",\"value\":" + hastaId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filtre;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Hemsire/HemsireAgriTanilama/getKayitList?";
    }
}
