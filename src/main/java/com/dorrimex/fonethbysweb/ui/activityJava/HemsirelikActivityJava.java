/*
 * Builds requests for the clinic nursing patient list, plus the unit and doctor pickers beside it.
 * serviceFilter chooses among four filter sets, most specific first: a visit code alone, then a
 * stay status, then a staff member, then unit and dates only. It then appends a newest-first sort.
 * Its output has no "filter=" prefix because serviceUrl ends with "?filter=", while birimFilter
 * and doktorFilter follow the "?" ending their own paths.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsirelikActivity;

import java.net.URLEncoder;

public class HemsirelikActivityJava extends HemsirelikActivity {

    @Override
    public String serviceUrl() {
        String urlService = "hbys-rs/hbys/Klinik/Klinik/getKayitList?filter=";
        return urlService;
    }

    @Override
    public String serviceFilter(String sedaKodu, String yatisDurumu, String gridPosition, String baslangic,String bitis, String gridPosition1, String gridPosition2) {
        String result = "";
        try {
            // Any non-empty sedaKodu overrides every other argument. Only hastaGelis.kodu is sent,
            // unquoted as a Long.
            if (sedaKodu.length() > 0 )
            {
                result = "" + URLEncoder.encode("[" +
                        "{\"index\":1,\"property\":\"hastaGelis.kodu\",\"value\":"+sedaKodu+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");

            }
            else
            {
                // yatisDurumu must be integer text: "2" takes this branch, and "0" or a negative
                // moves on to the staff check. Non-numeric text throws NumberFormatException,
                // which the catch absorbs, so "" is returned with no sort.
                if (Integer.parseInt(yatisDurumu) > 0)
                {
                    // A stay status above zero filters by unit, the day range and the status
                    // itself. bitis ends at 23:59:59, so that last day counts in full.
                    result = "" + URLEncoder.encode("[" +
                            "{\"index\":1,\"property\":\"birim.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                            "{\"index\":2,\"property\":\"baslangicTarihi\",\"value\":\""+baslangic+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}," +
                            "{\"index\":3,\"property\":\"bitisTarihi\",\"value\":\""+ bitis +" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}," +
                            "{\"index\":4,\"property\":\"yatisDurumu\",\"value\":"+yatisDurumu+",\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"}]", "UTF-8");

                }else{
                    // gridPosition2 is sent as personel.id, and "0" leaves that criterion out. A
                    // null here throws NullPointerException, which is caught below, so "" is
                    // returned.
                    if (!gridPosition2.equals("0")) {
                        // Adds the staff member as personel.id and still sends yatisDurumu, which
                        // at this point is zero or below.
                        result = "" + URLEncoder.encode("[" +
                                "{\"index\":1,\"property\":\"birim.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                                "{\"index\":2,\"property\":\"personel.id\",\"value\":"+gridPosition2+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                                "{\"index\":3,\"property\":\"yatisDurumu\",\"value\":"+yatisDurumu+",\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"}," +
                                "{\"index\":4,\"property\":\"baslangicTarihi\",\"value\":\""+baslangic+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}," +
                                "{\"index\":5,\"property\":\"bitisTarihi\",\"value\":\""+bitis+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}]", "UTF-8");

                    } else {
                        // With neither a positive status nor a staff member, only the unit and
                        // dates apply.
                        result = "" + URLEncoder.encode("[" +
                                "{\"index\":1,\"property\":\"birim.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                                "{\"index\":2,\"property\":\"baslangicTarihi\",\"value\":\""+baslangic+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}," +
                                "{\"index\":3,\"property\":\"bitisTarihi\",\"value\":\""+bitis+" 23:59:59\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}]", "UTF-8");

                    }
                }
            }
            result = result + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"DESC\"}]","UTF-8");
        }
        catch (Exception e) {
            e.toString();
        }
        return result;
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinik?";
    }

    @Override
    public String birimFilter() {
        String result = "";
        try {
            result = "";
            // Starts with "&" after the "?" of birimUrl and asks for a single page of up to 500
            // units sorted by id ascending.
            result = result + "&page=1&start=0&limit=500";
            result = result + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }
        catch (Exception e) {
            e.toString();
        }
        return result;
    }

    @Override
    public String doktorUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/bransGrupDoktor?";
    }

    @Override
    public String doktorFilter(String gridPosition) {
        String result = "";
        try {
            // gridPosition is matched against g.bransGrup.id, and up to 2000 doctors come back in
            // one page sorted by id ascending. If encoding fails, the empty catch returns whatever
            // result held at that point.
            result = "filter=" + URLEncoder.encode("[{\"index\":1,\"property\":\"g.bransGrup.id\",\"filterType\":\"kriterPanel\",\"value\":"+gridPosition+",\"type\":\"Long\",\"isEnum\":false,\"operator\":\"=\"}]","UTF-8");
            result = result + "&filterMap=&page=1&start=0&limit=2000&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
        }
        catch (Exception e) {

        }
        return result;
    }

}
