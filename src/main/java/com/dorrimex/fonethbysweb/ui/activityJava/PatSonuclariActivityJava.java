/*
 * Builds the pathology report list query for the patient, visit or referral selected by i, and the
 * path that fetches a single report. The filter JSON array is assembled from three separately
 * encoded pieces: an opening clause chosen by i, then fixed clauses for report status and type
 * that close the array. serviceUrl already ends in "filter=", so serviceFilter returns the encoded
 * value directly, followed by "&sort=".
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PatSonuclariActivity;

import java.net.URLEncoder;

public class PatSonuclariActivityJava extends PatSonuclariActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Patoloji/PatRapor/getKlinikPatRaporList?filter=";
    }

    @Override
    public String serviceFilter(int i, String hastaId, String hastaGelisId, String birimSevkId) {
        String filter = "";
        try {
            // Each case opens the array with '[' and leaves it unclosed for the fixed clauses
            // below. Encoding the pieces separately gives the same text as encoding the whole
            // array at once, because URLEncoder works character by character.
            switch (i) {
                case 0:
                    filter = filter + URLEncoder.encode("[{\"index\":1,\"property\":\"patTalep.hastaBirimSevk.hastaGelis.hasta.id\",\"value\":" + hastaId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}", "UTF-8");
                    break;
                case 1:
                    filter = filter + URLEncoder.encode("[{\"index\":1,\"property\":\"patTalep.hastaBirimSevk.hastaGelis.id\",\"value\":" + hastaGelisId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}", "UTF-8");
                    break;
                case 2:
                    filter = filter + URLEncoder.encode("[{\"index\":1,\"property\":\"patTalep.hastaBirimSevk.id\",\"value\":" + birimSevkId + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}", "UTF-8");
                    break;
                default:
                    break;
            }
            // Fixed conditions: raporDurum must equal 2 and raporTuru must not equal 1. Both are
            // enum values sent as bare numbers.
            filter = filter + URLEncoder.encode(",{\"index\":2,\"property\":\"raporDurum\",\"value\":2,\"type\":\"tr.com.fonet.hbys.common.enums.RaporDurum\",\"isEnum\":true,\"operator\":\"=\"}", "UTF-8");
            filter = filter + URLEncoder.encode(",{\"index\":3,\"property\":\"raporTuru\",\"value\":1,\"type\":\"tr.com.fonet.hbys.common.enums.PatRaporTuru\",\"isEnum\":true,\"operator\":\"!=\"}]", "UTF-8");
            // No paging parameters are sent; results come newest first by etar.
            filter = filter + "&sort=";
            filter = filter + URLEncoder.encode("[{\"property\":\"etar\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filter;
    }

    @Override
    public String raporUrl(String raporId, String tur) {
        // Both arguments become path segments, raporId first and then tur.
        return "hbys-rs/hbys/PatWebSonuc/getPatRaporByRaporID/" + raporId + "/" + tur;
    }
}
