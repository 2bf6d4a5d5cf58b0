/*
 * Holds one diagnosis row: a boxed Long id and six texts, each read back through its getter and
 * never changed after construction.
 */
package com.dorrimex.fonethbysweb.Model;

public class GecmisTaniModel {

    /**
     * After id, the six Strings run doktor, birim, tarih, taniAdi, taniKodu, taniTipi; a swap
     * among them compiles silently. tarih stays raw text, and any display format is up to the
     * caller.
     */
    public GecmisTaniModel(Long id, String doktor, String birim, String tarih, String taniAdi, String taniKodu, String taniTipi) {
        this.id = id;
        this.doktor = doktor;
        this.birim = birim;
        this.tarih = tarih;
        this.taniAdi = taniAdi;
        this.taniKodu = taniKodu;
        this.taniTipi = taniTipi;
    }

    private Long id;
    private String doktor;
    private String birim;
    private String tarih;
    private String taniAdi;
    private String taniKodu;
    private String taniTipi;

    public Long getId() {
        return id;
    }

    public String getDoktor() {
        return doktor;
    }

    public String getBirim() {
        return birim;
    }

    public String getTarih() {
        return tarih;
    }

    public String getTaniAdi() {
        return taniAdi;
    }

    public String getTaniKodu() {
        return taniKodu;
    }

    public String getTaniTipi() {
        return taniTipi;
    }
}
