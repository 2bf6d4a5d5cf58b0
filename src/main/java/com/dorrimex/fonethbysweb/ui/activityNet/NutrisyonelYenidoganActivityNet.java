package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelYenidoganActivity;

/**
 * Overrides both path hooks of NutrisyonelYenidoganActivity to return null, whatever dates are
 * passed.
 */
public class NutrisyonelYenidoganActivityNet extends NutrisyonelYenidoganActivity {
    @Override
    public String serviceUrl() {
        return null;
    }

    @Override
    public String serviceFilter(String date1, String date2) {
        return null;
    }
}
