/*
 * Supplies endpoints and query strings for its parent screen: two select-list endpoints, a bed
 * list filtered by id, and a create endpoint. The two filter methods return identical strings that
 * begin with '&', so they can follow the select-list paths ending in '?'.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatIstekActivity;

import java.net.URLEncoder;

public class AmeliyatIstekActivityJava extends AmeliyatIstekActivity {


    @Override
    public String ameliyatFilter() {
        String str = "";
        try {
            // A limit of 20000 on page 1 returns up to 20000 rows in a single request.
            str = str + "&page=1&start=0&limit=20000";
            str =str + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        return str;
    }

    @Override
    public String yatakNoUrl(Long id) {
        // The filter JSON is percent-encoded by hand, with ':' and '=' left literal, and keys on
        // br.id. The id is spliced in unencoded, so for id 7 the value reads %22value%22:7.
        return "hbys-rs/hbys/Klinik/Klinik/getKlinikYatakList?filter=%5B%7B%22property%22:%22br.id%22,%22value%22:" + id
                + ",%22operator%22:%22=%22,%22type%22:%22Long%22,%22filterType%22:%22kriterPanel%22%7D%5D";
    }

    @Override
    public String ameliyat1Filter() {
        String ameliyat1Str = "";
        try {
            ameliyat1Str = ameliyat1Str + "&page=1&start=0&limit=20000";
            ameliyat1Str = ameliyat1Str +"&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        }
        catch (Exception e) {
            e.toString();
        }
        return ameliyat1Str;
    }

    @Override
    public String ameliyat1Url() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/hizmetMakroAmeliyat?";
    }


    @Override
    public String ameliyatUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimAmeliyathane?";
    }

    @Override
    public String sendRequestUrl() {
        return "hbys-rs/hbys/Ameliyat/AmeliyatIstek/createKayit";
    }

    @Override
    public String yatakNoFilter() {
        // The bed list query gets no parameters beyond the filter already built into yatakNoUrl.
        return "";
    }
}
