/*
 * Overrides PersonelSicilBilgisiActivity with a birimPoliklinik path and a personelList path that
 * has no separator. servisFilter returns the rest of the path, so it chooses the endpoint suffix
 * as well as the query.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelSicilBilgisiActivity;

public class PersonelSicilBilgisiActivityNet extends PersonelSicilBilgisiActivity {
    @Override
    public String serviceUrl() {
        return "personel/personelList";
    }

    @Override
    public String birimUrl() {
        return "servis/birimPoliklinik?Bearer=" + token;
    }

    @Override
    public String birimFilter() {
        return "";
    }

    /**
     * tc takes precedence over sicil. tc 123 gives ?tcKimlikNo=123&Bearer=<token>. An empty tc
     * with sicil 9 gives ByKurumSicilNo?kurumSicilNo=9&Bearer=<token>. Both empty gives
     * Tumu?Bearer=<token>.
     */
    @Override
    public String servisFilter(String tc, String sicil) {
        String personelFilter = "";
        try {
            if (tc.length() > 0) {
                personelFilter = "?tcKimlikNo=" + tc + "&Bearer=" + token;
            } else if (sicil.length() > 0) {
                personelFilter = "ByKurumSicilNo?kurumSicilNo=" + sicil + "&Bearer=" + token;
            } else
                personelFilter = "Tumu?Bearer=" + token;
        } catch (Exception e) {
            e.toString();
        }
        return personelFilter;
    }
}
