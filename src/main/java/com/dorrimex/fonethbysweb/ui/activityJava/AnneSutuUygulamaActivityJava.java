/*
 * Returns the HastaBirimSevk lookup path, with the islemNo appended as the final segment; islemNo
 * 123 ends in .../123.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AnneSutuUygulamaActivity;

public class AnneSutuUygulamaActivityJava extends AnneSutuUygulamaActivity {
    @Override
    public String serviceUrl(String islemNo) {
        return "hbys-rs/hbys/Tibbi/HastaBirimSevk/getBirimSevkInfoByIslemNo/"+islemNo;
    }
}
