package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PerformansDetayActivity;

public class PerformansDetayActivityNet extends PerformansDetayActivity {
    @Override
    public String serviceFilter(String first, String second, String third, String fourth) {
        String serviceFilter = "";
        try {
            serviceFilter = "hizmetTuru="+fourth+"&doktorid="+third+"&date1="+first+"&date2="+second +"&Bearer=" + token;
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
