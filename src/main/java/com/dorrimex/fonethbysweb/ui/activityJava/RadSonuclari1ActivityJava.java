/*
 * Builds the radiology result list request. serviceUrl ends inside the filter parameter, so
 * serviceFilter's output supplies the filter value and then a sort with the newest istemTarihi
 * first. The tur argument chooses which single id the filter uses.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.RadSonuclari1Activity;

import java.net.URLEncoder;

public class RadSonuclari1ActivityJava extends RadSonuclari1Activity {

    @Override
    public String serviceUrl(){return "hbys-rs/hbys/Ris/RisHizmetSonuc/getRisHizmetSonucInfoList?filter=";}

    /**
     * tur 0 ("Hasta") sends only hastaId, tur 1 ("Geliş") only hastaGelisId and tur 2 ("Birim
     * sevk") only birimSevkId. Any other value leaves the filter empty and sends
     * just the sort. Ids are inserted unquoted as Long.
     */
    @Override
    public String serviceFilter(String hastaGelisId, String hastaId, String birimSevkId, int tur){
        String sonuc = "";
        try {
            // Only the id matching tur is read. The other two arguments are ignored, so they may
            // hold anything, including null.
            switch (tur){
                case 0:
                    sonuc += URLEncoder.encode("[" +
                            "{\"index\":1," +
                            "\"property\":\"hastaId\"," +
                            "\"value\":" + hastaId + "," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"type\":\"Long\"," +
                            "\"operator\":\"=\"}" +
                            "]", "UTF-8");
                    break;
                case 1:
                    sonuc += URLEncoder.encode("[" +
                            "{\"index\":1," +
                            "\"property\":\"hastaGelisId\"," +
                            "\"value\":" + hastaGelisId + "," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"type\":\"Long\"," +
                            "\"operator\":\"=\"}" +
                            "]", "UTF-8");
                    break;
                case 2:
                    sonuc += URLEncoder.encode("[" +
                            "{\"index\":1," +
                            "\"property\":\"birimSevkId\"," +
                            "\"value\":" + birimSevkId + "," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"type\":\"Long\"," +
                            "\"operator\":\"=\"}" +
                            "]", "UTF-8");
                    break;
            }


            // The sort is appended after the switch whatever tur is. DESC puts the latest request
            // date first, and no paging parameters are sent.
            sonuc += "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"istemTarihi\"," +
                    "\"direction\":\"DESC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }
}
