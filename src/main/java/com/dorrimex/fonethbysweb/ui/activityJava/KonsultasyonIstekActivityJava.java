/*
 * Supplies the endpoints and filters for a consultation request: birimFilter narrows the unit list
 * to one organization, personelFilter narrows the doctor list to one branch group, and sendPostUrl
 * names where the service entries are posted. Each filter builds a JSON criteria array,
 * URL-encodes it as UTF-8, and appends fixed paging and id-ascending sort parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KonsultasyonIstekActivity;

import java.net.URLEncoder;

public class KonsultasyonIstekActivityJava extends KonsultasyonIstekActivity {

    @Override
    public String birimFilter(String organizasyonId) {
        String filter="";
        try{

            // organizasyonId is inserted unquoted as a Long, so "5" yields "value":5. The other
            // three criteria compare enum fields with fixed codes, and all four must match.
            filter = filter+"&filter="+ URLEncoder.encode("[{\"index\":1,\"property\":\"organizasyon.id\",\"filterType\":\"kriterPanel\",\"value\":"
                    +organizasyonId+",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"},{\"index\":2" +
                    ",\"property\":\"turu\",\"filterType\":\"kriterPanel\",\"value\":1,\"type\":\"tr.com.fonet.hbys.common.enums.BirimTuru\"" +
                    ",\"isEnum\":true,\"operator\":\"=\"},{\"index\":3,\"property\":\"konsultasyonEngellensin\",\"filterType\":\"kriterPanel\",\"value\":0" +
                    ",\"type\":\"tr.com.fonet.core.common.enums.EvetHayir\",\"isEnum\":true,\"operator\":\"=\"},{\"index\":4,\"property\":\"durum\",\"filterType\":\"kriterPanel\"" +
                    ",\"value\":1,\"type\":\"tr.com.fonet.core.common.enums.Durum\",\"isEnum\":true,\"operator\":\"=\"}]","UTF-8");
            // filterMap is sent empty, and a 20000-row limit on page 1 fetches the whole list in
            // one request.
            filter = filter+"&filterMap=&page=1&start=0&limit=20000";
            filter=filter+"&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            ex.toString();
        }

        return filter;
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Tanim/Birim/getKayitList?";
    }

    @Override
    public String personelUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/bransGrupDoktor?";
    }

    @Override
    public String personelFilter(String bransGrupId) {
        String filter="";
        try{

            // bransGrupId is concatenated without quotes or escaping, so it must be plain numeric
            // text for the JSON to parse.
            filter = filter+"&filter="+ URLEncoder.encode("[{\"index\":1,\"property\":\"g.bransGrup.id\",\"filterType\":\"kriterPanel\",\"value\":"
                    +bransGrupId+",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]","UTF-8");
            filter = filter+"&filterMap=&page=1&start=0&limit=20000";
            filter=filter+"&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            ex.toString();
        }

        return filter;
    }

    @Override
    public String sendPostUrl() {
        return "hbys-rs/hbys/Tibbi/HastaHizmet/addHastaHizmetList";
    }
}
