/*
 * Supplies a fixed surgery list path ending in '?' and a filter made of key=value pairs with no
 * leading '?', so the filter can follow the path.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatActivity;

public class AmeliyatActivityNet extends AmeliyatActivity{

    @Override
    public String servisFilter( String filtre, String hkid, int index) {
        String filter = "";
        try {
            // The filtre and index arguments are ignored, and a null hkid is written into the
            // query as the text "null" by string concatenation.
            filter = "hkId=" + hkid + "&Bearer=" + token;
        }catch (Exception e){
            e.toString();
            filter = "";
        }
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "ameliyat/ameliyatBilgileri?";
    }
}
