/*
 * Overrides PersonelSicilDetayActivity with two requests. sicilUrl puts personelId and the token
 * straight into the personelSicilDetay path. izinOzetUrl gives the personelIzinOzeti path ending
 * in '?', and izinOzetFilter builds its personelId query.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelSicilDetayActivity;

public class PersonelSicilDetayActivityNet extends PersonelSicilDetayActivity {
    @Override
    public String sicilUrl(String personelId) {
        return "personel/personelSicilDetay?personelId="+personelId+"&Bearer=" + token;
    }

    @Override
    public String izinOzetUrl() {
        return "personel/personelIzinOzeti?";
    }

    @Override
    public String izinOzetFilter(String filter) {
        String servisFilter = "";
        try {
            servisFilter = "personelId=" +filter +"&Bearer=" + token ;
        }
        catch (Exception e)
        {
            e.toString();
        }
        return servisFilter;
    }
}
