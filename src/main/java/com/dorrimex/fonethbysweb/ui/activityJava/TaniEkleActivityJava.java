/*
 * Gives TaniEkleActivity a search URL for diagnoses and the Klinik update endpoint used when
 * posting. taniUrl returns one string whose filter, filterMap and sort parameters are already
 * percent-encoded. taniKodu is inserted twice between those encoded pieces, exactly as given. The
 * request asks for up to 500 rows of page 1.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.TaniEkleActivity;

public class TaniEkleActivityJava extends TaniEkleActivity
{
    @Override
    public String taniUrl(String taniKodu)
    {
        return "hbys-rs/hbys/Tanim/Tani/getTaniSikKullanimList?" +
                "&filter=%5B%7B%22index%22%3A1%2C%22property%22%3A%22kodu%22%2C%22value%22%3A%22%25" + taniKodu + "%22%2C%22type%22%3A%22string%22%2C%22operator%22%3A%22LIKE%22%2C%22filterType%22%3A%22kriterPanel%22%7D%2C" +
                "%7B%22index%22%3A2%2C%22property%22%3A%22adi%22%2C%22value%22%3A%22%25" + taniKodu + "%22%2C%22type%22%3A%22string%22%2C%22operator%22%3A%22LIKE%22%2C%22filterType%22%3A%22kriterPanel%22%7D%2C%7B%22index%22%3A3%2C" +
                "%22property%22%3A%22durum%22%2C%22value%22%3A1%2C%22type%22%3A%22tr.com.fonet.core.common.enums.Durum%22%2C%22isEnum%22%3Atrue%2C%22operator%22%3A%22%3D%22%2C%22filterType%22%3A%22kriterPanel%22%7D%5D&" +
                "filterMap=%7B%22parameterType%22%3A%22AND%22%2C%22params%22%3A%5B3%5D%2C%22groups%22%3A%5B%7B%22parameterType%22%3A%22OR%22%2C%22params%22%3A%5B1%2C2%5D%7D%5D%7D&page=1&start=0&limit=500&sort=%5B%7B%22property%22%3A%22id%22%2C%22direction%22%3A%22ASC%22%7D%5D";
    }

    @Override
    public String sendPostUrl()
    {
        return "hbys-rs/hbys/Klinik/Klinik/updateKayit";
    }

}
