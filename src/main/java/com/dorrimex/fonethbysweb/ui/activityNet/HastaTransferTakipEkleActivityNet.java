/*
 * Answers both hooks of HastaTransferTakipEkleActivity with null: the personnel list URL and the
 * create URL.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HastaTransferTakipEkleActivity;

public class HastaTransferTakipEkleActivityNet extends HastaTransferTakipEkleActivity {
    @Override
    public String ServicePersonelUrl() {
        return null;
    }

    @Override
    public String ServiceCreateUrl() {
        return null;
    }
}
