/*
 * serviceUrl points the inherited SiviTakipEkleActivity at the relative createKayit endpoint of
 * SiviTakip.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.SiviTakipEkleActivity;

public class SiviTakipEkleActivityJava extends SiviTakipEkleActivity
{
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/SiviTakip/createKayit";
    }
}
