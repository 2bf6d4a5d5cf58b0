/*
 * Overrides RadSonuclari2Activity with two paths that carry the token: radyolojiSonuclari2, which
 * sends muayeneId as risOrderId, and getPacsAdress by accesionNumber.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.RadSonuclari2Activity;

public class RadSonuclari2ActivityNet extends RadSonuclari2Activity {
    @Override
    public String radSonucUrl(String muayeneId) {
        return "radyoloji/radyolojiSonuclari2?risOrderId=" + muayeneId+"&Bearer="+ token;
    }

    @Override
    public String pacsUrl(String accesionNumber) {
        return "radyoloji/getPacsAdress?accesionNumber=" + accesionNumber + "&Bearer=" + token;
    }
}
