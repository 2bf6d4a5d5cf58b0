/*
 * Returns an empty service URL for the GebeIzlemDetayActivity screen, whatever codeId it receives.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.GebeIzlemDetayActivity;

public class GebeIzlemDetayActivityNet extends GebeIzlemDetayActivity {

    @Override
    public String ServiceUrl(String codeId) {
        return "";
    }
}
