/*
 * Holds six strings of one row, set in the constructor. Only turu and ilceAdi have getters, so
 * tarih, adSoyad, adSoyad2 and unvan are stored with no way to read them here.
 */
package com.dorrimex.fonethbysweb.Model;

public class PersonelItem {

    public PersonelItem(String turu, String tarih, String adSoyad, String adSoyad2, String unvan, String ilceAdi) {
        this.turu = turu;
        this.tarih = tarih;
        this.adSoyad = adSoyad;
        this.adSoyad2 = adSoyad2;
        this.unvan = unvan;
        this.ilceAdi = ilceAdi;
    }

    private String turu;
    private String tarih;
    private String adSoyad;
    private String adSoyad2;
    private String unvan;
    private String ilceAdi;

    public String getTuru() {
        return turu;
    }

    public String getIlceAdi() {
        return ilceAdi;
    }
}
