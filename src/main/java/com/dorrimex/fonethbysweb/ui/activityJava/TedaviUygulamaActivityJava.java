/*
 * serviceUrl returns the HastaBirimSevk lookup path with hastaceno appended as its last segment.
 * The onmuayene argument does not affect the URL.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.TedaviUygulamaActivity;

public class TedaviUygulamaActivityJava extends TedaviUygulamaActivity
{
    @Override
    public String serviceUrl(String hastaceno, String onmuayene) {
        return "hbys-rs/hbys/Tibbi/HastaBirimSevk/getBirimSevkInfoByIslemNo/"+hastaceno;
    }
}
