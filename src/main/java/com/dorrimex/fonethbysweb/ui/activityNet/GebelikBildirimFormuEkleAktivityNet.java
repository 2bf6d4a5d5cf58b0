/*
 * Gives GebelikBildirimFormuEkleAktivity a null save URL from its only override, serviceKaydetUrl.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GebelikBildirimFormuEkleAktivity;

public class GebelikBildirimFormuEkleAktivityNet extends GebelikBildirimFormuEkleAktivity {

    @Override
    public String serviceKaydetUrl() {
        return null;
    }
}
