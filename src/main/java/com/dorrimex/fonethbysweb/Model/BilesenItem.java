/*
 * Holds one record of five strings, including two identifiers, id and taniId, that are stored
 * independently. The only constructor sets all five, and the accessors read or replace them
 * without checks.
 */
package com.dorrimex.fonethbysweb.Model;

public class BilesenItem {
    /**
     * A String id, so equality needs equals rather than ==.
     */
    private String id;

    public BilesenItem(String id, String ad, String taniId, String turu, String kodu) {
        this.id = id;
        this.ad = ad;
        this.taniId = taniId;
        this.turu = turu;
        this.kodu = kodu;
    }

    public String getKodu() {
        return kodu;
    }

    public void setKodu(String kodu) {
        this.kodu = kodu;
    }

    private String ad;
    private String taniId;
    private String turu;
    private String kodu;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getTaniId() {
        return taniId;
    }

    public void setTaniId(String taniId) {
        this.taniId = taniId;
    }

    public String getTuru() {
        return turu;
    }

    public void setTuru(String turu) {
        this.turu = turu;
    }
}
