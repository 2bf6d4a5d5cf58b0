/*
 * Builds a paged service macro search. hizmetMakroUrl ends with filter=, and hizmetMakroFilterTumu
 * supplies the encoded filter value and the remaining parameters. The filter is a JSON array of
 * seven LIKE conditions on different properties. filterMap joins indexes 1 to 7 with OR, so a row
 * matches when any one condition matches.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HizmetAraActivity;

import java.net.URLEncoder;

public class HizmetAraActivityNet extends HizmetAraActivity {
    @Override
    public String hizmetMakroUrl() {
        return "hbys-rs/hbys/Tanim/HizmetMakro/getHizmetMakroTopluIstem?&filter=";
    }

    @Override
    public String hizmetMakroFilterTumu(String ara) {
        String filter="";
        // The leading % is the only wildcard added to the search text. A null ara becomes the text
        // %null.
        ara="%"+ara;
        try{
            // ara, with its leading %, is the quoted value at every index.
            filter=" [ {\"index\": 1, \"property\": \"hizmet.gilPuan\", \"value\": \""+ara+"\", \"type\": \"string\", " +
                    "\"operator\": \"LIKE\", \"filterType\": \"kriterPanel\" }, { " +
                    "\"index\": 2, \"property\": \"hizmet.hizmetTuru.adi\", \"value\": \""+ara+"\", \"type\": \"string\", \"operator\": \"LIKE\", " +
                    "\"filterType\": \"kriterPanel\" }, { \"index\": 3, \"property\": \"kodu\", \"value\": \""+ara+"\", \"type\": \"string\", " +
                    "\"operator\": \"LIKE\", \"filterType\": \"kriterPanel\" }, { \"index\": 4, \"property\": \"adi\", \"value\": \""+ara+"\", " +
                    "\"type\": \"string\", \"operator\": \"LIKE\", \"filterType\": \"kriterPanel\" }, { " +
                    "\"index\": 5, \"property\": \"istemDurum\", \"value\": \""+ara+"\", \"type\": \"string\", " +
                    "\"operator\": \"LIKE\", \"filterType\": \"kriterPanel\" }, { " +
                    "\"index\": 6, \"property\": \"durumSebeb\", \"value\": \""+ara+"\", \"type\": \"string\", \"operator\": \"LIKE\", " +
                    "\"filterType\": \"kriterPanel\" },{ \"index\": 7, \"property\": \"hizmet.hizmetFiyat\", \"value\": \""+ara+"\", \"type\": \"string\", " +
                    "\"operator\": \"LIKE\", \"filterType\": \"kriterPanel\" } ]";
            // Only the JSON values are encoded, and each is encoded separately. The page, start
            // and limit pairs stay plain text so that their & and = still act as separators.
            // encode with "UTF-8" declares UnsupportedEncodingException, which the try handles.
            filter=URLEncoder.encode(filter,"UTF-8");
            filter+="&filterMap="+URLEncoder.encode("[{\"parameterType\":\"OR\",\"params\":[1,2,3,4,5,6,7]}]","UTF-8");
            // Asks for the first page: at most 100 rows from offset 0, sorted by id ascending.
            filter+="&page=1&start=0&limit=100";
            filter+="&sort="+URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            ex.toString();
        }
        return filter;
    }
}
