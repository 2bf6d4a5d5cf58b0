/*
 * Carries one record made of a Long id and thirteen text fields. The constructor sets them all at
 * once, and getters and setters then read or replace them one at a time. Every value after id,
 * siraNo included, is kept as a String with no parsing, so any ordering or conversion is left to
 * the code using the object. Without equals or hashCode overrides, two instances with the same
 * values count as different objects.
 */
package com.dorrimex.fonethbysweb.Model;

public class Randevu {
    private Long id;
    private String hastaAdiSoyadi;
    private String hastaTcKimlikNo;
    private String randevuTipi;
    private String balangicTarihi;
    private String bitisTarihi;
    private String birimAdi;
    private String doktorAdi;
    private String verilisZamani;
    private String aciklama;
    private String tetkikler;
    private String siraNo;
    private String baslangicSaati;
    private String bitisSaati;

    /**
     * Every parameter after id is a String, so swapping two arguments still compiles. Callers must
     * follow this exact order, with baslangicSaati and bitisSaati last, after siraNo, and not next
     * to balangicTarihi and bitisTarihi.
     */
    public Randevu(Long id, String hastaAdiSoyadi, String hastaTcKimlikNo, String randevuTipi, String balangicTarihi, String bitisTarihi, String birimAdi, String doktorAdi, String verilisZamani, String aciklama, String tetkikler, String siraNo, String baslangicSaati, String bitisSaati) {
        this.id = id;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.hastaTcKimlikNo = hastaTcKimlikNo;
        this.randevuTipi = randevuTipi;
        this.balangicTarihi = balangicTarihi;
        this.bitisTarihi = bitisTarihi;
        this.birimAdi = birimAdi;
        this.doktorAdi = doktorAdi;
        this.verilisZamani = verilisZamani;
        this.aciklama = aciklama;
        this.tetkikler = tetkikler;
        this.siraNo = siraNo;
        this.baslangicSaati = baslangicSaati;
        this.bitisSaati = bitisSaati;
    }

    public String getBaslangicSaati() {
        return baslangicSaati;
    }

    public void setBaslangicSaati(String baslangicSaati) {
        this.baslangicSaati = baslangicSaati;
    }

    public String getBitisSaati() {
        return bitisSaati;
    }

    public void setBitisSaati(String bitisSaati) {
        this.bitisSaati = bitisSaati;
    }

    /**
     * Returns the boxed id, which is null if null was passed in. Assigning that to a primitive
     * long throws NullPointerException.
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

    public String getHastaTcKimlikNo() {
        return hastaTcKimlikNo;
    }

    public void setHastaTcKimlikNo(String hastaTcKimlikNo) {
        this.hastaTcKimlikNo = hastaTcKimlikNo;
    }

    public String getRandevuTipi() {
        return randevuTipi;
    }

    public void setRandevuTipi(String randevuTipi) {
        this.randevuTipi = randevuTipi;
    }

    /**
     * The JavaBeans property name derived from this accessor pair is balangicTarihi, spelled like
     * the field, so code that reaches it by property name must use that spelling.
     */
    public String getBalangicTarihi() {
        return balangicTarihi;
    }

    public void setBalangicTarihi(String balangicTarihi) {
        this.balangicTarihi = balangicTarihi;
    }

    public String getBitisTarihi() {
        return bitisTarihi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        this.bitisTarihi = bitisTarihi;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    public String getDoktorAdi() {
        return doktorAdi;
    }

    public void setDoktorAdi(String doktorAdi) {
        this.doktorAdi = doktorAdi;
    }

    public String getVerilisZamani() {
        return verilisZamani;
    }

    public void setVerilisZamani(String verilisZamani) {
        this.verilisZamani = verilisZamani;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getTetkikler() {
        return tetkikler;
    }

    public void setTetkikler(String tetkikler) {
        this.tetkikler = tetkikler;
    }

    /**
     * siraNo is text, so sorting by it compares characters, not numbers: "10" sorts before "9".
     */
    public String getSiraNo() {
        return siraNo;
    }

    public void setSiraNo(String siraNo) {
        this.siraNo = siraNo;
    }
}
