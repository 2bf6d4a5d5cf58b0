/*
 * Overrides PoliklinikKonsultasyonActivity with paths for the doktor list, a patient's
 * konsultasyon list and poliklinik data by hkId, a tani search and konsultasyonCreate. Every path
 * carries the token itself, so the doktor and tani filters are empty strings.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikKonsultasyonActivity;

public class PoliklinikKonsultasyonActivityNet extends PoliklinikKonsultasyonActivity {
    @Override
    public String doktorUrl() {
        return "personel/doktorList?Bearer=" + token;
    }

    @Override
    public String serviceKonsListUrl(String hkId) {
        return "konsultasyon/getKonsultasyonHastaTakipListesi?hkId=" + hkId + "&Bearer=" + token;
    }

    /**
     * etkenTuru is appended as searchText exactly as given.
     */
    @Override
    public String taniUrl(String etkenTuru) {
        return "tani/getTaniListesiFilter?searchText=" + etkenTuru +"&Bearer=" + token;
    }

    @Override
    public String sendPostUrl() {
        return "konsultasyon/konsultasyonCreate?Bearer=" + token;
    }

    @Override
    public String poliklinikUrl(String hkId) {
        return "poliklinik/hastaPoliklinikBilg?hkId=" + hkId +"&Bearer=" + token;
    }

    @Override
    public String doktorFilter() {
        return "";
    }

    @Override
    public String taniFilter() {
        return "";
    }
}
