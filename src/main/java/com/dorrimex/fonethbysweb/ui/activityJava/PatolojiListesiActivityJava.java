/*
 * Builds the filter suffix for the pathology patient list, choosing one search mode based on which
 * fields are filled in. A biopsy number takes priority over a patient number, which takes priority
 * over the date range, and only the date-range mode reads tur. Each branch yields
 * "&filterMap=&filter=" followed by one encoded JSON array, with no sort or paging.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PatolojiListesiActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PatolojiListesiActivityJava extends PatolojiListesiActivity {

    @Override
    public String patUrl() {
        return "hbys-rs/hbys/Patoloji/PatKabul/getHastaList?";
    }

    @Override
    public String patFilter(String bastarih, String bittarih, String hastaNo, String bio, String yil, String tur) {
        String filter = "";
        try {
            // Order of checks: a non-empty bio goes to the biopsy branch below. Otherwise a
            // non-empty hastaNo filters on the visit code alone and ignores the dates. Otherwise
            // the dates bound eklenmeTarihi by whole days; tur "0" adds no status clause, and any
            // other tur is inserted unquoted as the patKabulDurum enum value, so tur "2" produces
            // three clauses. bio, hastaNo and tur must not be null, since equals is called on
            // them.
            if (bio.equals(""))
                if (hastaNo.equals(""))
                    if (tur.equals("0"))
                        filter = "&filterMap=&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"eklenmeTarihi\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"eklenmeTarihi\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}]", "UTF-8");
                    else
                        filter = "&filterMap=&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"eklenmeTarihi\",\"value\":\"" + bastarih + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"eklenmeTarihi\",\"value\":\"" + bittarih + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"patKabulDurum\",\"value\":" + tur + ",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.PatKabulDurum\",\"operator\":\"=\"}]", "UTF-8");
                else
                    filter = "&filterMap=&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"hastaBirimSevk.hastaGelis.kodu\",\"value\":" + hastaNo + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            else {
                // With a year, the biopsy number is matched only within that calendar year,
                // bounded by 01.01.<yil> 00:00:00 and 31.12.<yil> 23:59:59; with an empty yil, any
                // year matches.
                if (yil.equals("")) {
                    // bio is quoted and typed String, whereas hastaNo above goes in unquoted as a
                    // Long.
                    filter = "&filterMap=&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"biyopsiNo\",\"value\":\"" + bio + "\",\"filterType\":\"kriterPanel\",\"type\":\"String\",\"operator\":\"=\"}]", "UTF-8");
                } else
                    filter = "&filterMap=&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"eklenmeTarihi\",\"value\":\"01.01." + yil + " 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":2,\"property\":\"eklenmeTarihi\",\"value\":\"31.12." + yil + " 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"},{\"index\":3,\"property\":\"biyopsiNo\",\"value\":\"" + bio + "\",\"filterType\":\"kriterPanel\",\"type\":\"String\",\"operator\":\"=\"}]", "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filter;
    }
}
