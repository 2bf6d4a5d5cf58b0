package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.GecmisReceteDetayActivity;

public class GecmisReceteDetayActivityJava extends GecmisReceteDetayActivity {
    @Override
    public String serviceUrl(String receteId) {
        return   "hbys-rs/hbys/Recete/Recete/getKayit/"+receteId+"?";
    }

    @Override
    public String medulaGirisUrl(String tcNum, String sifre) {
        return   "hbys-rs/hbys/Recete/ReceteWs/login/"+tcNum+"/"+sifre;
    }

    @Override
    public String medulaGonderUrl(String receteId) {
        return   "hbys-rs/hbys/Recete/Recete/getImzasizReceteXML/"+receteId;

    }

    @Override
    public String medulaDosyaUrl(String receteXml, String tcNum, String sifre) {
        return "hbys-rs/hbys/Recete/ReceteWs/imzaliEreceteGirisLn/" + receteXml + "/" + tcNum + "/" + sifre;
    }

    @Override
    public String serviceDeleteUrl(String receteId) {
        return   "hbys-rs/hbys/Recete/Recete/deleteKayit/"+receteId;
    }
}
