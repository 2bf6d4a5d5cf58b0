/*
 * Holds the detail of one transfer record as twenty-one texts, set once by the constructor with no
 * setters. Staff names, vital signs, dates and free notes all stay as plain Strings, and every
 * getter returns the stored value unchanged.
 */
package com.dorrimex.fonethbysweb.Model;

public class ItemHastaTransferTakipDetay {

    /**
     * All twenty-one parameters are Strings, so the compiler cannot catch a misplaced argument.
     * Swapping neighbours such as ates and bulasiciHastalik, or girisTarih and cikisTarih,
     * compiles and stores each value in the other's field. Nothing is checked, so nulls and empty
     * texts are kept as passed.
     */
    public ItemHastaTransferTakipDetay(String id, String bilincDurumu, String hastaEkipman, String isitmeBozukluk, String hastaTransferBirim, String girisPersonelAdi, String cikisPersonelAdi, String ates, String bulasiciHastalik, String gormeBozukluk, String alerji, String aciklama, String saat, String girisTarih, String eklenenKonular, String cikisTarih, String nabiz, String tansiyon, String solunum, String kronikHastalik, String birimSevkId) {
        this.id = id;
        this.bilincDurumu = bilincDurumu;
        this.hastaEkipman = hastaEkipman;
        this.isitmeBozukluk = isitmeBozukluk;
        this.hastaTransferBirim = hastaTransferBirim;
        this.girisPersonelAdi = girisPersonelAdi;
        this.cikisPersonelAdi = cikisPersonelAdi;
        this.ates = ates;
        this.bulasiciHastalik = bulasiciHastalik;
        this.gormeBozukluk = gormeBozukluk;
        this.alerji = alerji;
        this.aciklama = aciklama;
        this.saat = saat;
        this.girisTarih = girisTarih;
        this.eklenenKonular = eklenenKonular;
        this.cikisTarih = cikisTarih;
        this.nabiz = nabiz;
        this.tansiyon = tansiyon;
        this.solunum = solunum;
        this.kronikHastalik = kronikHastalik;
        this.birimSevkId = birimSevkId;
    }

    private String id;
    private String bilincDurumu;
    private String hastaEkipman;
    private String isitmeBozukluk;
    private String hastaTransferBirim;
    /**
     * girisPersonelAdi and cikisPersonelAdi are adjacent Strings of the same kind, so their order
     * in a call matters.
     */
    private String girisPersonelAdi;
    private String cikisPersonelAdi;
    /**
     * Vital signs such as ates, nabiz, tansiyon and solunum are held as text, so a numeric range
     * check needs parsing first and can fail on text like "-".
     */
    private String ates;
    private String bulasiciHastalik;
    private String gormeBozukluk;
    private String alerji;
    private String aciklama;
    private String saat;
    /**
     * girisTarih and cikisTarih keep the caller's text form; DateUtil with mode "tarih" or
     * "tarihsaat" can reformat one for display.
     */
    private String girisTarih;
    private String eklenenKonular;
    private String cikisTarih;
    private String nabiz;
    private String tansiyon;
    private String solunum;
    private String kronikHastalik;
    private String birimSevkId;

    /**
     * Getters return the stored value as is, null included; unlike objStrNullControl, nothing here
     * turns a missing value into "".
     */
    public String getBilincDurumu() {
        return bilincDurumu;
    }

    public String getHastaEkipman() {
        return hastaEkipman;
    }

    public String getIsitmeBozukluk() {
        return isitmeBozukluk;
    }

    public String getHastaTransferBirim() {
        return hastaTransferBirim;
    }

    public String getCikisPersonelAdi() {
        return cikisPersonelAdi;
    }

    public String getBulasiciHastalik() {
        return bulasiciHastalik;
    }

    public String getGormeBozukluk() {
        return gormeBozukluk;
    }

    public String getAtes() {
        return ates;
    }

    public String getAlerji() {
        return alerji;
    }

    public String getAciklama() {
        return aciklama;
    }

    public String getSaat() {
        return saat;
    }

    public String getGirisTarih() {
        return girisTarih;
    }

    public String getEklenenKonular() {
        return eklenenKonular;
    }

    public String getCikisTarih() {
        return cikisTarih;
    }

    public String getNabiz() {
        return nabiz;
    }

    public String getTansiyon() {
        return tansiyon;
    }

    public String getSolunum() {
        return solunum;
    }

    public String getKronikHastalik() {
        return kronikHastalik;
    }
}
