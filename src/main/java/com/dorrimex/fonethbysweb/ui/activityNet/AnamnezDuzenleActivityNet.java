/*
 * Gives the parent screen a path that loads one anamnez record by id, identical to the detail
 * screen's, and a separate tokenized post path.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezDuzenleActivity;

public class AnamnezDuzenleActivityNet extends AnamnezDuzenleActivity {

    @Override
    public String anamnezUrl(String id) {
        return "anamnez/anamnezDetay?id=" + id + "&Bearer=" + token;
    }

    @Override
    public String sendPostUrl() {
        return "anamnez/anamnezDuzenle?Bearer=" + token;
    }
}
