/*
 * Supplies KlinikHastaKabulActivity with the unit-list path, the admission check path and a query
 * for the patient list. serviceUrl is empty, so serviceFilter's string is the whole request text.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikHastaKabulActivity;

public class KlinikHastaKabulActivityNet extends KlinikHastaKabulActivity {
    @Override
    public String serviceUrl() {
        return "";
    }

    @Override
    public String serviceFilter(String filterText, String birimId, String date1, String date2, String kabulDurum) {
        try {
            // filterText is not used. The query holds unit, date range and kabulDurum, in that
            // order, followed by the token.
            String url = "birimId=" + birimId + "&date1=" + date1 + "&date2=" + date2 + "&kabulDurum=" + kabulDurum + "&Bearer=" + token;
            return url;
        } catch (Exception ignored) {
            ignored.toString();
        }
        return "";
    }

    @Override
    public String birimUrl() {
        return "klinik/birimKlinik?Bearer=" + token;
    }

    @Override
    public String birimFilter() {
        return "";
    }

    @Override
    public String sendCheckUrl(String url) {
        // The url argument is not used; the same fixed path is returned for every call.
        return "klinik/klinikHastaKabulBilgileri?&Bearer=" + token;
    }
}
