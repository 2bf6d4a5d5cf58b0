/*
 * Holds one menu entry of three strings and an int, plus an optional fifth string, duyuruSayisi.
 * The two constructors differ only in that field, and getters and setters expose each value
 * without checks.
 */
package com.dorrimex.fonethbysweb.Model;

public class AnaMenuItem {
    private String baslik;
    private String detay;
    /**
     * Stored as an int, unlike the other fields, and returned unchanged by getResim.
     */
    private int resim;
    private String renk;

    /**
     * This form leaves duyuruSayisi null, so callers of getDuyuruSayisi must handle null.
     */
    public AnaMenuItem(String baslik, String detay, int resim, String renk) {
        this.baslik = baslik;
        this.detay = detay;
        this.resim = resim;
        this.renk = renk;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getDetay() {
        return detay;
    }

    public void setDetay(String detay) {
        this.detay = detay;
    }

    public int getResim() {
        return resim;
    }

    public void setResim(int resim) {
        this.resim = resim;
    }

    public String getRenk() {
        return renk;
    }

    public void setRenk(String renk) {
        this.renk = renk;
    }

    public String getDuyuruSayisi() {
        return duyuruSayisi;
    }

    public void setDuyuruSayisi(String duyuruSayisi) {
        this.duyuruSayisi = duyuruSayisi;
    }

    private String duyuruSayisi;

    /**
     * Makes the same assignments as the four-argument form, plus duyuruSayisi.
     */
    public AnaMenuItem(String baslik, String detay, int resim, String renk, String duyuruSayisi) {
        this.baslik = baslik;
        this.detay = detay;
        this.resim = resim;
        this.renk = renk;
        this.duyuruSayisi = duyuruSayisi;
    }
}
