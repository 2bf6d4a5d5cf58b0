/*
 * Mutable holder for one record of a primitive long id and three Strings, set by the single
 * constructor and read or replaced through getter and setter pairs.
 */
package com.dorrimex.fonethbysweb.Model;

public class OrganizasyonBirim {
    /**
     * Two identifiers of different types sit side by side: this long id can never be null, while
     * birimId is a String that can.
     */
    private long id;
    private String adi;
    private String kisaAdi;
    private String birimId;

    public OrganizasyonBirim(long id, String adi, String kisaAdi, String birimId) {
        this.id = id;
        this.adi = adi;
        this.kisaAdi = kisaAdi;
        this.birimId = birimId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getKisaAdi() {
        return kisaAdi;
    }

    public void setKisaAdi(String kisaAdi) {
        this.kisaAdi = kisaAdi;
    }

    public String getBirimId() {
        return birimId;
    }

    public void setBirimId(String birimId) {
        this.birimId = birimId;
    }
}
