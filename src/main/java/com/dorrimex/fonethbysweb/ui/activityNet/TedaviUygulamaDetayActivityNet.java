/*
 * Overrides TedaviUygulamaDetayActivity with the tedaviUygulama2 path, which ends in '?'.
 * orderFilter builds its query from orderNo, then birimSevkId, then the token. tDogrulamaUrl
 * returns a tedaviDogrulamaKontrol path carrying islemId and the token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.TedaviUygulamaDetayActivity;

public class TedaviUygulamaDetayActivityNet extends TedaviUygulamaDetayActivity {
    @Override
    public String orderUrl() {
        return "stok/tedaviUygulama2?";
    }

    @Override
    public String orderFilter(String birimSevkId,String orderNo) {

        String orderFilter="";
        try {
            orderFilter = "orderNo="+orderNo+ "&birimSevkId="+birimSevkId + "&Bearer=" + token;
        }
        catch (Exception e)
        {
            e.toString();
        }
        return orderFilter;
    }

    @Override
    public String tDogrulamaUrl(String islemId,String secim,String saat) {
        return "stok/tedaviDogrulamaKontrol?id=" + islemId +"&Bearer=" + token;
    }
}
