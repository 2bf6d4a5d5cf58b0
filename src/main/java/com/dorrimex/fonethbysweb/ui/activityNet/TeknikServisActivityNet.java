/*
 * Every URL and filter override of TeknikServisActivity returns null here. The eight arguments of
 * serviceFilter and the kategoriId of kategoriFilter are never read, so each call yields null
 * whatever the input.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisActivity;

public class TeknikServisActivityNet extends TeknikServisActivity {
    @Override
    public String orgUrl() {
        return null;
    }

    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String hastaneKodu, String servisKodu, String ipdurum, String tarih, String id, String yil, String tarih2, String birimId) {
        return null;
    }

    @Override
    public String birimUrl() {
        return null;
    }

    @Override
    public String kategoriUrl() {
        return null;
    }

    @Override
    public String kategoriFilter(String kategoriId) {
        return null;
    }

    @Override
    public String sinifUrl() {
        return null;
    }
}
