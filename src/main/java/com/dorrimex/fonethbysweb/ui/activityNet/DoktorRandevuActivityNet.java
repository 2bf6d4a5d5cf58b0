/*
 * Supplies the randevu list, doktor and birim paths. The list path ends in '?' and takes its query
 * from servisFilter. birimUrl has no '?', so birimFilter supplies one along with the token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DoktorRandevuActivity;

public class DoktorRandevuActivityNet extends DoktorRandevuActivity {

    @Override
    public String servisFilter(String date1, String date2, String birim, String doktor, String duzen) {
        // The birim argument is sent as polId and duzen as randevuTuru.
        return "date1=" + date1 + "&date2=" + date2 + "&polId=" + birim+ "&doktorId=" + doktor + "&randevuTuru=" + duzen + "&Bearer=" + token;
    }

    @Override
    public String birimFilter() {
        return "?Bearer=" + token;
    }

    @Override
    public String doktorUrl() {
        return "randevu/doktorList?Bearer=" + token;
    }

    @Override
    public String birimUrl() {
        return "randevu/randevuBirim";
    }

    @Override
    public String doktorFilter() {
        return "";
    }

    @Override
    public String serviceUrl() {
        return "randevu/randevuList?";
    }
}
