/*
 * ServiceUrlHemsire and ServiceUrlHasta return null, while ServiceUrlPdf returns an empty string;
 * none of the three reads its argument.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireBakimPlaniDetayActivity;

public class hemsireBakimPlaniDetayNet extends HemsireBakimPlaniDetayActivity {

    @Override
    public String ServiceUrlHemsire(String service)
    {
        return null;
    }

    @Override
    public String ServiceUrlHasta(String service)
    {
        return null;
    }

    @Override
    public String ServiceUrlPdf(String Url)
    {
        return "";
    }
}
