/*
 * Builds the detail paths for KlinikDetayActivity: poliklinik and klinik info by hkId, plus the
 * refakatci and anamnez lists. The refakatci and anamnez bases end in "?", and their filter
 * methods supply the query, including the inherited token as Bearer.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikDetayActivity;

public class KlinikDetayActivityNet extends KlinikDetayActivity {
    @Override
    public String poliklinikUrl(String hkId) {
        return "poliklinik/hastaPoliklinikBilg?hkId=" + hkId + "&Bearer=" + token;
    }

    @Override
    public String klinikUrl(String hkId) {
        // Unlike poliklinikUrl, this query spells the key hkid in lower case.
        return "klinik/klinikDetay?hkid=" + hkId + "&Bearer=" + token;
    }

    @Override
    public String refakatciUrl() {
        return "refakatci/refakatciListesi?";
    }

    @Override
    public String refakatciFilter(String hkid) {
        try {
            // The hkid argument is sent under the birimSevkId key.
            String url = "birimSevkId=" + hkid + "&Bearer=" + token;
            return url;
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    @Override
    public String anamnezFilter(String hkId) {
        try {
            // Sent as hkid, matching the lower-case key used by klinikUrl.
            String url = "hkid=" + hkId + "&Bearer=" + token;
            return url;
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    @Override
    public String anamnezUrl() {
        return "anamnez/anamnezListesi?";
    }
}
