package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.LaboratuvarTetkikActivity;

/**
 * Builds the lab test list request for LaboratuvarTetkikActivity from the
 * laboratuvar/labTetkikList base, plus the sonuc and lab-unit list paths. The path methods carry
 * the token, and their filters are empty.
 */
public class LaboratuvarTetkikActivityNet extends LaboratuvarTetkikActivity {
    @Override
    public String tetkikUrl() {
        return "laboratuvar/labTetkikList";
    }

    @Override
    public String tetkikFilter(String date1, String date2, String islemNo, String labId, String sonucId, String yil) {
        String url = "";
        try {
            // A non-empty islemNo gives the ByIslemNo suffix, with "2024" becoming yil=24;
            // otherwise labId, dates and sonucId are used. If anything throws, an empty string is
            // returned.
            if (islemNo.length() > 0)
                url = "ByIslemNo?islemNo=" + islemNo + "&yil=" + yil.substring(2, 4) + "&Bearer=" + token;
            else
                url = "?labId=" + labId + "&date1=" + date1 + "&date2=" + date2 + "&sonucId=" + sonucId + "&Bearer=" + token;
        } catch (Exception e) {
            e.toString();
        }
        return url;
    }

    @Override
    public String sonucUrl() {
        return "laboratuvar/laboratuvarSonuc?Bearer=" + token;
    }

    @Override
    public String sonucFilter() {
        return "";
    }

    @Override
    public String labUrl() {
        return "servis/laboratuvarBirim?Bearer=" + token;
    }

    @Override
    public String labFilter() {
        return "";
    }
}
