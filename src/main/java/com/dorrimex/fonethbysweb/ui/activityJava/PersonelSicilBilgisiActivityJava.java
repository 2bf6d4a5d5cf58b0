/*
 * Supplies the endpoint paths and search query for a staff registry lookup. servisFilter picks one
 * of three filter shapes by which input is filled: the identity number first, then the institution
 * registry number, then neither. Every shape keeps the same istenCikisNedeni IN criterion. All
 * three end with one page of 50 rows sorted by name.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PersonelSicilBilgisiActivity;

import java.net.URLEncoder;

public class PersonelSicilBilgisiActivityJava extends PersonelSicilBilgisiActivity {

    @Override
    public String birimUrl(){ return "hbys-rs/hbys/Sistem/SelectList/getList/birimPoliklinik?"; }

    @Override
    public String serviceUrl(){return "hbys-rs/hbys/Personel/Ozluk/getKayitList?";}

    /**
     * tcKimlikNo takes precedence, and kurumSicilNo is read only when tcKimlikNo is empty. Both
     * must be non-null: a null makes length() throw inside the try, and the method then returns
     * "".
     */
    @Override
    public String servisFilter(String tcKimlikNo, String kurumSicilNo){
        String sonuc = "";
        try {
            // The identity number goes into the JSON without quotes, so it is sent as a JSON
            // number even though the criterion type is String. A digits-only value such as "12345"
            // stays valid JSON.
            if(tcKimlikNo.length()>0)
                sonuc = "&filter=" + URLEncoder.encode("[" +
                        "{\"index\":1," +
                        "\"property\":\"personel.kimlik.tcKimlikNo\"," +
                        "\"value\":" + tcKimlikNo + "," +
                        "\"filterType\":\"kriterPanel\"," +
                        "\"type\":\"String\"," +
                        "\"operator\":\"=\"},"+
                        "{\"index\":2,"+
                        "\"property\":\"istenCikisNedeni\","+
                        "\"value\":[0,11,14,16,18],"+
                        "\"filterType\":\"kriterPanel\","+
                        "\"isEnum\":true,"+
                        "\"type\":\"tr.com.fonet.hbys.common.enums.PersonelAyrilmaNedeni\","+
                        "\"operator\":\"IN\"}" +
                        "]", "UTF-8");
            else if(kurumSicilNo.length()>0) {
                // Only a leading wildcard is added. With LIKE, "123" becomes "%123" and matches
                // registry numbers that end in 123, such as "00123".
                String kurumSicilNoD = "%" + kurumSicilNo;
                sonuc = "&filter=" + URLEncoder.encode("[" +
                        "{\"index\":1,"+
                        "\"property\":\"istenCikisNedeni\","+
                        "\"value\":[0,11,14,16,18],"+
                        "\"filterType\":\"kriterPanel\","+
                        "\"isEnum\":true,"+
                        "\"type\":\"tr.com.fonet.hbys.common.enums.PersonelAyrilmaNedeni\","+
                        "\"operator\":\"IN\"},"+
                        "{\"index\":2," +
                        "\"property\":\"kurumSicilNo\"," +
                        "\"value\":\"" + kurumSicilNoD + "\"," +
                        "\"filterType\":\"kriterPanel\"," +
                        "\"type\":\"String\"," +
                        "\"operator\":\"LIKE\"" +
                        "}]", "UTF-8");
            }else{
                // With both numbers empty, only the istenCikisNedeni list narrows the search.
                sonuc = "&filter=" + URLEncoder.encode("[" +
                        "{\"index\":1,"+
                        "\"property\":\"istenCikisNedeni\","+
                        "\"value\":[0,11,14,16,18],"+
                        "\"filterType\":\"kriterPanel\","+
                        "\"isEnum\":true,"+
                        "\"type\":\"tr.com.fonet.hbys.common.enums.PersonelAyrilmaNedeni\","+
                        "\"operator\":\"IN\"}" +
                        "]", "UTF-8");
            }
            // Appended after whichever filter was chosen, giving the first page of 50 rows.
            sonuc += "&page=1&start=0&limit=50";
            sonuc += "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"personel.kimlik.adiSoyadi\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }

    /**
     * The empty string means the unit list request gets no extra query parameters.
     */
    @Override
    public String birimFilter(){
        return "";
    }

}
