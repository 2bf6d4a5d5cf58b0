/*
 * Overrides PerformansDetayActivity to give the performansListDetay path, which ends in '?', and
 * its query string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PerformansDetayActivity;

public class PerformansDetayActivityNet extends PerformansDetayActivity {
    /**
     * Joins the arguments in the fixed order hizmetTuru, doktorid, date1, date2, Bearer, appending
     * each value as given.
     */
    @Override
    public String serviceFilter(String bastarih, String bittarih, String personelId, String hizmetTuruId) {
        String serviceFilter = "";
        try {
            serviceFilter = "hizmetTuru="+hizmetTuruId+"&doktorid="+personelId+"&date1="+bastarih+"&date2="+bittarih +"&Bearer=" + token;
        }
        catch (Exception e)
        {
            e.toString();
        }
        return serviceFilter;

    }
    @Override
    public String serviceUrl() {
        return "personel/performansListDetay?";
    }
}
