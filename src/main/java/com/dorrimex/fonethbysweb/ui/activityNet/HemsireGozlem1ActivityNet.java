/*
 * Supplies the hemsirelikGozlem1 path, ending in '?', and a query that carries hkId and the
 * inherited token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlem1Activity;

public class HemsireGozlem1ActivityNet extends HemsireGozlem1Activity {
    @Override
    public String serviceUrl() {
        return "hemsirelik/hemsirelikGozlem1?";
    }

    @Override
    public String serviceFilter(String hkId) {
        String url="";
        try {
            // Example: hkId "15" gives hkId=15&Bearer= plus the token.
            url="hkId="+hkId+"&Bearer="+token;
        }catch (Exception ex){ex.toString();}
        return url;
    }
}
