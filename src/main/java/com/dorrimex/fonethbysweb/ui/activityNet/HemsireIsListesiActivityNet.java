package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireIsListesiActivity;

/**
 * .NET paths of the nurse work list: units from servis/birimKlinik (as HemsirelikActivityNet), the
 * list from hemsirelik/isListesi with plain parameters, or isListesiByIslemNo for a visit number.
 */
public class HemsireIsListesiActivityNet extends HemsireIsListesiActivity {
    @Override
    public String ServiceBirimUrl() {
        return "servis/birimKlinik?Bearer=" + token;
    }

    @Override
    public String ServiceUrl() {
        return "hemsirelik/isListesi";
    }

    @Override
    public String ServiceFilter(String baslangic, String bitis, String yatisTuru, String birimId, String kodu, String lisKabul, String orderPlan) {
        if (kodu.equals("")) {
            return "?yatisDurum=" + yatisTuru + "&birimId=" + birimId + "&date1=" + baslangic + "&date2=" + bitis + "&Bearer=" + token;
        }
        return "ByIslemNo?islemNo=" + kodu + "&birimId=" + birimId + "&yatisDurum=" + yatisTuru + "&Bearer=" + token;
    }
}
