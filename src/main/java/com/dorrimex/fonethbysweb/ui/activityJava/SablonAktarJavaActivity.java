/*
 * Supplies SablonAktarActivity's endpoint paths: loading a template by id, a change-permission
 * check, and the EOrder update used to save.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.SablonAktarActivity;

public class SablonAktarJavaActivity extends SablonAktarActivity {

    @Override
    public String getSablonUrl(Long sablonId) {
        // A null id is concatenated as the text "null".
        return "hbys-rs/hbys/Yonetim/Sablon/getSablon/"+sablonId;
    }

    @Override
    public String checkYetki() {
        return "hbys-rs/hbys/Stok/StokCikisServisDepoHasta/checkDegistirmeyetki?";
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Stok/EOrder/updateKayit";
    }
}
