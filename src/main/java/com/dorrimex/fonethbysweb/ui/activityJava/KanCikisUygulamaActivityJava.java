/*
 * Builds the path that looks up a birim sevk record by islemNo.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KanCikisUygulamaActivity;

public class KanCikisUygulamaActivityJava extends KanCikisUygulamaActivity {

    @Override public String serviceUrl(String islemNo) {
        // islemNo is appended as a raw path segment.
        return "hbys-rs/hbys/Tibbi/HastaBirimSevk/getBirimSevkInfoByIslemNo/" + islemNo;
    }
}
