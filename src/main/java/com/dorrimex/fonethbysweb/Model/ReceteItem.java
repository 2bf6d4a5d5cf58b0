/*
 * Groups a Long id with eight text fields for one record, all given to the constructor and then
 * exposed through plain getter and setter pairs. Nothing is derived or checked, and each getter
 * returns exactly what was last stored.
 */
package com.dorrimex.fonethbysweb.Model;

public class ReceteItem {
    private Long id;
    private String hastaAdiSoyadi;
    private String receteTarihi;
    private String doktorAdiSoyadi;
    private String hastaSinif;
    private String receteTuru;
    private String receteAltTuru;
    private String birim;
    private String onayDurumu;

    /**
     * This constructor takes nine positional parameters, eight of them String, so a swapped pair
     * such as hastaAdiSoyadi and doktorAdiSoyadi compiles silently and the order here must match
     * each caller. Because this constructor is declared, Java adds no no-argument one.
     */
    public ReceteItem(Long id, String hastaAdiSoyadi, String receteTarihi, String doktorAdiSoyadi, String hastaSinif, String receteTuru, String receteAltTuru, String birim, String onayDurumu) {
        this.id = id;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.receteTarihi = receteTarihi;
        this.doktorAdiSoyadi = doktorAdiSoyadi;
        this.hastaSinif = hastaSinif;
        this.receteTuru = receteTuru;
        this.receteAltTuru = receteAltTuru;
        this.birim = birim;
        this.onayDurumu = onayDurumu;
    }

    public String getOnayDurumu() {
        return onayDurumu;
    }

    public void setOnayDurumu(String onayDurumu) {
        this.onayDurumu = onayDurumu;
    }

    public String getReceteAltTuru() {
        return receteAltTuru;
    }

    public void setReceteAltTuru(String receteAltTuru) {
        this.receteAltTuru = receteAltTuru;
    }

    public String getBirim() {
        return birim;
    }

    public void setBirim(String birim) {
        this.birim = birim;
    }

    /**
     * May return null, since neither the constructor nor setId rejects a null Long. Unboxing that
     * null into a long throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHastaAdiSoyadi() {
        return hastaAdiSoyadi;
    }

    public void setHastaAdiSoyadi(String hastaAdiSoyadi) {
        this.hastaAdiSoyadi = hastaAdiSoyadi;
    }

    /**
     * receteTarihi is a String, so compareTo orders values by character; for example, "2" sorts
     * after "10".
     */
    public String getReceteTarihi() {
        return receteTarihi;
    }

    public void setReceteTarihi(String receteTarihi) {
        this.receteTarihi = receteTarihi;
    }

    public String getDoktorAdiSoyadi() {
        return doktorAdiSoyadi;
    }

    public void setDoktorAdiSoyadi(String doktorAdiSoyadi) {
        this.doktorAdiSoyadi = doktorAdiSoyadi;
    }

    public String getHastaSinif() {
        return hastaSinif;
    }

    public void setHastaSinif(String hastaSinif) {
        this.hastaSinif = hastaSinif;
    }

    public String getReceteTuru() {
        return receteTuru;
    }

    public void setReceteTuru(String receteTuru) {
        this.receteTuru = receteTuru;
    }
}
