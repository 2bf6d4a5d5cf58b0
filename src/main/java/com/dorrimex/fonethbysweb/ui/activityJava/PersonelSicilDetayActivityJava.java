/*
 * Supplies the path for one staff record by id and the path for that record's leave-entitlement
 * list. It also builds the filter that ties the leave list to one record id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelSicilDetayActivity;

import java.net.URLEncoder;

public class PersonelSicilDetayActivityJava extends PersonelSicilDetayActivity {

    @Override
    public String sicilUrl(String kayitId){
        return "hbys-rs/hbys/Personel/Ozluk/getKayit/" + kayitId ;
    }

    @Override
    public String izinOzetUrl(){
        // There is no trailing "?" here, which is why izinOzetFilter starts its fragment with one.
        return "hbys-rs/hbys/Personel/PersonelIzinHak/getKayitList" ;
    }

    @Override
    public String izinOzetFilter(String personelOzlukId){
        String sonuc = "";
        try {
            // The record id is inserted unquoted and typed int. Up to 1000 rows come back, sorted
            // by personelTakipTur.adi ascending.
            sonuc = "?filter=" + URLEncoder.encode("[" +
                    "{\"index\":1," +
                    "\"property\":\"personelOzluk.id\"," +
                    "\"value\":" + personelOzlukId + "," +
                    "\"filterType\":\"kriterPanel\", " +
                    "\"type\":\"int\"," +
                    "\"operator\":\"=\"}"+
                    "]", "UTF-8");
            sonuc += "&page=1&start=0&limit=1000";
            sonuc += "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"personelTakipTur.adi\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }

}
