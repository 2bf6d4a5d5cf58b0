/*
 * Builds the search for service macros. One typed term is matched against seven fields at once,
 * and matches come back as a single page of at most 100 sorted by id. hizmetMakroUrl ends with
 * "&filter=", so the filter string starts directly with the encoded JSON and then adds its own
 * filterMap, paging and sort parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HizmetAraActivity;

import java.net.URLEncoder;

public class HizmetAraActivityJava extends HizmetAraActivity
{
    @Override
    public String hizmetMakroFilterTumu(String arama)
    {
        String result = "";
        String asGitti = "";
        // Only a leading "%" wildcard is added to arama, with none after it. An empty arama leaves
        // just "%".
        asGitti = "%" + arama;

        try
        {
            result = result + URLEncoder.encode(" [{\"index\":1,\"property\":\"hizmet.hizmetFiyat\",\"value\":\""+asGitti+"\",\"type\":\"string\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}," +
                    "{\"index\":2,\"property\":\"hizmet.gilPuan\",\"value\":\""+asGitti+"\",\"type\":\"string\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}," +
                    "{\"index\":3,\"property\":\"hizmet.hizmetTuru.adi\",\"value\":\""+asGitti+"\",\"type\":\"string\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}," +
                    "{\"index\":4,\"property\":\"kodu\",\"value\":\""+asGitti+"\",\"type\":\"string\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}," +
                    "{\"index\":5,\"property\":\"adi\",\"value\":\""+asGitti+"\",\"type\":\"string\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}," +
                    "{\"index\":6,\"property\":\"istemDurum\",\"value\":\""+asGitti+"\",\"type\":\"string\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}," +
                    "{\"index\":7,\"property\":\"durumSebeb\",\"value\":\""+asGitti+"\",\"type\":\"string\",\"operator\":\"LIKE\",\"filterType\":\"kriterPanel\"}]" ,"UTF-8");

            // The filterMap groups criteria 1 to 7 by their index values under OR, so a hit in any
            // one field is enough.
            result = result + "&filterMap=" + URLEncoder.encode("[{\"parameterType\":\"OR\",\"params\":[1,2,3,4,5,6,7]}]" ,"UTF-8");
            result = result + "&page=1&start=0&limit=100";
            result = result + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }
        catch (Exception e)
        {
            e.toString();
        }
        return result;
    }

    @Override
    public String hizmetMakroUrl() {
        return "hbys-rs/hbys/Tanim/HizmetMakro/getHizmetMakroTopluIstem?&filter=";
    }
}
