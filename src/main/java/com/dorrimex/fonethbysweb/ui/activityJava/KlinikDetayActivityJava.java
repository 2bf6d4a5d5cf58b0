/*
 * Supplies the HastaGelis panel path keyed by gelisId and the Klinik getKayit path keyed by
 * birimSevkId. It also supplies list queries for HastaRefakat and HastaAnamnez. Both filters start
 * with "&filterMap=&filter=", which fits after the "?" that ends their list paths.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikDetayActivity;

import java.net.URLEncoder;

public class KlinikDetayActivityJava extends KlinikDetayActivity {

    @Override
    public String poliklinikUrl(String gelisId) {
        return "hbys-rs/hbys/HastaKabul/HastaGelis/getHastaGelisPanelInfo/" + gelisId;
    }

    @Override
    public String klinikUrl(String birimSevkId) {
        return "hbys-rs/hbys/Klinik/Klinik/getKayit/" + birimSevkId;
    }

    @Override
    public String refakatciFilter(String birimSevkId) {
        String args = "";
        try {
            // Restricts HastaRefakat rows to one birimSevk id. No paging or sort is added.
            args = "&filterMap=&filter=" + URLEncoder
                    .encode("[{\"index\":1,\"property\":\"birimSevk.id\",\"value\":" + birimSevkId
                            + ",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
        } catch (Exception ex) { ex.toString(); }
        return args;
    }

    @Override
    public String anamnezFilter(String gelisId) {
        String args = "";
        try {
            // Matches through birimSevk.hastaGelis.id rather than birimSevk.id, so rows of any
            // birimSevk whose hastaGelis id equals gelisId are returned.
            args += "&filterMap=&filter="
                    + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + gelisId
                    + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
            // Caps the list at 100 rows from offset 0, before the ascending id sort.
            args += "&page=1&start=0&limit=100";
            args += "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) { ex.toString(); }
        return args;
    }

    @Override
    public String anamnezUrl() {
        return "hbys-rs/hbys/Tibbi/HastaAnamnez/getKayitList?";
    }

    @Override
    public String refakatciUrl() {
        return "hbys-rs/hbys/Klinik/HastaRefakat/getKayitList?";
    }
}
