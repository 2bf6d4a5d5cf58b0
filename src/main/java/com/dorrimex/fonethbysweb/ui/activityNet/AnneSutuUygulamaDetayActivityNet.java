/*
 * Overrides the parent's three hooks: an order filter, an order URL taking id and tc, and a tc
 * check URL. All three return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AnneSutuUygulamaDetayActivity;

public class AnneSutuUygulamaDetayActivityNet extends AnneSutuUygulamaDetayActivity{
    @Override
    public String orderFilter() {
        return null;
    }

    @Override
    public String orderUrl(String id, String tc) {
        return null;
    }

    @Override
    public String tDogrulamaUrl(String tc) {
        return null;
    }
}
