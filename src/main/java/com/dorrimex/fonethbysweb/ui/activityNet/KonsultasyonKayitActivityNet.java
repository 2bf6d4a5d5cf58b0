package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KonsultasyonKayitActivity;

public class KonsultasyonKayitActivityNet extends KonsultasyonKayitActivity {
    @Override
    public String serviceUrl(String hkId) {
        // Builds the consultation follow-up list path for one hkId, plus the token.
        return "konsultasyon/getKonsultasyonHastaTakipListesi?hkId=" + hkId + "&Bearer=" + token;
    }
}
