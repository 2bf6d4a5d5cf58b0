/*
 * Holds five strings of one row, fixed in the constructor. adSoyad, sonuc, tarih and gostergePuan
 * have getters, but id has none. gostergePuan is text, so any numeric use needs parsing by the
 * caller.
 */
package com.dorrimex.fonethbysweb.Model;

public class NutrisyonelRiskTaramasiItem {

    public NutrisyonelRiskTaramasiItem(String id, String adSoyad, String sonuc, String tarih, String gostergePuan) {
        this.id = id;
        this.adSoyad = adSoyad;
        this.sonuc = sonuc;
        this.tarih = tarih;
        this.gostergePuan = gostergePuan;
    }

    private String id;
    private String adSoyad;
    private String sonuc;
    private String tarih;
    private String gostergePuan;

    public String getAdSoyad() {
        return adSoyad;
    }

    public String getSonuc() {
        return sonuc;
    }

    public String getTarih() {
        return tarih;
    }

    public String getGostergePuan() {
        return gostergePuan;
    }
}
