/*
 * Overrides PatSonuclariActivity to give the patolojiListesi path, which ends in '?', and a query
 * chosen by idKontrol. raporUrl returns an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PatSonuclariActivity;

public class PatSonuclariActivityNet extends PatSonuclariActivity{


    @Override
    public String serviceUrl() {
        return "patoloji/patolojiListesi?";
    }

    /**
     * idKontrol picks the id that is sent, and tumu repeats idKontrol: 0 sends id, 1 sends
     * aktifKabulId and 2 sends hkid. For example, 1 with aktifKabulId 42 gives
     * id=42&tumu=1&Bearer=<token>, and any other value gives "".
     */
    @Override
    public String serviceFilter(int idKontrol, String id, String hkid,String aktifKabulId) {
        String servisFilter="";
        switch (idKontrol)
        {
            case 0:
                servisFilter="id=" + id + "&tumu=0&Bearer=" + token;
                break;
            case 1:
                servisFilter="id=" + aktifKabulId + "&tumu=1&Bearer=" + token;
                break;
            case 2:
                servisFilter = "id=" + hkid + "&tumu=2&Bearer=" + token;
                break;
        }
        return servisFilter;
    }

    @Override
    public String raporUrl(String imageGuid,String tapAddress) {
        return "";
    }

}
