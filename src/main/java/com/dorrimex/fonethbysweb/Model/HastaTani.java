/*
 * Holds a Long id, two strings and an int checkBox, built through one of three constructors and
 * read or changed with getters and setters.
 */
package com.dorrimex.fonethbysweb.Model;

public class HastaTani {
    private Long id;
    private String taniKod;
    private String taniAciklama;
    /**
     * Primitive int, so it is 0 whenever a constructor does not set it, as the no-argument and
     * three-argument constructors do not; any int value is accepted, not just 0 or 1.
     */
    private int checkBox;

    /**
     * Leaves id, taniKod and taniAciklama null and checkBox 0 until setters fill them.
     */
    public HastaTani() {
    }

    public HastaTani(Long id, String taniKod, String taniAciklama, int checkBox) {
        this.id = id;
        this.taniKod = taniKod;
        this.taniAciklama = taniAciklama;
        this.checkBox = checkBox;
    }

    public HastaTani(Long id, String taniKod, String taniAciklama) {
        this.id = id;
        this.taniKod = taniKod;
        this.taniAciklama = taniAciklama;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaniKod() {
        return taniKod;
    }

    public void setTaniKod(String taniKod) {
        this.taniKod = taniKod;
    }

    public String getTaniAciklama() {
        return taniAciklama;
    }

    public void setTaniAciklama(String taniAciklama) {
        this.taniAciklama = taniAciklama;
    }

    public int getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(int checkBox) {
        this.checkBox = checkBox;
    }
}
