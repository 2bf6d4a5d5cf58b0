/*
 * Builds the clinic-list request for KlinikActivity. The base is klinik/klinikList, and
 * servisFilter chooses either an islemNo lookup suffix or a filtered list query. The birim and
 * doktor paths carry the token as Bearer.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikActivity;

public class KlinikActivityNet extends KlinikActivity {
    @Override
    public String serviceUrl() {
        return "klinik/klinikList";
    }

    @Override
    public String servisFilter(String date1, String date2, String birim, String kabulDur, String islemNo, String yil, String hasta, String doktor, String siralama) {
        // A non-empty islemNo wins and the other filters are dropped. substring(2, 4) turns "2024"
        // into yil=24. There is no catch, so a short yil or a null islemNo throws.
        if (islemNo.length() > 0)
            return "ByIslemNo?islemNo=" + islemNo + "&yil=" + yil.substring(2, 4) + "&Bearer=" + token;
        else
            return "?yatisDurum=" + kabulDur + "&birimId=" + birim + "&date1=" + date1 + "&date2=" + date2 + "&Bearer=" + token;
    }
    @Override
    public String birimUrl() {
        return "klinik/birimKlinik";
    }



    @Override
    public String birimFilter() {
        return "?Bearer=" + token;
    }

    @Override
    public String doktorUrl() {
        return "personel/doktorList?Bearer=" + token;
    }

    @Override
    public String doktorFilter(String birimId) {
        return "";
    }
}
