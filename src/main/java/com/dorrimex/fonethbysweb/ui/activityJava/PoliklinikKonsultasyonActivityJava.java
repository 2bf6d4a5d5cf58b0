/*
 * Supplies the paths for a consultation screen: diagnosis search, visit panel info, the doctor
 * list, creating an examination record, and a visit's consultation list. taniUrl builds the whole
 * diagnosis query itself, already percent-encoded. The doctor list gets its paging and sort from
 * doktorFilter.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikKonsultasyonActivity;

import java.net.URLEncoder;

public class PoliklinikKonsultasyonActivityJava extends PoliklinikKonsultasyonActivity {

    @Override
    public String taniUrl(String aranan){
        // aranan is inserted twice without encoding, between pieces of the query that are already
        // percent-encoded. Whatever characters it holds reach the URL unchanged.
        return "hbys-rs/hbys/Tanim/Tani/getTaniSikKullanimList?" +
                "&filter=%5B%7B%22index%22%3A1%2C%22property%22%3A%22kodu%22%2C%22value%22%3A%22%25"+aranan+"%22%2C%22type%22%3A%22string%22%2C%22operator%22%3A%22LIKE%22%2C%22filterType%22%3A%22kriterPanel%22%7D" +
                "%2C%7B%22index%22%3A2%2C%22property%22%3A%22adi%22%2C%22value%22%3A%22%25"+aranan+"%22%2C%22type%22%3A%22string%22%2C%22operator%22%3A%22LIKE%22%2C%22filterType%22%3A%22kriterPanel%22%7D" +
                "%2C%7B%22index%22%3A3%2C%22property%22%3A%22durum%22%2C%22value%22%3A1%2C%22type%22%3A%22tr.com.fonet.core.common.enums.Durum%22%2C%22isEnum%22%3Atrue%2C%22operator%22%3A%22%3D%22%2C%22filterType%22%3A%22kriterPanel%22%7D%5D" +
                "&filterMap=%7B%22parameterType%22%3A%22AND%22%2C%22params%22%3A%5B3%5D%2C%22groups%22%3A%5B%7B%22parameterType%22%3A%22OR%22%2C%22params%22%3A%5B1%2C2%5D%7D%5D%7D" +
                "&page=1&start=0&limit=500" +
                "&sort=%5B%7B%22property%22%3A%22id%22%2C%22direction%22%3A%22ASC%22%7D%5D";
    }

    /**
     * Returns only the encoded sort array. It carries no parameter name and no leading "&", unlike
     * the other filter builders.
     */
    @Override
    public String taniFilter(){
        String sonuc = "";
        try {
            sonuc += URLEncoder.encode("[" +
                    "{\"property\":\"id\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }

    @Override
    public String poliklinikUrl(String hastaGelisId){
        return "hbys-rs/hbys/HastaKabul/HastaGelis/getHastaGelisPanelInfo/"+hastaGelisId;
    }

    /**
     * There is no trailing "?", which is why doktorFilter begins with one.
     */
    @Override
    public String doktorUrl(){ return "hbys-rs/hbys/Sistem/SelectList/getList/doktor";  }

    @Override
    public String doktorFilter(){
        String sonuc = "";
        try {
            // The doctor list has no filter: first page of up to 1000 rows, sorted by id.
            sonuc = "?page=1&start=0&limit=1000";
            sonuc += "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"id\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }

    @Override
    public String sendPostUrl() {
        // A path with no id segment, used as the target of the record creation call.
        return "hbys-rs/hbys/Poliklinik/Poliklinik/createKayit";
    }

    @Override
    public String serviceKonsListUrl(String hastaGelisId) {
        // The visit id is appended as the last path segment.
        return "hbys-rs/hbys/Poliklinik/Poliklinik/getHastaGelisKonsultasyonList/"+hastaGelisId;
    }
}
