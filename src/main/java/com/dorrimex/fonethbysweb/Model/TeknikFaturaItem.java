/*
 * Holds one row of six text values as plain Strings. They are set together through the constructor
 * and read or replaced one at a time through the getters and setters. Nothing is parsed, checked
 * or derived from them.
 */
package com.dorrimex.fonethbysweb.Model;

public class TeknikFaturaItem {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * and skip the setters.
     */
    String id;
    String faturaTipi;
    String belgeNumarasi;
    String belgeTarihi;
    String firmaAdi;
    String giderTipi;

    /**
     * All six parameters are Strings, so a call with two arguments swapped still compiles.
     * Position in this list alone decides which field gets which value. Nulls are stored as given.
     */
    public TeknikFaturaItem(String id, String faturaTipi, String belgeNumarasi, String belgeTarihi, String firmaAdi, String giderTipi) {
        this.id = id;
        this.faturaTipi = faturaTipi;
        this.belgeNumarasi = belgeNumarasi;
        this.belgeTarihi = belgeTarihi;
        this.firmaAdi = firmaAdi;
        this.giderTipi = giderTipi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaturaTipi() {
        return faturaTipi;
    }

    public void setFaturaTipi(String faturaTipi) {
        this.faturaTipi = faturaTipi;
    }

    public String getBelgeNumarasi() {
        return belgeNumarasi;
    }

    public void setBelgeNumarasi(String belgeNumarasi) {
        this.belgeNumarasi = belgeNumarasi;
    }

    public String getBelgeTarihi() {
        return belgeTarihi;
    }

    public void setBelgeTarihi(String belgeTarihi) {
        this.belgeTarihi = belgeTarihi;
    }

    public String getFirmaAdi() {
        return firmaAdi;
    }

    public void setFirmaAdi(String firmaAdi) {
        this.firmaAdi = firmaAdi;
    }

    public String getGiderTipi() {
        return giderTipi;
    }

    public void setGiderTipi(String giderTipi) {
        this.giderTipi = giderTipi;
    }
}
