/*
 * Names the relative create endpoint for the newborn nutrition add screen.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelYenidoganEkleActivity;

public class NutrisyonelYenidoganEkleActivityJava extends NutrisyonelYenidoganEkleActivity {
    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Tibbi/NutrisyonelYenidogan/createKayit";
    }
}
