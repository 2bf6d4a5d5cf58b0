/*
 * Overrides PatolojiListesiActivity with a path and a filter that both return an empty string,
 * whatever dates, numbers or durum are passed.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PatolojiListesiActivity;

public class PatolojiListesiActivityNet extends PatolojiListesiActivity {
    @Override
    public String patUrl() {
        return "";
    }

    @Override
    public String patFilter(String tarih1,String tarih2,String islemNo,String biyopsiNo,String yil,String durum) {
        return "";
    }
}
