/*
 * Supplies the getTalepDetayStokInfoListByKanNo and setKanCikisUygulama paths, both keyed by
 * talepNo.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KanCikisUygulamaDetayActivity;

public class KanCikisUygulamaDetayActivityJava extends KanCikisUygulamaDetayActivity {

    @Override public String orderUrl(String talepNo, String kanNo) {
        // kanNo becomes a second path segment after talepNo.
        return "hbys-rs/hbys/KanMerkezi/IstekIslemleri/getTalepDetayStokInfoListByKanNo/" + talepNo
                + "/" + kanNo;
    }

    /**
     * No query string is built for this request; null is returned rather than an empty string.
     */
    @Override public String orderFilter() {
        return null;
    }

    @Override public String tDogrulamaUrl(String talepNo) {
        return "hbys-rs/hbys/KanMerkezi/IstekIslemleri/setKanCikisUygulama/" + talepNo;
    }
}
