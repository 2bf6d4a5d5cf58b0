/*
 * Gives KonsultasyonIstekActivity the unit list, personnel list and request-submit paths, each
 * ending with the token as Bearer. Both name filters return empty strings, so the typed name never
 * reaches these paths.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KonsultasyonIstekActivity;

public class KonsultasyonIstekActivityNet extends KonsultasyonIstekActivity {
    @Override
    public String birimUrl() {
        return "konsultasyon/konsultasyonVeIstekBirimi?Bearer=" + token;
    }

    @Override
    public String birimFilter(String isim) {
        return "";
    }

    @Override
    public String personelUrl() {
        return "hizmet/hizmetPersonelListesi?Bearer=" + token;
    }

    @Override
    public String personelFilter(String isim) {
        return "";
    }

    @Override
    public String sendPostUrl() {
        return "konsultasyon/konsultasyonIstekIslemi?Bearer=" + token;
    }
}
