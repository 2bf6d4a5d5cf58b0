/*
 * Supplies the bed-report and patient-list endpoints and the query strings that a parent
 * bed-information screen appends to them. Both endpoints end with "filter=", so each filter method
 * returns the encoded JSON with no leading key, followed by the sort and, for rooms, the paging
 * parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.YatakBilgileriActivity;

import java.net.URLEncoder;

public class YatakBilgileriActivityJava extends YatakBilgileriActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/getKlinikYatakRapor?&filterMap=&filter=";
    }

    @Override
    public String hastaUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/getKayitList?filter=";
    }

    @Override
    public String servisFilter(String odaNo, String servisId) {

        String url = "";
        try {
            // The leading % makes the LIKE match room numbers that end in odaNo; for example "12"
            // becomes "%12", which matches "112" and "212".
            String like = "%" + odaNo;
            // servisId is spliced unquoted as a Long, while the room pattern is a quoted string.
            String _f = "[{\"index\":1,\"property\":\"br.id\",\"value\":" + servisId + ",\"filterType\":\"kriterPanel\",\"isEnum\":false,\"type\":\"Long\",\"operator\":\"=\"},{\"property\":\"odaNo\",\"value\":\"" + like + "\",\"filterType\":\"filterBar\",\"type\":\"string\",\"isEnum\":false,\"operator\":\"LIKE\"}]";
            url += URLEncoder.encode(_f, "UTF-8");
            // At most 100 rooms are returned, with the highest room number first.
            url += "&page=1&start=0&limit=100";

            String _s = "[{\"property\":\"odaNo\",\"direction\":\"DESC\"}]";
            url += "&sort=" + URLEncoder.encode(_s, "UTF-8");
        } catch (Exception e) {
            e.toString();
        }

        return url;

    }

    @Override
    public String hastaFilter(String value, String hastaBirimSevkId) {
        String url = "";
        try {
            // value is compared to hastaGelis.kodu as an unquoted Long; unlike servisFilter, no
            // paging parameters are added.
            String _f = "[{\"index\":1,\"property\":\"hastaGelis.kodu\",\"value\":" + value + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]";
            url += URLEncoder.encode(_f, "UTF-8");
            String _s = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            url += "&sort=" + URLEncoder.encode(_s, "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return url;
    }
}
