/*
 * Mutable holder for one record of a Long id and five Strings, set by the only constructor and
 * read or replaced through getter and setter pairs without checks.
 */
package com.dorrimex.fonethbysweb.Model;

public class PersonelGecmisIzinItem {
    private Long id;
    /**
     * hak, kalan and kullanilan are separate Strings. Nothing here computes one from the others or
     * checks that they agree, so each setter changes only its own value.
     */
    private String hak;
    private String kalan;
    private String kullanilan;
    private String yil;
    private String izinAdi;

    public PersonelGecmisIzinItem(Long id, String hak, String kalan, String kullanilan, String yil, String izinAdi) {
        this.id = id;
        this.hak = hak;
        this.kalan = kalan;
        this.kullanilan = kullanilan;
        this.yil = yil;
        this.izinAdi = izinAdi;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHak() {
        return hak;
    }

    public void setHak(String hak) {
        this.hak = hak;
    }

    public String getKalan() {
        return kalan;
    }

    public void setKalan(String kalan) {
        this.kalan = kalan;
    }

    public String getKullanilan() {
        return kullanilan;
    }

    public void setKullanilan(String kullanilan) {
        this.kullanilan = kullanilan;
    }

    public String getYil() {
        return yil;
    }

    public void setYil(String yil) {
        this.yil = yil;
    }

    public String getIzinAdi() {
        return izinAdi;
    }

    public void setIzinAdi(String izinAdi) {
        this.izinAdi = izinAdi;
    }
}
