package com.dorrimex.fonethbysweb.ui.Activity;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.AnneSutuUygulamaDetayActivityJava;
import com.dorrimex.fonethbysweb.ui.activityNet.AnneSutuUygulamaDetayActivityNet;

/**
 * Breast-milk issue check (Anne Sütü Uygulama): the patient is found by işlem no (typed or scanned) as in
 * TedaviUygulamaActivity; the visit info found is passed as "hastaGelisItem" to AnneSutuUygulamaDetayActivity
 * of the same back end.
 */
public abstract class AnneSutuUygulamaActivity extends KanCikisUygulamaActivity {

    @Override
    String baslik() {
        return "Anne Sütü Uygulama";
    }

    @Override
    RootAppCombatActivity detayActivity(boolean isJava) {
        return isJava ? new AnneSutuUygulamaDetayActivityJava() : new AnneSutuUygulamaDetayActivityNet();
    }
}
