/*
 * Holds three strings, id, unvani and adi, set by the constructor and read or replaced via getters
 * and setters; id is a String here, unlike the Long ids of the Hasta classes.
 */
package com.dorrimex.fonethbysweb.Model;

public class Hemsire {
    private String id;
    private String unvani;
    private String adi;

    public Hemsire(String id, String unvani, String adi) {
        this.id = id;
        this.unvani = unvani;
        this.adi = adi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnvani() {
        return unvani;
    }

    public void setUnvani(String unvani) {
        this.unvani = unvani;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }
}
