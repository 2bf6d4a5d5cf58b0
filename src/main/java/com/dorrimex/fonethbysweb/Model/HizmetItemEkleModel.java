/*
 * Holds one selectable service: a boxed Long id and three texts, fixed at construction.
 */
package com.dorrimex.fonethbysweb.Model;

public class HizmetItemEkleModel {

    /**
     * adi, kodu and hizmetTuru are all Strings, so their order must match this signature.
     */
    public HizmetItemEkleModel(Long id, String adi, String kodu, String hizmetTuru) {
        this.id = id;
        this.adi = adi;
        this.kodu = kodu;
        this.hizmetTuru = hizmetTuru;
    }

    private Long id;
    private String adi;
    private String kodu;
    private String hizmetTuru;

    public String getAdi() {
        return adi;
    }

    public String getKodu() {
        return kodu;
    }

    public String getHizmetTuru() {
        return hizmetTuru;
    }
}
