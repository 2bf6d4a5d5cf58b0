/*
 * Builds the requests for a treatment application screen that lists planned order entries.
 * serviceFilter returns one page of at most 100 plan entries within a date range for one
 * birimSevk. It narrows them either by order number or by order type and status. servicePdfURl
 * builds a report request for chosen entry ids, and the remaining methods return fixed action
 * endpoint paths.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireTedaviUygulamaActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class HemsireTedaviUygulamaActivityJava extends HemsireTedaviUygulamaActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/EOrderPlanDetay/getEOrderUygulaList?";
    }

    @Override
    public String serviceFilter(String hastaGelisKodu, String baslangic, String bitis, String gridPosition, String eOrderTurleri, String eOrderDurumu, String uyguaDurumu, String mobilPosition) {
        String kriter = "";
        try {
            // A hastaGelisKodu that is a valid order number narrows the list to that order. Otherwise the order
            // type, order status and application status filters apply. Both branches keep the date
            // range and the birimSevk.id filter.
            if (hastaGelisKodu.length() > 0 && isOrderNo(hastaGelisKodu)) {
                // Integer.valueOf normalizes the number, so "0042" is sent as 42. It cannot throw
                // here because isOrderNo has already parsed the same text.
                kriter = "&filterMap=&filter=" + URLEncoder.encode("[" +
                    "{\"index\":1,\"property\":\"tarih\",\"value\":\""+baslangic+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"}," +
                    "{\"index\":2,\"property\":\"tarih\",\"value\":\""+bitis+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}," +
                    "{\"index\":3,\"property\":\"eorderPlan.eorder.birimSevk.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                    "{\"index\":4,\"property\":\"orderNo\",\"value\":"+Integer.valueOf(hastaGelisKodu)+",\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"}]","UTF-8");
            } else {
                // eOrderTurleri, eOrderDurumu and uyguaDurumu are inserted unquoted as enum
                // values, so each must already be a valid JSON literal, such as a quoted constant
                // name or a number.
                kriter = "&filterMap=&filter="+ URLEncoder.encode("[" +
                    "{\"index\":1,\"property\":\"tarih\",\"value\":\""+baslangic+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"}," +
                    "{\"index\":2,\"property\":\"tarih\",\"value\":\""+bitis+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}," +
                    "{\"index\":3,\"property\":\"eorderPlan.eorder.turu\",\"value\":"+eOrderTurleri+",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.EOrderTuru\",\"operator\":\"=\"}," +
                    "{\"index\":4,\"property\":\"eorderPlan.eorder.durum\",\"value\":"+eOrderDurumu+",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.EOrderDurum\",\"operator\":\"=\"}," +
                    "{\"index\":5,\"property\":\"uygulamaDurumu\",\"value\":"+uyguaDurumu+",\"filterType\":\"kriterPanel\",\"isEnum\":\"true\",\"type\":\"tr.com.fonet.hbys.common.enums.EOrderUygulamaDurumu\",\"operator\":\"=\"}," +
                    "{\"index\":6,\"property\":\"eorderPlan.eorder.birimSevk.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            }
            // page and limit fix the request to the first 100 rows, and later rows are not fetched
            // by this string.
            kriter = kriter + "&page=1&start=0&limit=100";
            // Results are sorted by planned application time, then by order type, so entries due
            // at the same time are grouped by type.
            kriter = kriter + "&sort=" + URLEncoder.encode("[{\"property\":\"planlananUygulamaSaati\",\"direction\":\"ASC\"},{\"property\":\"eorderPlan.eorder.turu\",\"direction\":\"ASC\"}]","UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return kriter;

    }

    /**
     * Treats text as an order number only if Integer.parseInt accepts it. For example, "123" and
     * "-5" pass, while "12a", "" and "3000000000" (beyond int range) fail through
     * NumberFormatException.
     */
    private static boolean isOrderNo(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String servicePdfURl(List<String> recNo, String sender) {
        String result = "";
        try {
            // The recNo list is written through its toString, which for the standard list classes
            // gives a bracketed list like [12, 15] that suits the IN operator. sender fills the
            // birimSevk.id criterion with the "_" operator.
            result = "hbys-rs/hbys/Stok/EOrderPlanDetay/tedaviDefteriRapor?filter=" + URLEncoder.encode("["
                    + "{\"property\":\"id\",\"value\":"+ recNo +",\"type\":\"Long\",\"operator\":\"IN\"}," +
                    "{\"property\":\"eorderPlan.eorder.birimSevk.id\",\"value\":"+sender+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"_\"}]","UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String serviceTdvIptlUrl() {
        return "hbys-rs/hbys/Stok/EOrderPlanDetay/eOrderTedaviUygulaIptal";
    }

    @Override
    public String serviceTdvUygUrl() {
        return "hbys-rs/hbys/Stok/EOrderPlanDetay/eOrderTedaviUygula";
    }

    /**
     * Shares its path with serviceTdvUygUrl, so both methods reach the same endpoint.
     */
    @Override
    public String serviceTplSaatUrl() {
        return "hbys-rs/hbys/Stok/EOrderPlanDetay/eOrderTedaviUygula";
    }


}
