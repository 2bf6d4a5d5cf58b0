/*
 * Gives the HastaTransferTakip add screen two paths: the createKayit path it saves to and the
 * personel select-list it loads choices from. Neither ends in ?.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HastaTransferTakipEkleActivity;

public class HastaTransferTakipEkleActivityJava extends HastaTransferTakipEkleActivity {
    @Override
    public String ServiceCreateUrl() {
        return "hbys-rs/hbys/HastaTransferTakip/HastaTransferTakip/createKayit";
    }

    @Override
    public String ServicePersonelUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/personel";
    }
}
