/*
 * Supplies the request paths for the inherited OdaBilgileriActivity. The birim list path already
 * carries the token, so its filter is empty. The yatakBilgileri1 path ends in '?', and
 * servisFilter builds its query from a birimId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.OdaBilgileriActivity;

public class OdaBilgileriActivityNet extends OdaBilgileriActivity {
    @Override
    public String birimUrl() {
        return "klinik/birimKlinik?Bearer=" + token;
    }

    @Override
    public String birimFilter() {
        return "";
    }

    @Override
    public String servisFilter(String filter) {
        String servisFilter = "";
        try {
            servisFilter = "birimId=" +filter +"&Bearer=" + token ;
        }
        catch (Exception e)
        {
            e.toString();
        }
        return servisFilter;
    }

    @Override
    public String serviceUrl() {
        return "klinik/yatakBilgileri1?";
    }
}
