/*
 * Gives a parent nursing care plan detail screen the paths for loading a care plan and a
 * referral's warning info by id; the PDF path is an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireBakimPlaniDetayActivity;

public class hemsireBakimPlaniDetayJava extends HemsireBakimPlaniDetayActivity {

    @Override
    public String ServiceUrlPdf(String id) {
        return "";
    }

    @Override
    public String ServiceUrlHemsire(String id) {
        return "hbys-rs/hbys/Hemsire/Nanda/NandaHemsireBakimPlani/getKayit/" + id;
    }

    @Override
    public String ServiceUrlHasta(String id) {
        return "hbys-rs/hbys/Tibbi/HastaBirimSevk/getSevkUyariInfo/" + id;
    }
}
