/*
 * Supplies DusmeFormuEkleActivity with two endpoint paths: one for the user-organisation list and
 * one for creating a record. Neither path carries a query string.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeFormuEkleActivity;

public class DusmeFormuEkleActivityJava extends DusmeFormuEkleActivity {

    @Override
    public String kullaniciServiceUrl() {
        return "hbys-rs/hbys/Yonetim/Kullanici/getKullaniciOrganizasyonList";
    }

    @Override
    public String ServiceUrl() {
        return "hbys-rs/hbys/Indikator/HastaDusme/createKayit";
    }
}
