/*
 * Builds complete URLs with the inherited token. One fetches the hemsirelikGozlem2 list for a
 * patient id. The deleteItem address sends itemId as id to the hemsirelik/ path.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlem2Activity;

public class HemsireGozlem2ActivityNet extends HemsireGozlem2Activity {
    @Override
    public String serviceUrl(String hkId) {
        return "hemsirelik/hemsirelikGozlem2?id="+hkId+"&Bearer="+token;
    }

    @Override
    public String deleteItem(String itemId) {
        return "hemsirelik/?id="+itemId+"&Bearer="+token;
    }
}
