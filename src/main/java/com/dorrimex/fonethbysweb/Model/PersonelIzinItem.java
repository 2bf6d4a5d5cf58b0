/*
 * Holds one record of an id and five strings, fixed in the constructor; every field except id has
 * a getter. sureGun and both dates are text, so no duration is worked out from the dates here.
 */
package com.dorrimex.fonethbysweb.Model;

public class PersonelIzinItem {

    /**
     * bitisTarihi comes before baslangicTarihi in the argument list; both are strings, so a swap
     * compiles unnoticed.
     */
    public PersonelIzinItem(Long id, String durum, String sureGun, String bitisTarihi, String baslangicTarihi, String izinTuru) {
        this.id = id;
        this.durum = durum;
        this.sureGun = sureGun;
        this.bitisTarihi = bitisTarihi;
        this.baslangicTarihi = baslangicTarihi;
        this.izinTuru = izinTuru;
    }

    private Long id;
    private String durum;
    private String sureGun;
    private String bitisTarihi;
    private String baslangicTarihi;
    private String izinTuru;

    public String getDurum() {
        return durum;
    }

    public String getSureGun() {
        return sureGun;
    }

    public String getBitisTarihi() {
        return bitisTarihi;
    }

    public String getBaslangicTarihi() {
        return baslangicTarihi;
    }

    public String getIzinTuru() {
        return izinTuru;
    }
}
