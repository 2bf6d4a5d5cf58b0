/*
 * Supplies the IndikatorBasi paths for adding a record: createKayit to post it and getKayit/{id}
 * to load one record by id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.BasiUlseriKayitEkleActivity;

public class BasiUlseriKayitEkleActivityJava extends BasiUlseriKayitEkleActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Tibbi/IndikatorBasi/createKayit";
    }

    @Override
    public String serviceDetayUrl(String id) {
        return "hbys-rs/hbys/Tibbi/IndikatorBasi/getKayit/"+id;
    }
}
