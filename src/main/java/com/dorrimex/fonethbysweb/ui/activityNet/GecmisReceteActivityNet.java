/*
 * Supplies the prescription list path, ending in '?', and a query that sends hkId as the tckimlik
 * parameter with the inherited token. recetemUrl returns an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GecmisReceteActivity;

public class GecmisReceteActivityNet extends GecmisReceteActivity {
    @Override
    public String serviceUrl() {
        return "recete/receteListesi?";
    }

    @Override
    public String serviceFilter(String hkId) {
        String filter="";
        try{
            // Example: hkId "123" gives tckimlik=123&Bearer= plus the token.
            filter="tckimlik="+hkId+"&Bearer="+token;
        }catch (Exception ex){
            ex.toString();
        }
        return filter;
    }

    @Override
    public String recetemUrl(String receteId) {
        return "";
    }
}
