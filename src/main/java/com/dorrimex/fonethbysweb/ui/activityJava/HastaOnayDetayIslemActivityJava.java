/*
 * Returns the fixed eOrderHastaOnay endpoint path, with no trailing ? and no parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HastaOnayDetayIslemActivity;

public class HastaOnayDetayIslemActivityJava extends HastaOnayDetayIslemActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/EOrderHastaOnay/eOrderHastaOnay";
    }
}
