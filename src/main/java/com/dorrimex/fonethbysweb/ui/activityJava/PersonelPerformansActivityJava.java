/*
 * Supplies the relative endpoint paths and query fragments for a staff performance screen: one
 * path for the staff picker list and one for the score list. The score list is filtered by a date
 * range and one staff id. Each filter is a JSON array that is URL-encoded and attached as a query
 * parameter after the path's trailing "?".
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelPerformansActivity;

import java.net.URLEncoder;

public class PersonelPerformansActivityJava extends PersonelPerformansActivity {

    @Override
    public String personelUrl(){return "hbys-rs/hbys/Sistem/SelectList/getList/doktor?";}

    @Override
    public String serviceUrl(){return "hbys-rs/hbys/EkPrim/HamPuan/getPuanIslemTurList?";}

    /**
     * Builds three criteria. The first two take t.tarih from the start date at 00:00:00 to the end
     * date at 23:59:59, so both ends count as whole days. The third matches one staff id, quoted
     * but typed Long. The result begins with "&", which follows the "?" that ends serviceUrl.
     */
    @Override
    public String servisFilter(String baslangicTarihi, String bitisTarihi, String personelId){
        String sonuc = "";
        try {
            sonuc += "&filterMap=&filter=" + URLEncoder.encode("[" +
                    "{\"index\":1," +
                    "\"property\":\"t.tarih\"," +
                    "\"value\":\"" + baslangicTarihi + " 00:00:00\"," +
                    "\"filterType\":\"kriterPanel\"," +
                    "\"type\":\"date\"," +
                    "\"operator\":\">=\"}," +
                    "{\"index\":2," +
                    "\"property\":\"t.tarih\"," +
                    "\"value\":\"" + bitisTarihi + " 23:59:59\"," +
                    "\"filterType\":\"kriterPanel\"," +
                    "\"type\":\"date\"," +
                    "\"operator\":\"<=\"}," +
                    "{\"index\":3," +
                    "\"property\":\"t.personel.id\"," +
                    "\"value\":\"" + personelId + "\"," +
                    "\"filterType\":\"kriterPanel\"," +
                    "\"type\":\"Long\"," +
                    "\"operator\":\"=\"}" +
                    "]", "UTF-8");
            // Only the first page of at most 100 rows is requested.
            sonuc += "&page=1&start=0&limit=100";
            sonuc += "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"id\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }

    /**
     * Adds only an id-ascending sort, with no filter and no paging parameters.
     */
    @Override
    public String personelFilter(){
        String sonuc = "";
        try {
            sonuc = "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"id\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }


}
