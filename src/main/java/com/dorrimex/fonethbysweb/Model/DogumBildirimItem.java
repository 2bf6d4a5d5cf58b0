/*
 * Holds seven texts for one row, fixed by the constructor with no setters; ad and id are the only
 * values it hands back.
 */
package com.dorrimex.fonethbysweb.Model;

public class DogumBildirimItem {

    /**
     * Every parameter is a String, so swapping a pair such as kilo and boy still compiles; a null
     * argument is stored as is.
     */
    public DogumBildirimItem(String ad, String id, String dogumTarihi, String kilo, String boy, String hastaKodu, String hastaId) {
        this.ad = ad;
        this.id = id;
        this.dogumTarihi = dogumTarihi;
        this.kilo = kilo;
        this.boy = boy;
        this.hastaKodu = hastaKodu;
        this.hastaId = hastaId;
    }

    private String ad;
    private String id;
    private String dogumTarihi;
    private String kilo;
    private String boy;
    private String hastaKodu;
    private String hastaId;

    public String getAd() {
        return ad;
    }

    public String getId() {
        return id;
    }
}
