/*
 * Supplies the endpoint paths a patient detail screen uses to load a visit panel, a clinic record
 * and the list of companions staying with the patient. The ids are appended as path segments
 * without encoding. The companion filter matches one birimSevk.id.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireDetayActivity;

import java.net.URLEncoder;

public class HemsireDetayActivityJava extends HemsireDetayActivity {
    @Override
    public String servicePoliklinikUrl(String hastaGelisId) {
        return "hbys-rs/hbys/HastaKabul/HastaGelis/getHastaGelisPanelInfo/" + hastaGelisId;
    }

    @Override
    public String serviceKlinikUrl(String klinikId) {
        return "hbys-rs/hbys/Klinik/Klinik/getKayit/" + klinikId;
    }

    @Override
    public String refakatciUrl() {
        return "hbys-rs/hbys/Klinik/HastaRefakat/getKayitList?";
    }

    @Override
    public String refakatciFilter(String gridPosition) {
        String kriter = "";

        try {
            // Starts with "&" because refakatciUrl already ends in "?". gridPosition goes in
            // unquoted, so it must be plain numeric text for the JSON to carry a Long.
            kriter = "&filterMap=&filter=" + URLEncoder.encode("[" +
                        "{\"index\":1,\"property\":\"birimSevk.id\",\"value\":"+gridPosition+",\"filterType\":\"kriterPanel\",\"type\":\"Long\",\"operator\":\"=\"}]","UTF-8");
        }
        catch (Exception e) {
            e.toString();
        }
        return kriter;
    }
}
