/*
 * Holds one medicine with its dosing: twelve values, four texts and eight boxed Longs, all set by
 * the constructor and read through getters. There are no setters, so a changed dose needs a new
 * object.
 */
package com.dorrimex.fonethbysweb.Model;

public class IlacDozSecim {

    /**
     * The argument order is id, three texts, aciklamaTuru, hastaFiyat, then six Longs in a row. A
     * swap among those six, such as kullanimDoz1 and kullanimDoz2, compiles and stores wrong
     * values.
     */
    public IlacDozSecim(Long id, String aciklama, String ilacAdi, String barkodNo, Long aciklamaTuru, String hastaFiyat, Long kullanimDoz1, Long kullanimDoz2, Long kullanimPeriyot, Long kullanimPeriyotBirimi, Long kullanimSekli, Long kutuAdeti) {
        this.id = id;
        this.aciklama = aciklama;
        this.ilacAdi = ilacAdi;
        this.barkodNo = barkodNo;
        this.aciklamaTuru = aciklamaTuru;
        this.hastaFiyat = hastaFiyat;
        this.kullanimDoz1 = kullanimDoz1;
        this.kullanimDoz2 = kullanimDoz2;
        this.kullanimPeriyot = kullanimPeriyot;
        this.kullanimPeriyotBirimi = kullanimPeriyotBirimi;
        this.kullanimSekli = kullanimSekli;
        this.kutuAdeti = kutuAdeti;
    }

    private Long id;
    private String aciklama;
    private String ilacAdi;
    private String barkodNo;
    private Long aciklamaTuru;
    /**
     * hastaFiyat is text, not a number, so any arithmetic on the price needs parsing.
     */
    private String hastaFiyat;
    /**
     * Each Long may be null; for example long d = getKullanimDoz1() throws NullPointerException
     * when none was passed.
     */
    private Long kullanimDoz1;
    private Long kullanimDoz2;
    private Long kullanimPeriyot;
    private Long kullanimPeriyotBirimi;
    private Long kullanimSekli;
    private Long kutuAdeti;

    public Long getId() {
        return id;
    }

    public String getAciklama() {
        return aciklama;
    }

    public String getIlacAdi() {
        return ilacAdi;
    }

    public String getBarkodNo() {
        return barkodNo;
    }

    public String getHastaFiyat() {
        return hastaFiyat;
    }

    public Long getKullanimDoz1() {
        return kullanimDoz1;
    }

    public Long getKullanimDoz2() {
        return kullanimDoz2;
    }

    public Long getKullanimPeriyot() {
        return kullanimPeriyot;
    }

    public Long getKullanimPeriyotBirimi() {
        return kullanimPeriyotBirimi;
    }

    public Long getKullanimSekli() {
        return kullanimSekli;
    }

    public Long getKutuAdeti() {
        return kutuAdeti;
    }
}
