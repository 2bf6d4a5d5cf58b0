/*
 * Extends GebelikBildirimFormuEkleAktivity only to supply a fixed relative service path string
 * through serviceKaydetUrl.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GebelikBildirimFormuEkleAktivity;

public class GebelikBildirimFormuEkleAktivityJava extends GebelikBildirimFormuEkleAktivity {
    @Override
    public String serviceKaydetUrl() {
        // Same constant on every call, written with no leading slash.
        return "hbys-rs/hbys/SaglikNet/GebelikBildirim/createKayit";
    }
}
