/*
 * Supplies the endpoints and query strings for listing consultation and on-call referrals.
 * servisFilter either searches by visit code or by unit, referral date range and optional kabul
 * state, then always adds a sort by siraNo. birimFilter pages and sorts the unit picker list.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KonsultasyonVeIcapActivity;

import java.net.URLEncoder;

public class KonsultasyonVeIcapActivityJava extends KonsultasyonVeIcapActivity {

    @Override
    public String servisFilter(String startDate,String endDate,String birimId,String kabulId,String hastaNo,String burkatFlag) {
        String filter="";
        try{
            // A non-empty hastaNo takes precedence, so unit, dates and kabulId are then ignored. A
            // null hastaNo throws inside the try, and the empty filter is returned.
            if(hastaNo.length()>0)
            {
                filter="&filterMap=&filter="+ URLEncoder.encode("[{\"index\":1,\"property\":\"hastaGelisKodu\",\"value\":"+hastaNo.toString()+
                        ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]","UTF-8");
            }
            else
            {
                // kabulId must parse as an integer; otherwise the caught NumberFormatException
                // leaves filter empty. Values above zero add a kabul criterion, where "1" sends
                // "1" and "2" sends "0". Zero or a negative value omits it.
                if(Integer.parseInt(kabulId)>0){
                    // Appending 00:00:00 to startDate and 23:59:59 to endDate makes the sevkTarihi
                    // range cover both end days in full.
                    filter="&filterMap=&filter="+URLEncoder.encode("[{\"index\":1,\"property\":\"birimId\",\"value\":"+birimId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,"+
                            "\"property\":\"sevkTarihi\",\"value\":\""+startDate+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":3,\"property\":\"sevkTarihi\",\"value\":\""+endDate+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\","+
                            "\"operator\":\"<=\"},{\"index\":4,\"property\":\"kabul\",\"value\":\""+(Integer.parseInt(kabulId)==2?"0":kabulId)+"\",\"filterType\":\"kriterPanel\",\"isEnum\":true,\"type\":\"tr.com.fonet.core.common.enums.VarYok\",\"operator\":\"=\"},"+
                            "{\"index\":5,\"property\":\"muayeneTipi\",\"value\":\"6\",\"filterType\":\"kriterPanel\",\"type\":\"String\",\"operator\":\"LIKE\"}]","UTF-8");
                }
                else{
                    filter="&filterMap=&filter="+URLEncoder.encode("[{\"index\":1,\"property\":\"birimId\",\"value\":"+birimId+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"},{\"index\":2,"+
                            "\"property\":\"sevkTarihi\",\"value\":\""+startDate+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},{\"index\":3,\"property\":\"sevkTarihi\",\"value\":\""+endDate+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\","+
                            "\"operator\":\"<=\"},"+
                            "{\"index\":4,\"property\":\"muayeneTipi\",\"value\":\"6\",\"filterType\":\"kriterPanel\",\"type\":\"String\",\"operator\":\"LIKE\"}]","UTF-8");
                }
            }

            filter=filter+"&sort="+ URLEncoder.encode("[{\"property\":\"siraNo\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            ex.toString();
        }

        return filter;
    }

    @Override
    public String birimFilter() {
        String filter="";
        try{
            // The unit list is capped at 500 rows on the first page.
            filter=filter+"&page=1&start=0&limit=500";
            filter=filter+"&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            ex.toString();
        }

        return filter;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Poliklinik/Poliklinik/getKayitList?";
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimPoliklinik?";
    }
}
