/*
 * Gives TedaviUygulamaDetayActivity the paths for the order drug verification list and for
 * applying a drug barcode. It also builds a filter that selects one order number within one
 * birimSevk.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.TedaviUygulamaDetayActivity;

import java.net.URLEncoder;

public class TedaviUygulamaDetayActivityJava extends TedaviUygulamaDetayActivity
{
    @Override
    public String orderFilter(String birimSevkId, String orderNo)
    {
        String filter = "";
        try {
            // Both ids go in as bare JSON numbers. For example, orderNo "3" and birimSevkId "88"
            // give orderNo = 3 and eorderPlan.eorder.birimSevk.id = 88. The string begins with
            // "?".
            filter = filter + "?filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"orderNo\",\"value\":" + orderNo + ",\"type\":\"Long\",\"operator\":\"=\"},{\"property\":\"eorderPlan.eorder.birimSevk.id\",\"value\":" + birimSevkId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String tDogrulamaUrl(String barcode, String orderPlanID, String orderKayitID)
    {
        // Only barcode enters the path; orderPlanID and orderKayitID do not affect the URL.
        return "hbys-rs/hbys/Klinik/Klinik/updateIlacBarkodUygula/"+barcode;
    }

    @Override
    public String orderUrl()
    {
        return "hbys-rs/hbys/Klinik/Klinik/getOrderIlacDogrulamaList";
    }
}
