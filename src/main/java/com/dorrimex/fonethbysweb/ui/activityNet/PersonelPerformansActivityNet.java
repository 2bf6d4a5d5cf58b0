/*
 * Overrides PersonelPerformansActivity with two requests. getLoginPersonel carries the token in
 * its path, so its filter is empty. performansList ends in '?', and servisFilter supplies its
 * query.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelPerformansActivity;

public class PersonelPerformansActivityNet extends PersonelPerformansActivity {
    @Override
    public String personelUrl() {
        return "personel/getLoginPersonel?Bearer=" + token;
    }

    @Override
    public String personelFilter() {
        return "";
    }

    @Override
    public String serviceUrl() {
        return "personel/performansList?";
    }

    /**
     * The query order is doktorid, date1, date2, Bearer, and the dates pass through unchanged.
     */
    @Override
    public String servisFilter(String baslangicTarihi, String bitisTarihi, String personelId) {
        String serviceFilter = "";
        try {
            serviceFilter = "doktorid=" + personelId + "&date1=" + baslangicTarihi + "&date2=" + bitisTarihi + "&Bearer=" + token;
        } catch (Exception e) {
            e.toString();
        }
        return serviceFilter;
    }
}
