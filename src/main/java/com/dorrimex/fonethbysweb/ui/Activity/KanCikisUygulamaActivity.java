package com.dorrimex.fonethbysweb.ui.Activity;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.KanCikisUygulamaDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.KanCikisUygulamaDetayActivityNet;

/**
 * Blood-unit issue check at the bedside (Kan Çıkış Uygulama): the patient is found by işlem no (typed or scanned)
 * as in TedaviUygulamaActivity; the visit info found is passed as "hastaGelisItem" to KanCikisUygulamaDetayActivity
 * of the same back end.
 */
public abstract class KanCikisUygulamaActivity extends TedaviUygulamaActivity {

    /**
     * Path (with query) appended to UrlHead that returns the visit of an işlem no.
     */
    public abstract String serviceUrl(String islemNo);

    @Override
    public String serviceUrl(String islemNo, String islemYil) {
        return serviceUrl(islemNo);
    }

    @Override
    String baslik() {
        return "Kan Çıkış Uygulama";
    }

    @Override
    RootAppCombatActivity detayActivity(boolean isJava) {
        return isJava ? new KanCikisUygulamaDetayActivityJava() : new KanCikisUygulamaDetayActivityNet();
    }
}
