/*
 * Holds one record of eight strings and two boxed Longs, id and okumaOnayi. All ten values are set
 * by the only constructor in parameter order and then read or replaced through getters and setters
 * without checks. Note that okumaSayisi is a String while okumaOnayi is a Long.
 */
package com.dorrimex.fonethbysweb.Model;

public class Duyuru {

    /**
     * The last argument, okumaOnayi, is the only Long besides the first, id. Swapping any two of
     * the eight String arguments still compiles but stores the values in the wrong fields.
     */
    public Duyuru(Long id, String duyuruKonusu, String yayinlayanKisi, String duyuruZamani, String bitisTarihi, String seviye, String okumaSayisi, String kullaniciAdi, String duyuru, Long okumaOnayi) {
        this.id = id;
        this.duyuruKonusu = duyuruKonusu;
        this.yayinlayanKisi = yayinlayanKisi;
        this.duyuruZamani = duyuruZamani;
        this.bitisTarihi = bitisTarihi;
        this.seviye = seviye;
        this.okumaSayisi = okumaSayisi;
        this.kullaniciAdi = kullaniciAdi;
        this.duyuru = duyuru;
        this.okumaOnayi = okumaOnayi;
    }

    /**
     * Returns the duyuru text field, which is separate from duyuruKonusu.
     */
    public String getDuyuru() {
        return duyuru;
    }

    public void setDuyuru(String duyuru) {
        this.duyuru = duyuru;
    }

    private Long id;
    private String duyuruKonusu;
    private String yayinlayanKisi;
    private String duyuruZamani;
    /**
     * Dates such as duyuruZamani and bitisTarihi are plain strings, and nothing here parses or
     * compares them.
     */
    private String bitisTarihi;
    private String seviye;
    private String okumaSayisi;
    private String kullaniciAdi;
    private String duyuru;

    /**
     * Boxed Long, so null is allowed. Comparing two values with == compares references outside
     * Long's small cached range, so use equals instead.
     */
    private Long okumaOnayi;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDuyuruKonusu() {
        return duyuruKonusu;
    }

    public void setDuyuruKonusu(String duyuruKonusu) {
        this.duyuruKonusu = duyuruKonusu;
    }

    public String getYayinlayanKisi() {
        return yayinlayanKisi;
    }

    public void setYayinlayanKisi(String yayinlayanKisi) {
        this.yayinlayanKisi = yayinlayanKisi;
    }

    public String getDuyuruZamani() {
        return duyuruZamani;
    }

    public void setDuyuruZamani(String duyuruZamani) {
        this.duyuruZamani = duyuruZamani;
    }

    public String getBitisTarihi() {
        return bitisTarihi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        this.bitisTarihi = bitisTarihi;
    }

    public String getSeviye() {
        return seviye;
    }

    public void setSeviye(String seviye) {
        this.seviye = seviye;
    }

    public String getOkumaSayisi() {
        return okumaSayisi;
    }

    public void setOkumaSayisi(String okumaSayisi) {
        this.okumaSayisi = okumaSayisi;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public Long getOkumaOnayi() {
        return okumaOnayi;
    }

    public void setOkumaOnayi(Long okumaOnayi) {
        this.okumaOnayi = okumaOnayi;
    }
}
