/*
 * Builds the consultation list request for KonsultasyonVeIcapActivity from the
 * konsultasyon/konsultasyon base. Its filter picks either an islemNo lookup or a date and unit
 * query, and always appends a sort order.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KonsultasyonVeIcapActivity;

import java.net.URLEncoder;

public class KonsultasyonVeIcapActivityNet extends KonsultasyonVeIcapActivity {
    @Override
    public String serviceUrl() {
        return "konsultasyon/konsultasyon";
    }

    @Override
    public String servisFilter(String date1, String date2, String birim, String durum, String islemNo, String yil) {
        String url = "";
        try {
            // For a non-empty islemNo, "2024" yields yil=24. If substring or length throws, url
            // stays empty, the sort is skipped, and "" is returned.
            if (islemNo.length() > 0)
                url = "ByIslemNo?islemNo=" + islemNo + "&yil=" + yil.substring(2, 4) + "&Bearer=" + token;
            else
                url = "?kabulDurum=" + durum + "&date1=" + date1 + "&date2=" + date2 + "&polId=" + birim + "&Bearer=" + token;
            // The JSON is percent-encoded and sorts by siraNo ascending. UTF-8 is always
            // supported, so encode does not fail on the charset.
            url += "&sort=" + URLEncoder.encode("[{\"property\":\"siraNo\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return url;
    }

    @Override
    public String birimUrl() {
        return "servis/aktifPoliklinikKlinik?Bearer=" + token;
    }

    @Override
    public String birimFilter() {
        return "";
    }
}
