/*
 * Supplies the two paths for the edit screen: getKayit/{id} to read a record and updateKayit to
 * save it. The update path carries no id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezDuzenleActivity;

public class AnamnezDuzenleActivityJava extends AnamnezDuzenleActivity {
    @Override
    public String anamnezUrl(String id) {
        return "hbys-rs/hbys/Tibbi/HastaAnamnez/getKayit/"+id;
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Tibbi/HastaAnamnez/updateKayit";
    }
}
