/*
 * Holds one dated entry of id, tarih, adiSoyadi and klinikIzlem, all set in the constructor. Only
 * the three strings have getters; tarih stays unparsed text.
 */
package com.dorrimex.fonethbysweb.Model;

public class KlinikIzlemModel {

    public KlinikIzlemModel(Long id, String tarih, String adiSoyadi, String klinikIzlem) {
        this.id = id;
        this.tarih = tarih;
        this.adiSoyadi = adiSoyadi;
        this.klinikIzlem = klinikIzlem;
    }

    private Long id;
    private String tarih;
    private String adiSoyadi;
    private String klinikIzlem;

    public String getTarih() {
        return tarih;
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public String getKlinikIzlem() {
        return klinikIzlem;
    }
}
