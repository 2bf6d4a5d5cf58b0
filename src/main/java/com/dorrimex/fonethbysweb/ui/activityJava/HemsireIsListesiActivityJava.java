/*
 * Builds the request for a clinic's nursing work list of patients. ServiceFilter picks one of two
 * filters depending on whether a visit code was entered. Both filters keep the unit and
 * stay-status criteria and sort by id ascending. The returned string has no leading "?" or "&",
 * which matches ServiceUrl, since that path already ends in "?".
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireIsListesiActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HemsireIsListesiActivityJava extends HemsireIsListesiActivity {
    @Override
    public String ServiceBirimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinik";
    }

    @Override
    public String ServiceUrl() {
        return "hbys-rs/hbys/Klinik/Klinik/getHemsirelikIsListesiHastaList?";
    }

    @Override
    public String ServiceFilter(String baslangic, String bitis, String yatisTuru, String gridPosition, String kodu, String poliSearchCheckBox, String hastaId) {
        String kriter = "";

        try {
            // With no kodu, the search is by unit, stay status and a date window. With a kodu, the
            // dates are dropped and the visit code decides. A null kodu throws
            // NullPointerException, which the UnsupportedEncodingException catch does not handle,
            // so it reaches the caller.
            if (kodu.equals(""))
            {
                // Both dates get " 00:00:00" and the "=" operator, so each is matched against
                // midnight of its day. yatisTuru is inserted unquoted as an int.
                kriter = "filterMap=&filter="+ URLEncoder.encode("[" +
                                "{\"index\":1,\"property\":\"birim.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                                "{\"index\":2,\"property\":\"yatisDurumu\",\"value\":"+yatisTuru+",\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"}," +
                                "{\"index\":3,\"property\":\"baslangicTarihi\",\"value\":\""+baslangic+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}," +
                                "{\"index\":4,\"property\":\"bitisTarihi\",\"value\":\""+bitis+" 00:00:00\",\"filterType\":\"kriterPanel\",\"type\":\"date\",\"operator\":\"=\"}]","UTF-8");

                kriter = kriter + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
            }
            else
            {
                // Here kodu is inserted without quotes as a Long, so it has to be numeric text for
                // the JSON to hold a number.
                kriter = "filterMap=&filter="+ URLEncoder.encode("[" +
                                "{\"index\":1,\"property\":\"birim.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}," +
                                "{\"index\":2,\"property\":\"yatisDurumu\",\"value\":"+yatisTuru+",\"filterType\":\"kriterPanel\",\"type\":\"int\",\"operator\":\"=\"}," +
                                "{\"index\":3,\"property\":\"hastaGelis.kodu\",\"value\":"+kodu+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]");

                kriter = kriter + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]","UTF-8");
            }

        }
        catch (UnsupportedEncodingException e) {
            // Only an unsupported charset lands here. The stack trace is printed and whatever
            // kriter held so far is returned.
            e.printStackTrace();
        }
        return kriter;
    }
}
