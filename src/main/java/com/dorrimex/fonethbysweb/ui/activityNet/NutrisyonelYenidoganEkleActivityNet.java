package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelYenidoganEkleActivity;

/**
 * Overrides sendPostUrl of NutrisyonelYenidoganEkleActivity to return null.
 */
public class NutrisyonelYenidoganEkleActivityNet extends NutrisyonelYenidoganEkleActivity {
    @Override
    public String sendPostUrl() {
        return null;
    }
}
