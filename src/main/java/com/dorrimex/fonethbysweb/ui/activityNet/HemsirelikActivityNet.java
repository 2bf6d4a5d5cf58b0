/*
 * Builds the clinic patient list request. serviceUrl has no '?', so each filter starts with either
 * the ByIslemNo suffix and its query or a bare '?' query. birimUrl lists units with the token, and
 * the doktor hooks return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsirelikActivity;

public class HemsirelikActivityNet extends HemsirelikActivity {
    @Override
    public String serviceUrl() {
        return "hemsirelik/klinikList";
    }

    @Override
    public String serviceFilter(String hastaNo, String birim, String klinik, String bas, String bit, String yillar, String doktor) {
        String filter;
        // A non-empty hastaNo searches by islem number and year. yillar needs at least four
        // characters, because characters 2 and 3 are sent: "ABCD" gives yil=CD. A shorter yillar
        // throws StringIndexOutOfBoundsException, which is not caught here.
        if (hastaNo.length()>0){
            filter="ByIslemNo?islemNo="+hastaNo+"&yil="+yillar.substring(2,4)+"&Bearer="+token;
        }else {
            filter="?yatisDurum="+birim+"&birimId="+klinik+"&date1="+bas+"&date2="+bit+"&Bearer="+token;
        }
        return filter;
    }

    @Override
    public String birimUrl() {
        return "servis/birimKlinik?Bearer="+token;
    }

    @Override
    public String birimFilter() {
        return "";
    }

    @Override
    public String doktorFilter(String id) {
        return null;
    }

    @Override
    public String doktorUrl() {
        return null;
    }
}
