/*
 * Builds the tedaviUygulamaByIslemNo path with islemNo and characters 2–3 of islemYil, so 2024
 * sends yil=24. An islemYil shorter than four characters makes substring throw.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.TedaviUygulamaActivity;

public class TedaviUygulamaActivityNet extends TedaviUygulamaActivity {
    @Override
    public String serviceUrl(String islemNo,String islemYil) {
        return "tedavi/tedaviUygulamaByIslemNo?islemNo="+islemNo+"&yil="+islemYil.substring(2, 4) +"&Bearer=" + token;
    }
}
