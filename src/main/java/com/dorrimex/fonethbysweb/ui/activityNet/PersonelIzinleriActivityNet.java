/*
 * Overrides PersonelIzinleriActivity with the personelIzinOzeti path, which ends in '?', and a
 * personelId query built by servisFilter. The lab result and personel members return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelIzinleriActivity;

public class PersonelIzinleriActivityNet extends PersonelIzinleriActivity {
    @Override
    public String serviceUrl() {
        return "personel/personelIzinOzeti?";
    }

    /**
     * The passed value becomes personelId, so 7 gives personelId=7&Bearer=<token>.
     */
    @Override
    public String servisFilter(String filter) {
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

    @Override
    public String labSonucUrl() {
        return null;
    }

    @Override
    public String labSonucFilter(String filter) {
        return null;
    }

    @Override
    public String personelUrl() {
        return null;
    }
}
