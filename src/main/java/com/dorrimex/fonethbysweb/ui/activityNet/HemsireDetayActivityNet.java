/*
 * Builds the polyclinic and clinic detail URLs for one patient id with the inherited token. The
 * refakatci URL and filter are empty strings.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireDetayActivity;

public class HemsireDetayActivityNet extends HemsireDetayActivity {
    @Override
    public String servicePoliklinikUrl(String hastaId) {
        return "hemsirelik/hastaPoliklinikBilg?hkId="+hastaId+"&Bearer="+token;
    }

    @Override
    public String serviceKlinikUrl(String hastaId) {
        // This endpoint takes the id under lowercase hkid, while the polyclinic endpoint uses
        // hkId.
        return "hemsirelik/klinikDetay?hkid="+hastaId+"&Bearer="+token;
    }

    @Override
    public String refakatciFilter(String hastaId) {
        return "";
    }

    @Override
    public String refakatciUrl() {
        return "";
    }
}
