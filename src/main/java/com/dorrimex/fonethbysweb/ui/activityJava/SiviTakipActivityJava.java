/*
 * Gives SiviTakipActivity the SiviTakip list path and a query string that filters by the patient
 * id in filt and returns page 1 with up to 100 rows, sorted by id ascending.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.SiviTakipActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SiviTakipActivityJava extends SiviTakipActivity
{
    @Override
    public String serviceFilter(String filt)
    {
        String filter = "";

        try
        {
            // filt is inserted as a bare JSON number, so "42" yields value 42. If UTF-8 encoding
            // fails, the empty string is returned.
            filter = "?filter=" + URLEncoder.encode("[{\"property\":\"hastaGelis.hasta.id\",\"value\":" + filt + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8") + "&page=1&start=0&limit=100&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return filter;
    }

    @Override
    public String serviceUrl()
    {
        return "hbys-rs/hbys/Tibbi/SiviTakip/getSiviTakipList";
    }
}
