/*
 * Supplies the epikriz list path, its query string and the active clinic list URL, each carrying
 * the inherited token as a Bearer parameter. serviceDetayUrl returns null, and birimFilter and
 * pdfUrl return empty strings.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.EpikrizActivity;

public class EpikrizActivityNet extends EpikrizActivity {
    @Override
    public String birimUrl() {
        return "servis/aktifPoliklinikKlinik?Bearer="+token;
    }

    @Override
    public String birimFilter() {
        return "";
    }

    @Override
    public String serviceDetayUrl(String id) {
        return null;
    }

    @Override
    public String servisFilter(String klinik, String hastanin, String poliklinik, int tumu) {
        String filter="";
        try{
            // tumu picks which argument becomes id: 0 uses klinik, 1 uses hastanin, 2 uses
            // poliklinik, and any other value returns an empty filter. Example: tumu 1 with
            // hastanin "42" gives id=42&tumu=1&Bearer= plus the token.
            switch (tumu){
                case 0:
                    filter="id="+klinik+"&tumu=0&Bearer="+token;
                    break;
                case 1:
                    filter="id="+hastanin+"&tumu=1&Bearer="+token;
                    break;
                case 2:
                    filter="id="+poliklinik+"&tumu=2&Bearer="+token;
                    break;
            }
        }catch (Exception ex){
            ex.toString();
        }
        return filter;
    }

    @Override
    public String pdfUrl(String id) {
        return "";
    }

    @Override
    public String serviceUrl() {
        return "epikriz/epikrizListesi?";
    }
}
