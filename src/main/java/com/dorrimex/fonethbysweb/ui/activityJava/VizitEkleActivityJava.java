package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.VizitEkleActivity;

import java.net.URLEncoder;

public class VizitEkleActivityJava extends VizitEkleActivity {
    @Override
    public String sendPostUrl(String uniqueHareketId, String aciklama) {
        // The note is a path segment, so it goes percent-encoded (a space as %20).
        try {
            aciklama = URLEncoder.encode(aciklama, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            e.toString();
        }
        return "hbys-rs/hbys/Klinik/Klinik/insertVizitAciklama/" + uniqueHareketId + "/" + aciklama;
    }
}
