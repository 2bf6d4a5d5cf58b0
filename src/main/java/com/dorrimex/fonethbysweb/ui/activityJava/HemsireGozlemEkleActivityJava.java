/*
 * Supplies the paths for a form that adds a nursing observation: one lists nurse staff for
 * selection, and the other is the creation endpoint returned by sendPostUrl.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlemEkleActivity;

import java.net.URLEncoder;

public class HemsireGozlemEkleActivityJava extends HemsireGozlemEkleActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/personelHemsire?";
    }

    @Override
    public String serviceFilter() {
        String result = "";
        try {
            result = "";
            // Begins with "&" since serviceUrl ends in "?". It asks for one page of up to 2000
            // entries, ordered by id ascending.
            result = result + "&page=1&start=0&limit=2000";
            result = result + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }
        catch (Exception e) {
            e.toString();
        }
        return result;
    }
    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Hemsire/HemsireGozlem/createKayit";
    }

}
