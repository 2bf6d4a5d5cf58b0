/*
 * Holds one record of a boxed Long id and fifteen strings, set together by the only constructor.
 * Its sixteen arguments must be passed in exact order, because fifteen of them share the String
 * type and the compiler cannot catch a swap. The accessors read or replace single fields with no
 * validation. Every value besides id is a String, including doz, birimCarpani, dozArtirimi, depoId
 * and stokId, so any numeric use needs parsing by the caller.
 */
package com.dorrimex.fonethbysweb.Model;

public class DoktorOrderModel {

    /**
     * Arguments map to fields one to one in the listed order; for example, the eighth argument
     * becomes eimzaReferans and the ninth becomes doz.
     */
    public DoktorOrderModel(Long id, String tedaviAdi, String ekleyenKullanici, String baslangicTarihi, String bitisTarihi, String durum, String jsonObjectXMl, String eimzaReferans, String doz, String birimCarpani, String dozArtirimi, String depoId, String sozelOrder, String luzumHalinde, String turu, String stokId) {
        this.id = id;
        this.tedaviAdi = tedaviAdi;
        this.ekleyenKullanici = ekleyenKullanici;
        this.baslangicTarihi = baslangicTarihi;
        this.bitisTarihi = bitisTarihi;
        this.durum = durum;
        this.jsonObjectXMl = jsonObjectXMl;
        this.eimzaReferans = eimzaReferans;
        this.doz = doz;
        this.birimCarpani = birimCarpani;
        this.dozArtirimi = dozArtirimi;
        this.depoId = depoId;
        this.sozelOrder = sozelOrder;
        this.luzumHalinde = luzumHalinde;
        this.turu = turu;
        this.stokId = stokId;
    }

    /**
     * Boxed Long, so a null id is representable, and getId returns it as is.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTedaviAdi() {
        return tedaviAdi;
    }

    public void setTedaviAdi(String tedaviAdi) {
        this.tedaviAdi = tedaviAdi;
    }

    public String getEkleyenKullanici() {
        return ekleyenKullanici;
    }

    public void setEkleyenKullanici(String ekleyenKullanici) {
        this.ekleyenKullanici = ekleyenKullanici;
    }

    public String getBaslangicTarihi() {
        return baslangicTarihi;
    }

    public void setBaslangicTarihi(String baslangicTarihi) {
        this.baslangicTarihi = baslangicTarihi;
    }

    /**
     * Dates are plain strings, so ordering baslangicTarihi against bitisTarihi is left to callers.
     */
    public String getBitisTarihi() {
        return bitisTarihi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        this.bitisTarihi = bitisTarihi;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    /**
     * Returns the stored string unchanged; nothing here parses it as JSON or XML.
     */
    public String getJsonObjectXMl() {
        return jsonObjectXMl;
    }

    public void setJsonObjectXMl(String jsonObjectXMl) {
        this.jsonObjectXMl = jsonObjectXMl;
    }

    public String getEimzaReferans() {
        return eimzaReferans;
    }

    public void setEimzaReferans(String eimzaReferans) {
        this.eimzaReferans = eimzaReferans;
    }

    public String getDoz() {
        return doz;
    }

    public void setDoz(String doz) {
        this.doz = doz;
    }

    public String getBirimCarpani() {
        return birimCarpani;
    }

    public void setBirimCarpani(String birimCarpani) {
        this.birimCarpani = birimCarpani;
    }

    public String getDozArtirimi() {
        return dozArtirimi;
    }

    public void setDozArtirimi(String dozArtirimi) {
        this.dozArtirimi = dozArtirimi;
    }

    /**
     * depoId, like stokId, is a String identifier, even though id is a Long.
     */
    public String getDepoId() {
        return depoId;
    }

    public void setDepoId(String depoId) {
        this.depoId = depoId;
    }

    public String getSozelOrder() {
        return sozelOrder;
    }

    public void setSozelOrder(String sozelOrder) {
        this.sozelOrder = sozelOrder;
    }

    public String getLuzumHalinde() {
        return luzumHalinde;
    }

    public void setLuzumHalinde(String luzumHalinde) {
        this.luzumHalinde = luzumHalinde;
    }

    public String getTuru() {
        return turu;
    }

    public void setTuru(String turu) {
        this.turu = turu;
    }

    public String getStokId() {
        return stokId;
    }

    public void setStokId(String stokId) {
        this.stokId = stokId;
    }

    /**
     * Declared below the accessors, but the position has no effect because the constructor assigns
     * every one of these fields.
     */
    private String tedaviAdi;
    private String ekleyenKullanici;
    private String baslangicTarihi;
    private String bitisTarihi;
    private String durum;
    private String jsonObjectXMl;
    private String eimzaReferans;
    private String doz;
    private String birimCarpani;
    private String dozArtirimi;
    private String depoId;
    private String sozelOrder;
    private String luzumHalinde;
    private String turu;
    private String stokId;
}
