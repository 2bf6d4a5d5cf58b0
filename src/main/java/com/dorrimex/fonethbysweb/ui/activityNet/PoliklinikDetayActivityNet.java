/*
 * Overrides PoliklinikDetayActivity with getPoliklinikDetay by id and hastaPoliklinikBilg by hkId,
 * both with the token inlined. anamnezListesi ends in '?', and anamnezFilter supplies its hkid
 * query. Both resim members return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikDetayActivity;

public class PoliklinikDetayActivityNet extends PoliklinikDetayActivity {
    @Override
    public String muayeneUrl(String id) {
        return "poliklinik/getPoliklinikDetay?id="+id + "&Bearer=" + token;
    }

    @Override
    public String anamnezUrl() {
        return "anamnez/anamnezListesi?";
    }

    @Override
    public String anamnezFilter(String hkid) {
        String anamnezFilter="";
        try {
            anamnezFilter = "hkid=" + hkid + "&Bearer=" + token;
        }
        catch (Exception e)
        {
            e.toString();
        }
        return anamnezFilter;
    }

    @Override
    public String poliklinikUrl(String hkId) {
        return "poliklinik/hastaPoliklinikBilg?hkId=" + hkId +"&Bearer=" + token;
    }

    @Override
    public String resimGetirUrl(String hkid) {
        return null;
    }

    @Override
    public String resimGuncelleUrl() {
        return null;
    }
}
