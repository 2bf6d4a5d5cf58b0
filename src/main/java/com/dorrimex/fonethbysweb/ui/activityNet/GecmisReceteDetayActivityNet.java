/*
 * Builds the prescription detail URL from receteNo and the inherited token as one complete path
 * and query. The delete and medula file hooks return empty strings, and the medula entry and send
 * hooks return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GecmisReceteDetayActivity;

public class GecmisReceteDetayActivityNet extends GecmisReceteDetayActivity {
    @Override
    public String serviceUrl(String receteNo) {
        // receteNo is concatenated as given, with no URL encoding.
        return "recete/receteDetay?receteNo="+receteNo+"&Bearer="+token;
    }

    @Override
    public String serviceDeleteUrl(String receteId) {
        return "";
    }

    @Override
    public String medulaGirisUrl(String akilliReceteId, String hastaTc) {
        return null;
    }

    @Override
    public String medulaDosyaUrl(String akilliReceteId, String hastaTc, String id) {
        return "";
    }

    @Override
    public String medulaGonderUrl(String akilliReceteId) {
        return null;
    }
}
