/*
 * Builds the requests behind a polyclinic patient list: the list path, a unit list of up to 20000
 * entries, and a doctor list narrowed to one branch group. servisFilter turns the screen's search
 * inputs into one URL-encoded JSON filter by a fixed precedence. The order is: visit code, then a
 * positive acceptance type, then a positive examination type, then a chosen staff id, then patient
 * names, and last unit plus date range alone. Every branch except the visit-code and staff-id
 * branches appends a siraNo sort.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikActivity;

import java.net.URLEncoder;

public class PoliklinikActivityJava extends PoliklinikActivity {
    String urlStr = "";

    /**
     * The path ends with "?". servisFilter's result starts with "filterMap=" and no leading "&",
     * so the two join directly.
     */
    @Override
    public String serviceUrl(){
        urlStr = "hbys-rs/hbys/Poliklinik/Poliklinik/getKayitList?";
        return "hbys-rs/hbys/Poliklinik/Poliklinik/getKayitList?";
    }

    @Override
    public String birimUrl(){
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimPoliklinik?";
    }

    /**
     * Ends with "?" to match doktorFilter, whose result starts with "filter=".
     */
    @Override
    public String doktorUrl(){ return "hbys-rs/hbys/Sistem/SelectList/getList/doktor?";  }

    /**
     * fisId is read first and must be non-null. Any exception raised while building is caught, for
     * example a non-numeric kabulTipi or muayeneTipi making Integer.parseInt throw. Each branch
     * assigns sonuc only after its checks pass, so a failed parse returns "".
     */
    @Override
    public String servisFilter(String baslangicTarihi, String bitisTarihi, String birimId, String kabulTipi,
                               String muayeneTipi, String fisId, String prefix,
                               String personelId, String adi, String soyadi) {
        String sonuc = "";
        // Only a leading wildcard is added. With LIKE, muayeneTipi "3" becomes "%3" and also
        // matches "13".
        String muayeneTipiD = "%"+muayeneTipi;
        // Sent as the kabul value in place of a kabulTipi of 2.
        String durum = "0";
        try {
            // A visit code alone decides the search. Only hastaGelisKodu is sent, unquoted as
            // Long, with no unit, date range or sort. kabulTipi is never parsed on this path, so
            // it need not be numeric.
            if(fisId.length()>0){
                sonuc = "filterMap=&filter=" + URLEncoder.encode("[{\"index\":1," +
                        "\"property\":\"hastaGelisKodu\"," +
                        "\"value\":" + fisId + "," +
                        "\"filterType\":\"kriterPanel\"," +
                        "\"type\":\"Long\"," +
                        "\"operator\":\"=\"}]", "UTF-8");
            }else{
                // Zero or negative acceptance types fall through to the examination type check.
                if(Integer.parseInt(kabulTipi)>0){
                    // kabul receives kabulTipi as is, except that 2 is replaced by durum. So "1"
                    // stays "1", while "2" is sent as "0". muayeneTipi is always added here as a
                    // LIKE, so a muayeneTipi of "0" sends "%0". The dates get 00:00:00 and
                    // 23:59:59, which makes both ends whole days.
                    sonuc = "filterMap=&filter=" + URLEncoder.encode("[" +
                            "{\"index\":1," +
                            "\"property\":\"birimId\"," +
                            "\"value\":" + birimId + "," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"type\":\"Long\"," +
                            "\"operator\":\"=\"}," +
                            "{\"index\":2," +
                            "\"property\":\"sevkTarihi\"," +
                            "\"value\":\"" + baslangicTarihi + " 00:00:00\"," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"type\":\"date\"," +
                            "\"operator\":\">=\"}," +
                            "{\"index\":3," +
                            "\"property\":\"sevkTarihi\"," +
                            "\"value\":\"" + bitisTarihi + " 23:59:59\"," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"type\":\"date\"," +
                            "\"operator\":\"<=\"}," +
                            "{\"index\":4," +
                            "\"property\":\"kabul\"," +
                            "\"value\":\"" + (Integer.parseInt(kabulTipi) != 2 ? kabulTipi : durum) + "\"," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"isEnum\":true," +
                            "\"type\":\"tr.com.fonet.core.common.enums.VarYok\"," +
                            "\"operator\":\"=\"}," +
                            "{\"index\":5," +
                            "\"property\":\"muayeneTipi\"," +
                            "\"value\":\"" + muayeneTipiD + "\"," +
                            "\"filterType\":\"kriterPanel\"," +
                            "\"type\":\"String\"," +
                            "\"operator\":\"LIKE\"}" +
                            "]", "UTF-8");
                    // Ascending siraNo sort. No branch adds page, start or limit parameters.
                    sonuc += "&sort=" + URLEncoder.encode("[" +
                            "{\"property\":\"siraNo\"," +
                            "\"direction\":\"ASC\"}" +
                            "]", "UTF-8");
                }else{
                    // Reached only when kabulTipi is zero or less. muayeneTipi must also parse as
                    // an integer here, or the method returns "".
                    if(Integer.parseInt(muayeneTipi)>0){
                        // Uses the same unit and date criteria as the acceptance branch, without
                        // kabul. The indexes run from 1 to 4.
                        sonuc = "filterMap=&filter=" + URLEncoder.encode("[" +
                                "{\"index\":1," +
                                "\"property\":\"birimId\"," +
                                "\"value\":" + birimId + "," +
                                "\"filterType\":\"kriterPanel\"," +
                                "\"type\":\"Long\"," +
                                "\"operator\":\"=\"}," +
                                "{\"index\":2," +
                                "\"property\":\"sevkTarihi\"," +
                                "\"value\":\"" + baslangicTarihi + " 00:00:00\"," +
                                "\"filterType\":\"kriterPanel\"," +
                                "\"type\":\"date\"," +
                                "\"operator\":\">=\"}," +
                                "{\"index\":3," +
                                "\"property\":\"sevkTarihi\"," +
                                "\"value\":\"" + bitisTarihi + " 23:59:59\"," +
                                "\"filterType\":\"kriterPanel\"," +
                                "\"type\":\"date\"," +
                                "\"operator\":\"<=\"}," +
                                "{\"index\":4," +
                                "\"property\":\"muayeneTipi\"," +
                                "\"value\":\"" + muayeneTipiD + "\"," +
                                "\"filterType\":\"kriterPanel\"," +
                                "\"type\":\"String\"," +
                                "\"operator\":\"LIKE\"}" +
                                "]", "UTF-8");
                        sonuc += "&sort=" + URLEncoder.encode("[" +
                                "{\"property\":\"siraNo\"," +
                                "\"direction\":\"ASC\"}" +
                                "]", "UTF-8");
                    }else{
                        // Both "0" and "" mean no staff was chosen. Any other value goes to the
                        // staff branch and is inserted unquoted as a Long.
                        if(personelId.equals("0") || personelId.equals("")){
                            // With no staff and both names empty, only the unit and date range
                            // filter the list.
                            if(adi.equals("") && soyadi.equals("")){
                                sonuc = "filterMap=&filter=" + URLEncoder.encode("[" +
                                        "{\"index\":1," +
                                        "\"property\":\"birimId\"," +
                                        "\"value\":" + birimId + "," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"Long\"," +
                                        "\"operator\":\"=\"}," +
                                        "{\"index\":2," +
                                        "\"property\":\"sevkTarihi\"," +
                                        "\"value\":\"" + baslangicTarihi + " 00:00:00\"," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"date\"," +
                                        "\"operator\":\">=\"}," +
                                        "{\"index\":3," +
                                        "\"property\":\"sevkTarihi\"," +
                                        "\"value\":\"" + bitisTarihi + " 23:59:59\"," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"date\"," +
                                        "\"operator\":\"<=\"}" +
                                        "]", "UTF-8");
                                sonuc += "&sort=" + URLEncoder.encode("[" +
                                        "{\"property\":\"siraNo\"," +
                                        "\"direction\":\"ASC\"}" +
                                        "]", "UTF-8");
                            }else{
                                // The first name becomes a starts-with LIKE and the surname an
                                // ends-with LIKE on hastaAdiSoyadi. An empty
                                // one becomes "%" alone, which matches any name, so giving only a
                                // surname still works.
                                String personelAdi = adi + "%";
                                String personelSoyadi = "%" + soyadi;
                                // Both name criteria are sent together. For example, adi "Ay" and
                                // soyadi "Su" give "Ay%" and "%Su", and both must match
                                // hastaAdiSoyadi.
                                sonuc = "filterMap=&filter=" + URLEncoder.encode("[" +
                                        "{\"index\":1," +
                                        "\"property\":\"birimId\"," +
                                        "\"value\":" + birimId + "," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"Long\"," +
                                        "\"operator\":\"=\"}," +
                                        "{\"index\":2," +
                                        "\"property\":\"sevkTarihi\"," +
                                        "\"value\":\"" + baslangicTarihi + " 00:00:00\"," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"date\"," +
                                        "\"operator\":\">=\"}," +
                                        "{\"index\":3," +
                                        "\"property\":\"sevkTarihi\"," +
                                        "\"value\":\"" + bitisTarihi + " 23:59:59\"," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"date\"," +
                                        "\"operator\":\"<=\"}" +
                                        ",{\"index\":4," +
                                        "\"property\":\"hastaAdiSoyadi\"," +
                                        "\"value\":\"" + personelAdi + "\"," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"String\"," +
                                        "\"operator\":\"LIKE\"}" +
                                        ",{\"index\":5," +
                                        "\"property\":\"hastaAdiSoyadi\"," +
                                        "\"value\":\"" + personelSoyadi + "\"," +
                                        "\"filterType\":\"kriterPanel\"," +
                                        "\"type\":\"String\"," +
                                        "\"operator\":\"LIKE\"}" +
                                        "]", "UTF-8");
                                // Same siraNo sort as the other name and date branches.
                                sonuc += "&sort=" + URLEncoder.encode("[" +
                                        "{\"property\":\"siraNo\"," +
                                        "\"direction\":\"ASC\"}" +
                                        "]", "UTF-8");
                            }
                        }else{
                            // personelId takes the place of the name criteria, so any adi and
                            // soyadi values are ignored. Unlike the other date-range branches, no
                            // sort is appended here.
                            sonuc = "filterMap=&filter=" + URLEncoder.encode("[" +
                                    "{\"index\":1," +
                                    "\"property\":\"birimId\"," +
                                    "\"value\":" + birimId + "," +
                                    "\"filterType\":\"kriterPanel\"," +
                                    "\"type\":\"Long\"," +
                                    "\"operator\":\"=\"}," +
                                    "{\"index\":2," +
                                    "\"property\":\"personelId\"," +
                                    "\"value\":" + personelId + "," +
                                    "\"filterType\":\"kriterPanel\"," +
                                    "\"type\":\"Long\"," +
                                    "\"operator\":\"=\"}," +
                                    "{\"index\":3," +
                                    "\"property\":\"sevkTarihi\"," +
                                    "\"value\":\"" + baslangicTarihi + " 00:00:00\"," +
                                    "\"filterType\":\"kriterPanel\"," +
                                    "\"type\":\"date\"," +
                                    "\"operator\":\">=\"}," +
                                    "{\"index\":4," +
                                    "\"property\":\"sevkTarihi\"," +
                                    "\"value\":\"" + bitisTarihi + " 23:59:59\"," +
                                    "\"filterType\":\"kriterPanel\"," +
                                    "\"type\":\"date\"," +
                                    "\"operator\":\"<=\"}" +
                                    "]", "UTF-8");
                        }
                    }
                }
            }
        }catch (Exception ex){ex.toString();}

        // Depending on the branch, the result holds a filter with or without a sort, or "" after a
        // failure.
        return sonuc;
    }

    @Override
    public String birimFilter(){
        String sonuc = null;
        try {
            sonuc = "&filter=&page=1&start=0&limit=20000";
            // Sends an empty filter and one page of up to 20000 units sorted by id. The leading
            // "&" follows the "?" that ends birimUrl.
            sonuc = "&filter=&page=1&start=0&limit=20000" +
                    "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"id\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){ex.toString();}
        return sonuc;
    }

    @Override
    public String doktorFilter(String birimId) {
        String sonuc = "";
        try {
            // The given id is compared, unquoted as Long, with g.bransGrup.id. Only doctors of
            // that branch group are returned.
            sonuc = "filter=" + URLEncoder.encode("[" +
                    "{\"index\":1," +
                    "\"property\":\"g.bransGrup.id\"," +
                    "\"filterType\":\"kriterPanel\"," +
                    "\"value\":" + birimId + "," +
                    "\"type\":\"Long\"," +
                    "\"isEnum\":false," +
                    "\"operator\":\"=\"" +
                    "}]", "UTF-8");
            // Here filterMap comes after the filter instead of before it. Up to 2000 doctors are
            // returned, sorted by id.
            sonuc += "&filterMap=&page=1&start=0&limit=2000";
            sonuc += "&sort=" + URLEncoder.encode("[" +
                    "{\"property\":\"id\"," +
                    "\"direction\":\"ASC\"}" +
                    "]", "UTF-8");
        }catch (Exception ex){}
        return sonuc;
    }
}
