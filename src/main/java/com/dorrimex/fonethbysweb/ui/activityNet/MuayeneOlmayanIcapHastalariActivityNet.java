package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.MuayeneOlmayanIcapHastalariActivity;

/**
 * Supplies MuayeneOlmayanIcapHastalariActivity with the consultation-create path, the poliklinik
 * info path by islemNo and a diagnosis search path, each with the token as Bearer.
 */
public class MuayeneOlmayanIcapHastalariActivityNet extends MuayeneOlmayanIcapHastalariActivity {
    @Override
    public String senPostUrl() {
        return "konsultasyon/konsultasyonCreate?Bearer=" + token;
    }

    @Override
    public String poliklinikUrl(String islemNo) {
        return "poliklinik/hastaPoliklinikBilg?hkId=" + islemNo + "&Bearer=" + token;
    }

    @Override
    public String taniUrl(String text) {
        // The search text is inserted into searchText exactly as passed, so the caller supplies
        // any encoding.
        return "tani/getTaniListesiFilter?searchText=" + text + "&Bearer=" + token;
    }

    @Override
    public String taniFilter() {
        return "";
    }
}
