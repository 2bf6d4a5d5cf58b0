/*
 * Each override of TeknikServisIstekActivity in this class returns null, including sendPostUrl.
 * kategoriFilter does not read its marka argument, so every call here gives null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisIstekActivity;

public class TeknikServisIstekActivityNet extends TeknikServisIstekActivity{
    @Override
    public String sendPostUrl() {
        return null;
    }

    @Override
    public String orgUrl() {
        return null;
    }

    @Override
    public String sinifUrl() {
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
    public String kategoriFilter(String marka) {
        return null;
    }
}
