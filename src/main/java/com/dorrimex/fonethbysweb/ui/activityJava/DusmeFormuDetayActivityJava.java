/*
 * Builds the single-record path for DusmeFormuDetayActivity by appending the id as the last
 * segment, e.g. id "7" gives ".../getKayit/7".
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeFormuDetayActivity;

public class DusmeFormuDetayActivityJava extends DusmeFormuDetayActivity {

    @Override
    public String serviceUrl(String id) {
        return "hbys-rs/hbys/Indikator/HastaDusme/getKayit/" + id;
    }
}
