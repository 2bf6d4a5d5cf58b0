/*
 * Names the relative create endpoint for the add screen inherited from
 * NutrisyonelRiskStrongkidsEkleActivity.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.NutrisyonelRiskStrongkidsEkleActivity;

public class NutrisyonelRiskStrongkidsEkleActivityJava extends NutrisyonelRiskStrongkidsEkleActivity {

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Tibbi/NutrisyonelCocuk/createKayit";
    }
}
