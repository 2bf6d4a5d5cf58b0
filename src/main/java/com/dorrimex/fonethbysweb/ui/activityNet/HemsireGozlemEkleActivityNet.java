/*
 * Supplies the nurse list URL and the hemsireGozlem post URL, each with the inherited token
 * attached as Bearer. The filter is an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlemEkleActivity;

public class HemsireGozlemEkleActivityNet extends HemsireGozlemEkleActivity {
    @Override
    public String serviceUrl() {
        return "personel/hemsireList?Bearer="+token;
    }

    @Override
    public String sendPostUrl() {
        return "hemsirelik/hemsireGozlem?Bearer="+token;
    }

    @Override
    public String serviceFilter() {
        return "";
    }
}
