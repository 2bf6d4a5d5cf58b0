/*
 * Holds id, adi and kisaAdi, each fixed at construction and returned by a getter. id is a Long
 * object, so it may be null.
 */
package com.dorrimex.fonethbysweb.Model;

public class Organizasyon {

    public Organizasyon(Long id, String adi, String kisaAdi) {
        this.id = id;
        this.adi = adi;
        this.kisaAdi = kisaAdi;
    }

    private Long id;
    private String adi;
    private String kisaAdi;

    public Long getId() {
        return id;
    }

    public String getAdi() {
        return adi;
    }

    public String getKisaAdi() {
        return kisaAdi;
    }
}
