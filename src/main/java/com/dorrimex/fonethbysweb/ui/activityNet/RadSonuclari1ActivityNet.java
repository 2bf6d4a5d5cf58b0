/*
 * Overrides RadSonuclari1Activity with the radyolojiSonuclari1 path, which ends in '?', and a
 * query whose id and tumu follow kontrolId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.RadSonuclari1Activity;

public class RadSonuclari1ActivityNet extends RadSonuclari1Activity {
    @Override
    public String serviceUrl() {
        return "radyoloji/radyolojiSonuclari1?";
    }

    /**
     * kontrolId 0 sends userId, while 1 and 2 send orderId, and tumu repeats kontrolId. For
     * example, 2 with orderId 5 gives id=5&tumu=2&Bearer=<token>. Other values give "".
     */
    @Override
    public String serviceFilter(String filter, String userId, String orderId,int kontrolId) {
        String servisFilter="";
        try {
            switch (kontrolId)
            {
                case 0: servisFilter="id="+userId+"&tumu=0&Bearer="+ token;
                break;
                case 1: servisFilter="id="+orderId+"&tumu=1&Bearer="+ token;
                break;
                case 2: servisFilter="id="+orderId+"&tumu=2&Bearer="+ token;
                break;
            }
        }
        catch (Exception e)
        {
            e.toString();
        }
        return servisFilter;
    }
}
