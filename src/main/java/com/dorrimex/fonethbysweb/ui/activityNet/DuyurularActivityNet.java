/*
 * Unlike most sibling screens, the service path has no trailing '?' and the filter begins with
 * one, carrying the dates, the filter text and the token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DuyurularActivity;

public class DuyurularActivityNet extends DuyurularActivity{
    @Override
    public String serviceFilter(String filtre, String date1, String date2) {
        String filter = "";
        try {
            // A null date or filter text appears as the text "null", and no URL encoding is
            // applied to any value.
            filter = "?date1=" + date1 + "&date2=" + date2 + "&filtre=" + filtre + "&Bearer=" + token;
        }catch (Exception e){
            e.toString();
            filter = "";
        }
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "duyuru/duyurular";
    }
}
