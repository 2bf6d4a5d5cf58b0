/*
 * Supplies KlinikIzlemEkleActivity with the klinik detail, doctor list and izlem add paths, each
 * with the inherited token as Bearer. It also hides the notes area on this screen.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikIzlemEkleActivity;

public class KlinikIzlemEkleActivityNet extends KlinikIzlemEkleActivity {
    @Override
    public String klinikUrl(String islemNo) {
        return "klinik/klinikDetay?hkid=" + islemNo + "&Bearer=" + token;
    }

    @Override
    public String doktorUrl() {
        return "randevu/doktorList?Bearer=" + token;
    }

    @Override
    public String doktorFilter() {
        return "";
    }

    @Override
    public void desingTextArea(LinearLayout notlarLayout) {
        // View.GONE removes the notes layout from the layout pass, so it takes no space, unlike
        // INVISIBLE.
        notlarLayout.setVisibility(View.GONE);
    }

    @Override
    public String sendPostUrl() {
        return "klinik/klinikIzlemEkle?Bearer=" + token;
    }
}
