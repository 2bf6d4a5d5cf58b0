/*
 * Returns the Klinik getKayit path for a birimSevkId, the same path that
 * KlinikDetayActivityJava.klinikUrl builds.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikDoktorNotlariActivity;

public class KlinikDoktorNotlariActivityJava  extends KlinikDoktorNotlariActivity {
    @Override
    public String serviceUrl(String birimSevkId) {
        return "hbys-rs/hbys/Klinik/Klinik/getKayit/" + birimSevkId;
    }
}
