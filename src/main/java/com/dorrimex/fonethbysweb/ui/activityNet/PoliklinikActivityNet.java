/*
 * Overrides PoliklinikActivity with doktor and birim list paths that carry the token, and a
 * poliklinik path with no separator. servisFilter appends both the endpoint suffix and the query,
 * choosing them from the search fields.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.PoliklinikActivity;

public class PoliklinikActivityNet extends PoliklinikActivity {
    String islemNum;
    @Override
    public String serviceUrl() {
        return "poliklinik/poliklinik";
    }

    @Override
    public String doktorUrl() {
        return "personel/doktorList?Bearer=" + token;
    }

    @Override
    public String birimUrl() {
        return "servis/birimPoliklinik?Bearer=" + token;
    }

    @Override
    public String birimFilter() {
        return "";
    }

    @Override
    public String doktorFilter(String islemId) {
        return "";
    }

    /**
     * Chooses one of three requests. If islemNo, adi and soyadi are all empty, it lists by
     * kabulDurum, date1, date2 and polId. If only islemNo is set, it looks up ByIslemNo. Any
     * non-empty adi or soyadi switches to ListByStringSearch by name and polId, and islemNo is
     * then ignored.
     */
    @Override
    public String servisFilter(String baslangicTarihi, String bitisTarihi, String doktorId, String kabulDurumu, String islemNo, String yil, String plaka, String adi, String soyadi, String sicil){

        String servisFilter = "";

        if(islemNo.isEmpty() && adi.equals("") && soyadi.equals("")) {
            servisFilter = "List?kabulDurum=" + kabulDurumu  + "&date1=" + baslangicTarihi + "&date2=" + bitisTarihi+"&polId="+doktorId + "&Bearer=" + token;
        } else {
            // A four-character yil is cut to its last two characters, so 2023 sends yil=23. A yil
            // of any other length sends yil=20.
            if(adi.equals("") && soyadi.equals(""))
                if (yil.length() == 4)
                    servisFilter = "ByIslemNo?islemNo=" + islemNo + "&yil=" + yil.substring(2,4) + "&Bearer=" + token;
                else
                    servisFilter = "ByIslemNo?islemNo=" + islemNo + "&yil=20&Bearer=" + token;
            else
                servisFilter = "ListByStringSearch?adi=" + adi+"&soyadi="+soyadi+"&polId="+doktorId+ "&Bearer=" + token;
        }

        return servisFilter;
    }
}
