/*
 * Overrides the path hooks of HizmetEkleActivity with relative paths for the hizmet list, the
 * macro list, the personnel list, the two birim lists and the add endpoint. Each path ends with
 * the inherited token as the Bearer parameter. Every filter hook returns an empty string, so the
 * path methods carry the whole query.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HizmetEkleActivity;

public class HizmetEkleActivityNet extends HizmetEkleActivity {

    @Override
    public String hizmetUrl(String Genel) {
        // Genel is inserted as given as birimSevkId; for example "12" yields
        // hizmet/hizmetListesi?birimSevkId=12&Bearer= followed by the token.
        return "hizmet/hizmetListesi?birimSevkId=" + Genel + "&Bearer=" + token;
    }

    @Override
    public String hizmetMakroUrl() {
        return "stok/eorderHizmetMakro?Bearer=" + token;
    }

    @Override
    public String hizmetFilter() {
        return "";
    }

    @Override
    public String personelUrl() {
        return "hizmet/hizmetPersonelListesi?Bearer=" + token;
    }

    @Override
    public String personelFilter(String filterText) {
        return "";
    }

    @Override
    public String sendPostUrl() {
        return "hizmet/hizmetServiceEkle?Bearer=" + token;
    }

    @Override
    public String sendCheckUrl() {
        // Builds the same path as sendPostUrl.
        return "hizmet/hizmetServiceEkle?Bearer=" + token;
    }

    @Override
    public String birimUrlPoliklinik() {
        return "hizmet/hizmetBirimListesi?Bearer=" + token;
    }

    @Override
    public String birimFilterPoliklinik(String filterText) {
        return "";
    }

    @Override
    public String birimUrlKlinik() {
        // Builds the same path as birimUrlPoliklinik.
        return "hizmet/hizmetBirimListesi?Bearer=" + token;
    }

    @Override
    public String birimFilterKlinik(String filterText) {
        return "";
    }
}
