package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.VizitEkleActivity;

public class VizitEkleActivityJava extends VizitEkleActivity {
    @Override
    public String sendPostUrl(String uniqueHareketId, String aciklama) {
        // Both values are inserted as path segments without URL encoding.
        return "hbys-rs/hbys/Klinik/Klinik/insertVizitAciklama/" + uniqueHareketId + "/" + aciklama;
    }
}
