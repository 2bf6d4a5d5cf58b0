/*
 * Holds one list row as four texts, set once by the constructor; there are no setters, so a
 * changed row needs a new object.
 */
package com.dorrimex.fonethbysweb.Model;

public class AgriFormuItem {

    /**
     * All four parameters are String, so arguments in the wrong order still compile, and none is
     * checked for null.
     */
    public AgriFormuItem(String id, String agriYeri, String adSoyad, String tarih) {
        this.id = id;
        this.agriYeri = agriYeri;
        this.adSoyad = adSoyad;
        this.tarih = tarih;
    }

    private String id;
    private String agriYeri;
    private String adSoyad;
    private String tarih;

    public String getId() {
        return id;
    }

    public String getAgriYeri() {
        return agriYeri;
    }

    public String getAdSoyad() {
        return adSoyad;
    }

    public String getTarih() {
        return tarih;
    }
}
