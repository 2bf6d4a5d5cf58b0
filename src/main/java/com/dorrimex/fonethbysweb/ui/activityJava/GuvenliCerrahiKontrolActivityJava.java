/*
 * Returns the GuvenliCerrahiKontrol endpoint path, which ends in ? so a query string can be
 * appended directly.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GuvenliCerrahiKontrolActivity;

public class GuvenliCerrahiKontrolActivityJava extends GuvenliCerrahiKontrolActivity {
    @Override
    public String urlService() {
        return "hbys-rs/hbys/Ameliyat/GuvenliCerrahiKontrol?";
    }
}
