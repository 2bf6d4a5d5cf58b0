/*
 * Supplies the endpoints and query strings for the lab test list, the laboratory picker and the
 * tube list. tetkikFilter opens a JSON criteria array with a date range on
 * lisHastaTup.lisKabul.etar, may add one more criterion, and then closes the array. Each piece is
 * encoded separately, and because URL encoding works per character the joined result equals
 * encoding the whole array at once.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.LaboratuvarTetkikActivity;

import java.net.URLEncoder;

public class LaboratuvarTetkikActivityJava extends LaboratuvarTetkikActivity {

    @Override
    public String tetkikUrl() {
        return "hbys-rs/hbys/Lis/TetkikListesi/getKayitList?";
    }

    @Override
    public String tetkikFilter(String startDate,String endDate,String hastaNo,String selectedLabId,String refKullaniciId,String refKurumId) {
        String filter="";
        try{
            filter  =  "&filterMap=&filter="+URLEncoder.encode("[{\"index\":1,\"property\":\"lisHastaTup.lisKabul.etar\",\"value\":\""+startDate+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\">=\"},"+
                    "{\"index\":2,\"property\":\"lisHastaTup.lisKabul.etar\",\"value\":\""+endDate+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"<=\"}","UTF-8");

            // At most one extra criterion is added. A visit code from hastaNo wins over
            // selectedLabId, and when both are empty the array holds only the two date criteria.
            if(hastaNo.length()>0)
            {
                filter+=URLEncoder.encode(",{\"index\":3,\"property\":\"lisHastaTup.lisKabul.hastaBirimSevk.hastaGelis.kodu\",\"value\":"+hastaNo+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}","UTF-8");
            }
            else if(selectedLabId.length()>0)
            {
                // selectedLabId goes in unquoted, so "12" gives "value":12.
                filter+=URLEncoder.encode(",{\"index\":4,\"property\":\"lisHastaTup.lisLaboratuvar.id\",\"value\":"+selectedLabId+",\"filterType\":\"kriterPanel\",\"isEnum\":\"false\",\"type\":\"Long\",\"operator\":\"=\"}","UTF-8");
            }
            // The closing bracket is encoded to match the encoded opening; without it the array
            // would not parse.
            filter+=URLEncoder.encode("]","UTF-8");
            // Unlike the other lists, this one has no sort and caps results at 100 rows.
            filter=filter+"&page=1&start=0&limit=100";
        }catch(Exception ex)
        {
            ex.toString();
        }
        return filter;
    }

    @Override
    public String labUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/lisLaboratuvarBirim?";
    }

    @Override
    public String labFilter() {
        String filter="";
        try{

            filter = filter+"&page=1&start=0&limit=20000";
            filter=filter+"&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            ex.toString();
        }

        return filter;
    }

    @Override
    public String sonucUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/lisTup?";
    }

    @Override
    public String sonucFilter() {
        String filter="";
        try{

            // An empty filter parameter is sent ahead of the paging values.
            filter = filter+"&filter=&page=1&start=0&limit=20000";
            filter=filter+"&sort="+ URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }catch (Exception ex){
            ex.toString();
        }

        return filter;
    }
}
