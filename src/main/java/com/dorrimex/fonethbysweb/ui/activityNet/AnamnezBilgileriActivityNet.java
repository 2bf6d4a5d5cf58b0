/*
 * Pairs the anamnez list path, which ends in '?', with a query string that carries hkid and the
 * inherited token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezBilgileriActivity;

public class AnamnezBilgileriActivityNet extends AnamnezBilgileriActivity {
    @Override
    public String serviceFilter(String hkid) {
        String filter = "";
        try {
            filter = "hkid=" + hkid + "&Bearer=" + token;
        }catch (Exception e){
            // Unlike its sibling screens, this catch leaves filter untouched, so it still returns
            // the empty starting value on failure.
            e.toString();
        }
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "anamnez/anamnezListesi?";
    }
}
