/*
 * Supplies the leave form screen with the relative path of the getBitisTarihi service, with no
 * query part.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelIzinFormActivity;

public class PersonelIzinFormActivityJava extends PersonelIzinFormActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Personel/PersonelTakip/getBitisTarihi";
    }
}
