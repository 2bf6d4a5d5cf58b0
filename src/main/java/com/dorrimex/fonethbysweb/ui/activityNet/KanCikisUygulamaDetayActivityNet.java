/*
 * Overrides the order, order-filter and tDogrulama path hooks of KanCikisUygulamaDetayActivity.
 * Each returns null whatever hkId or islemNo it receives.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KanCikisUygulamaDetayActivity;

public class KanCikisUygulamaDetayActivityNet extends KanCikisUygulamaDetayActivity {
    @Override
    public String orderUrl(String hkId, String islemNo) {
        return null;
    }

    @Override
    public String orderFilter() {
        return null;
    }

    @Override
    public String tDogrulamaUrl(String hkId) {
        return null;
    }
}
