/*
 * Holds id, adi, durum and veri from the constructor. Only id and adi can be read back; durum and
 * veri have no getter here.
 */
package com.dorrimex.fonethbysweb.Model;

public class SablonItem {

    public SablonItem(Long id, String adi, String durum, String veri) {
        this.id = id;
        this.adi = adi;
        this.durum = durum;
        this.veri = veri;
    }

    private Long id;
    private String adi;
    private String durum;
    private String veri;

    public Long getId() {
        return id;
    }

    public String getAdi() {
        return adi;
    }
}
