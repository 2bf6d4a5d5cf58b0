/*
 * Gives the screen inherited from MuayeneOlmayanIcapHastalariActivity the relative paths for a
 * diagnosis list lookup, a patient-visit panel lookup and a create endpoint, plus a sort clause.
 * Only taniFilter builds anything at run time. The other methods return fixed strings or join
 * their argument onto a fixed path.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.MuayeneOlmayanIcapHastalariActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MuayeneOlmayanIcapHastalariActivityJava extends MuayeneOlmayanIcapHastalariActivity {

    @Override
    public String taniUrl(String filter) {
        // The query is stored already percent-encoded, and the filter argument is spliced in twice
        // without passing through URLEncoder, so it must hold only characters that are valid in a
        // URL as they are; paging asks for up to 500 rows from offset 0.
        return "hbys-rs/hbys/Tanim/Tani/getTaniSikKullanimList?_dc=1521269140717&filter=%5B%7B%22index%22%3A1%2C%22property%22%3A%22kodu%22%2C%22value%22%3A%22%25" + filter +
                "%22%2C%22type%22%3A%22string%22%2C%22operator%22%3A%22LIKE%22%2C%22filterType%22%3A%22kriterPanel%22%7D%2C%7B%22index%22%3A2%2C%22property%22%3A%22adi%22%2C%22value%22" +
                "%3A%22%25" + filter + "%22%2C%22type%22%3A%22string%22%2C%22operator%22%3A%22LIKE%22%2C%22filterType%22%3A%22kriterPanel%22%7D%2C%7B%22index%22%3A" +
                "3%2C%22property%22%3A%22durum%22%2C%22value%22%3A1%2C%22type%22%3A%22tr.com.fonet.core.common.enums.Durum%22%2C%22isEnum%22%3Atrue%2C%22operator%22%3A%22%3D%22%2C%22filterType%22%" +
                "3A%22kriterPanel%22%7D%5D&filterMap=%7B%22parameterType%22%3A%22AND%22%2C%22params%22%3A%5B3%5D%2C%22groups%22%3A%5B%7B%22parameterType%22%3A%22OR%22%2C%22params%22%3A%5B1%2C2%5D%7" +
                "D%5D%7D&page=1&start=0&limit=500&sort=%5B%7B%22property%22%3A%22id%22%2C%22direction%22%3A%22ASC%22%7D%5D";
    }

    @Override
    public String taniFilter() {
        String sort = null;
        try {
            // Returns only the encoded sort value, id ascending, with no parameter name in front;
            // it stays null if encoding throws.
            sort = URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sort;
    }

    @Override
    public String poliklinikUrl(String filter) {
        // The argument goes in as a path segment, not as a query parameter.
        return "hbys-rs/hbys/HastaKabul/HastaGelis/getHastaGelisPanelInfo/" + filter;
    }

    @Override
    public String senPostUrl() {
        return "hbys-rs/hbys/Poliklinik/Poliklinik/createKayit";
    }
}
