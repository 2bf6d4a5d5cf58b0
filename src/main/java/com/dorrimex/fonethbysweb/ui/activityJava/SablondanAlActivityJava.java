/*
 * Supplies SablondanAlActivity's endpoint paths: the form template list, loading one template by
 * id, a change-permission check, and the EOrder update used to save.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.SablondanAlActivity;

public class SablondanAlActivityJava extends SablondanAlActivity {

    @Override
    public String getSablonUrl(Long sablonId) {
        return "hbys-rs/hbys/Yonetim/Sablon/getSablon/"+sablonId;
    }

    @Override
    public String checkYetki() {
        return "hbys-rs/hbys/Stok/StokCikisServisDepoHasta/checkDegistirmeyetki?";
    }

    @Override
    public String getSablonListUrl() {
        // The trailing '?' lets query parameters be appended directly.
        return "hbys-rs/hbys/Yonetim/Sablon/getFormSablonList?";
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Stok/EOrder/updateKayit";
    }
}
