/*
 * Builds the paths the prescription detail screen uses to read, delete and fetch the unsigned XML
 * of one prescription. It also builds the login and signed-submission paths, which carry
 * credentials as path segments.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import android.net.Uri;

import com.dorrimex.fonethbysweb.ui.Activity.GecmisReceteDetayActivity;

public class GecmisReceteDetayActivityJava extends GecmisReceteDetayActivity {
    @Override
    public String serviceUrl(String receteId) {
        return   "hbys-rs/hbys/Recete/Recete/getKayit/"+receteId+"?";
    }

    @Override
    public String medulaGirisUrl(String tcNum, String sifre) {
        // Only the password goes through Uri.encode, so characters such as / inside it do not
        // split the path. tcNum here, and kAdi and receteId below, are inserted as they are.
        return   "hbys-rs/hbys/Recete/ReceteWs/login/"+tcNum+"/"+Uri.encode(sifre);
    }

    @Override
    public String medulaGonderUrl(String receteId) {
        return   "hbys-rs/hbys/Recete/Recete/getImzasizReceteXML/"+receteId;

    }

    @Override
    public String medulaDosyaUrl(String kAdi, String sifre, String receteId) {
        return "hbys-rs/hbys/Recete/ReceteWs/imzaliEreceteGirisLn/" + kAdi + "/" + Uri.encode(sifre) + "/" + receteId;
    }

    @Override
    public String serviceDeleteUrl(String receteId) {
        return   "hbys-rs/hbys/Recete/Recete/deleteKayit/"+receteId;
    }
}
