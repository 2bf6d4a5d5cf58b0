/*
 * Mutable holder for one record of a Long id and three Strings, set together by the only
 * constructor and read or replaced through getter and setter pairs, with no validation.
 */
package com.dorrimex.fonethbysweb.Model;

public class Performans {
    private Long id;
    /**
     * Kept as a String, like toplamMiktar, so callers must parse it before any arithmetic, and any
     * text, null included, is accepted.
     */
    private String toplamPuan;
    private String adi;
    private String toplamMiktar;

    public Performans(Long id, String toplamPuan, String adi, String toplamMiktar) {
        this.id = id;
        this.toplamPuan = toplamPuan;
        this.adi = adi;
        this.toplamMiktar = toplamMiktar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToplamPuan() {
        return toplamPuan;
    }

    public void setToplamPuan(String toplamPuan) {
        this.toplamPuan = toplamPuan;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getToplamMiktar() {
        return toplamMiktar;
    }

    public void setToplamMiktar(String toplamMiktar) {
        this.toplamMiktar = toplamMiktar;
    }
}
