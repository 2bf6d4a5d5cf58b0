/*
 * Supplies the paths for one hospital visit's panel info, its anamnesis list, a single examination
 * record, and fetching or uploading an identity photo. Only the anamnesis list takes a query
 * fragment, which anamnezFilter builds.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikDetayActivity;

import java.net.URLEncoder;

public class PoliklinikDetayActivityJava extends PoliklinikDetayActivity{

    @Override
    public String poliklinikUrl(String hastaGelisId){
        return "hbys-rs/hbys/HastaKabul/HastaGelis/getHastaGelisPanelInfo/"+hastaGelisId;
    }

    @Override
    public String anamnezUrl(){
        return "hbys-rs/hbys/Tibbi/HastaAnamnez/getKayitList?";
    }

    @Override
    public String anamnezFilter(String hastaGelisId){
        String sonuc = "";
        try {
            // A single criterion, with no index or filterType, matches anamneses whose
            // birimSevk.hastaGelis.id equals the visit id, inserted unquoted. The leading "&"
            // follows the "?" that ends anamnezUrl.
            sonuc = "&filterMap=&filter=" + URLEncoder.encode("[" +
                    "{\"property\":\"birimSevk.hastaGelis.id\"," +
                    "\"value\":" + hastaGelisId + "," +
                    "\"type\":\"Long\"," +
                    "\"operator\":\"=\"}" +
                    "]", "UTF-8");
            // First page of up to 100 anamneses, then sorted by id ascending.
            sonuc += "&page=1&start=0&limit=100";
            sonuc += "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"id\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }

    @Override
    public String muayeneUrl(String muayeneId){
        return "hbys-rs/hbys/Poliklinik/Poliklinik/getKayit/"+muayeneId;
    }

    @Override
    public String resimGetirUrl(String kimlikId){
        String url = "";
        try {
            // kimlikId is appended as is, and a null becomes the text "null" through string
            // concatenation.
            url = "hbys-rs/hbys/Yonetim/Kimlik/getKimlikFoto/"+kimlikId;
        }catch (Exception ex){ex.toString();}
        return url;
    }

    @Override
    public String resimGuncelleUrl(){
        String url = "";
        try {
            // A fixed path with no id segment, unlike the photo fetch path.
            url = "hbys-rs/hbys/Yonetim/Kimlik/uploadKimlikFoto";
        }catch (Exception ex){ex.toString();}
        return url;
    }
}
