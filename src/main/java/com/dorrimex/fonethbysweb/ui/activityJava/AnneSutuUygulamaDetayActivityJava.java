/*
 * Supplies the AnneSutu paths for the detail screen: one that lists stock info by product and
 * detail number, and one that marks a product as used.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AnneSutuUygulamaDetayActivity;

public class AnneSutuUygulamaDetayActivityJava extends AnneSutuUygulamaDetayActivity {
    @Override
    public String orderUrl(String urunNo, String detayNo) {
        // Both numbers become path segments in order; urunNo 5 and detayNo 9 give
        // .../getTalepDetayStokInfoListByUrunNo/5/9.
        return "hbys-rs/hbys/AnneSutu/AnneSutuIstekIslemleri/getTalepDetayStokInfoListByUrunNo/"+urunNo+"/"+detayNo;
    }

    @Override
    public String tDogrulamaUrl(String id) {
        return "hbys-rs/hbys/AnneSutu/AnneSutuIstekIslemleri/setUrunCikisUygulama/"+id;
    }

    @Override
    public String orderFilter() {
        return null;
    }
}
