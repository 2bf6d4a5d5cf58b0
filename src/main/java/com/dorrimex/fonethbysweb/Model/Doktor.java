/*
 * Holds one record of a boxed Long id and two strings. An instance is built either fully by the
 * three-argument constructor or empty and then filled through setters.
 */
package com.dorrimex.fonethbysweb.Model;

public class Doktor {
    private Long id;

    public Doktor(Long id, String doktorAdiSoyadi, String doktorBrans) {
        this.id = id;
        this.doktorAdiSoyadi = doktorAdiSoyadi;
        this.doktorBrans = doktorBrans;
    }

    /**
     * Leaves id, doktorAdiSoyadi and doktorBrans null until their setters run.
     */
    public Doktor()
    {}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDoktorAdiSoyadi() {
        return doktorAdiSoyadi;
    }

    public void setDoktorAdiSoyadi(String doktorAdiSoyadi) {
        this.doktorAdiSoyadi = doktorAdiSoyadi;
    }

    public String getDoktorBrans() {
        return doktorBrans;
    }

    public void setDoktorBrans(String doktorBrans) {
        this.doktorBrans = doktorBrans;
    }

    private String doktorAdiSoyadi;
    private String doktorBrans;
}
