/*
 * Holds five strings, id plus four bilesen values, set by the constructor and exposed through
 * getters and setters.
 */
package com.dorrimex.fonethbysweb.Model;

public class HemsireBakimPlaniDetayItem {
    /**
     * The fields have no access modifier, so any class in the com.dorrimex.fonethbysweb.Model
     * package can read or assign them directly, bypassing the setters; the id is a String, as in
     * Hemsire.
     */
    String id;
    String bilesenAdi;
    String bilesenTuru;
    String bilesenAciklama;
    /**
     * bilesenTarih is plain text, so no date format is enforced or parsed.
     */
    String bilesenTarih;

    public HemsireBakimPlaniDetayItem(String id, String bilesenAdi, String bilesenTuru, String bilesenAciklama, String bilesenTarih) {
        this.id = id;
        this.bilesenAdi = bilesenAdi;
        this.bilesenTuru = bilesenTuru;
        this.bilesenAciklama = bilesenAciklama;
        this.bilesenTarih = bilesenTarih;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBilesenAdi() {
        return bilesenAdi;
    }

    public void setBilesenAdi(String bilesenAdi) {
        this.bilesenAdi = bilesenAdi;
    }

    public String getBilesenTuru() {
        return bilesenTuru;
    }

    public void setBilesenTuru(String bilesenTuru) {
        this.bilesenTuru = bilesenTuru;
    }

    public String getBilesenAciklama() {
        return bilesenAciklama;
    }

    public void setBilesenAciklama(String bilesenAciklama) {
        this.bilesenAciklama = bilesenAciklama;
    }

    public String getBilesenTarih() {
        return bilesenTarih;
    }

    public void setBilesenTarih(String bilesenTarih) {
        this.bilesenTarih = bilesenTarih;
    }
}
