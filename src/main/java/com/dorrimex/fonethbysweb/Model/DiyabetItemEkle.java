/*
 * Holds one record of a boxed Long id and four strings. Because boy, kilo and tarih are kept as
 * text, any arithmetic or date handling must parse them first. The only constructor sets all five
 * fields, and the accessors read or replace them.
 */
package com.dorrimex.fonethbysweb.Model;

public class DiyabetItemEkle {
    public DiyabetItemEkle(Long id, String boy, String kilo, String tarih, String diyabetEgitimi) {
        this.id = id;
        this.boy = boy;
        this.kilo = kilo;
        this.tarih = tarih;
        this.diyabetEgitimi = diyabetEgitimi;
    }

    /**
     * Boxed, so it may be null, and getId returns that null as is.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBoy() {
        return boy;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public String getKilo() {
        return kilo;
    }

    public void setKilo(String kilo) {
        this.kilo = kilo;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getDiyabetEgitimi() {
        return diyabetEgitimi;
    }

    public void setDiyabetEgitimi(String diyabetEgitimi) {
        this.diyabetEgitimi = diyabetEgitimi;
    }

    private String boy;
    private String kilo;
    private String tarih;
    private String diyabetEgitimi;
}
