/*
 * Supplies TeknikServisActivity with the TeknikServisArizaBildirim list path and four lookup
 * paths, each ending in "?". It also builds their filter strings. serviceFilter assembles a JSON
 * array piece by piece: the opening bracket and the two date entries are encoded together, each
 * optional entry follows after a raw comma, and the closing bracket is encoded last.
 * kategoriFilter limits categories to a single arizaSinif id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TeknikServisActivityJava extends TeknikServisActivity
{
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/TeknikServis/TeknikServisArizaBildirim/getKayitList?";
    }

    /**
     * The two date filters are always sent. The state, benimGorevlerim and unit filters are added
     * only when their argument is not "0", the class (queryString) and category
     * (priorityQueryString) filters only when not empty. Their indexes continue from 3. For
     * example, type "2", type2 "0" and id "7" give istekDurum value 1 at index 3 and birim.id at
     * index 4.
     */
    @Override
    public String serviceFilter(String date1,String date2,String priority,String type,String id,String queryString, String priorityQueryString, String type2) {

        // Starts as null, so if the first encode fails the method returns null rather than an
        // empty string.
        String filter = null;
        try {
            // A day string d becomes "d 00:00:00" for the lower bound and "d 23:59:59" for the
            // upper bound. The filterMap parameter is sent empty. The array is left open here.
            filter ="filterMap=" + "&filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"etar\",\"value\":\""+ date1 +" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},\n{\"index\":2,\"property\":\"etar\",\"value\":\""+ date2 +" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}", "UTF-8");

            int count=3;
           if(!type.equals("0")){
               // istekDurum is type minus one. type must parse as an integer, otherwise
               // Integer.valueOf throws a NumberFormatException, which this catch does not handle.
               filter += "," +URLEncoder.encode("{\"index\":3,\"property\":\"istekDurum\",\"value\":"+String.valueOf((Integer.valueOf(type)-1))+",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.hbys.common.enums.TeknikServisIstekDurumu\",\"operator\":\"=\"}", "UTF-8");
               count=4;
           }
           if (!type2.equals("0")){
               // Commas are appended unencoded between encoded entries. count keeps the indexes
               // consecutive whichever earlier entries were skipped.
               filter += "," +URLEncoder.encode("{\"index\":"+count+",\"property\":\"benimGorevlerim\",\"value\":1,\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"}", "UTF-8");
               count++;
           }
            if(!id.equals("0")){
                    filter +=","+ URLEncoder.encode("{\"index\":"+count+",\"property\":\"birim.id\",\"value\":"+id+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}", "UTF-8");
                    count++;
            }
            if(!queryString.equals("")){
                    filter +=","+ URLEncoder.encode("{\"index\":"+count+",\"property\":\"arizaSinif.id\",\"value\":"+queryString+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}", "UTF-8");
                    count++;
            }
            if(!priorityQueryString.equals("")){
                    // count is not incremented here because this is the last optional entry.
                    filter +=","+ URLEncoder.encode("{\"index\":"+count+",\"property\":\"arizaKategori.id\",\"value\":"+priorityQueryString+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}", "UTF-8");
            }

            // Closes the JSON array opened in the first encoded piece.
            filter +=  URLEncoder.encode("]", "UTF-8");

            // Only a sort by tarih ascending is appended; no paging parameters are sent.
            filter += "&sort="+URLEncoder.encode("[{\"property\":\"tarih\",\"direction\":\"ASC\"}]", "UTF-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filter;
    }

    @Override
    public String kategoriUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/listArizaKategori?";
    }

    @Override
    public String kategoriFilter(String id) {
        String filter = "";
        // A null or empty id becomes "0", so the JSON always gets a numeric value, and the filter
        // then asks for arizaSinif.id = 0.
        if (id ==  null || id.equals(""))
            id= "0";
        try {
            filter = "filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"arizaSinif.id\",\"filterType\":\"kriterPanel\",\"value\":"+id+",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]","UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  filter;
    }

    @Override
    public String sinifUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/listArizaSinifByOrganizasyon?";
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birim?";
    }

    @Override
    public String orgUrl() {
        return "hbys-rs/hbys/Tanim/Personel/getOrganizasyonList?";
    }
}
