/*
 * Overrides PersonelIzinFormActivity so that serviceUrl returns an empty string.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelIzinFormActivity;

public class PersonelIzinFormActivityNet extends PersonelIzinFormActivity {
    @Override
    public String serviceUrl() {
        return "";
    }
}
