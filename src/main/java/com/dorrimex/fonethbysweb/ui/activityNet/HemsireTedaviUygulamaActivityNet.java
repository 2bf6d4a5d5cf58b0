/*
 * Builds the treatment application request. serviceUrl has no '?', and each filter starts with a
 * path suffix, so joined together they read stok/hemsirelikTedaviUygByOrderNo?... or
 * stok/hemsirelikTedaviUygulama?... The PDF, saat, iptal and uygulama URL hooks return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireTedaviUygulamaActivity;

import java.util.List;

public class HemsireTedaviUygulamaActivityNet extends HemsireTedaviUygulamaActivity {
    @Override
    public String serviceUrl() {
        return "stok/hemsirelikTedaviUyg";
    }

    @Override
    public String serviceFilter(String tfno,String date1,String date2,String orderTurAra,String orderTurId,
                                   String kabulDurumId,String uygulamaDurumId,String hkid) {
        String filter="";
        try{
            // A non-empty tfno selects the by-order-number query and ignores every other filter.
            // An empty tfno sends the date, kabul, uygulama, orderTurId and hkid values. A null
            // tfno throws here, and filter stays empty.
            if (tfno.length()>0){
                filter="ByOrderNo?orderId="+tfno+"&Bearer="+token;
            }else {
                filter = "ulama?date1=" + date1 + "&date2=" + date2 + "&kabulDurumId=" + kabulDurumId + "&uygulamaDurumId="
                        + uygulamaDurumId + "&orderTurId=" + orderTurId + "&hkid=" + hkid + "&Bearer=" + token;
            }
        }catch (Exception ex){
            ex.toString();
        }
        return filter;
    }

    @Override
    public String servicePdfURl(List<String> genelOrderList, String kritter) {
        return null;
    }

    @Override
    public String serviceTplSaatUrl() {
        return null;
    }

    @Override
    public String serviceTdvIptlUrl() {
        return null;
    }

    @Override
    public String serviceTdvUygUrl() {
        return null;
    }
}
