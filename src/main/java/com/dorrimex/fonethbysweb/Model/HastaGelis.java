/*
 * Carries one record of fourteen values, a Long id plus thirteen strings, filled by a single
 * constructor and exposed through matching getters and setters. Implementing Serializable lets
 * instances go through standard Java serialization, which works here because every field is a
 * String or a Long, both of which are themselves serializable. Values such as tarih and yas are
 * kept as raw text, so any parsing or validation is left to callers.
 */
package com.dorrimex.fonethbysweb.Model;

import java.io.Serializable;

public class HastaGelis implements Serializable {
    private Long id;
    private String islemNo;
    private String tcNo;
    private String yas;
    private String cinsiyet;
    private String kanGrubu;
    private String vakaTuru;
    private String sinif;
    private String birim;
    private String doktor;
    private String takipNo;
    private String odaYatak;
    private String tarih;
    /**
     * Unlike the other fields this one starts with a capital letter; its accessors are still named
     * getDoktorNotlarId and setDoktorNotlarId, so callers never see the field name.
     */
    private String DoktorNotlarId;

    /**
     * All thirteen values after id are String, so the argument order must follow the parameter
     * list exactly; a swap, for example passing tcNo where islemNo is expected, compiles and goes
     * unnoticed.
     */
    public HastaGelis(Long id, String islemNo, String tcNo, String yas, String cinsiyet, String kanGrubu, String vakaTuru, String sinif, String birim, String doktor, String takipNo, String odaYatak, String tarih, String doktorNotlarId) {
        this.id = id;
        this.islemNo = islemNo;
        this.tcNo = tcNo;
        this.yas = yas;
        this.cinsiyet = cinsiyet;
        this.kanGrubu = kanGrubu;
        this.vakaTuru = vakaTuru;
        this.sinif = sinif;
        this.birim = birim;
        this.doktor = doktor;
        this.takipNo = takipNo;
        this.odaYatak = odaYatak;
        this.tarih = tarih;
        // No this prefix is needed here because the parameter doktorNotlarId differs in case from
        // the field DoktorNotlarId, so the name on the left refers to the field.
        DoktorNotlarId = doktorNotlarId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIslemNo() {
        return islemNo;
    }

    public void setIslemNo(String islemNo) {
        this.islemNo = islemNo;
    }

    public String getTcNo() {
        return tcNo;
    }

    public void setTcNo(String tcNo) {
        this.tcNo = tcNo;
    }

    public String getYas() {
        return yas;
    }

    public void setYas(String yas) {
        this.yas = yas;
    }

    public String getCinsiyet() {
        return cinsiyet;
    }

    public void setCinsiyet(String cinsiyet) {
        this.cinsiyet = cinsiyet;
    }

    public String getKanGrubu() {
        return kanGrubu;
    }

    public void setKanGrubu(String kanGrubu) {
        this.kanGrubu = kanGrubu;
    }

    public String getVakaTuru() {
        return vakaTuru;
    }

    public void setVakaTuru(String vakaTuru) {
        this.vakaTuru = vakaTuru;
    }

    public String getSinif() {
        return sinif;
    }

    public void setSinif(String sinif) {
        this.sinif = sinif;
    }

    public String getBirim() {
        return birim;
    }

    public void setBirim(String birim) {
        this.birim = birim;
    }

    public String getDoktor() {
        return doktor;
    }

    public void setDoktor(String doktor) {
        this.doktor = doktor;
    }

    public String getTakipNo() {
        return takipNo;
    }

    public void setTakipNo(String takipNo) {
        this.takipNo = takipNo;
    }

    public String getOdaYatak() {
        return odaYatak;
    }

    public void setOdaYatak(String odaYatak) {
        this.odaYatak = odaYatak;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getDoktorNotlarId() {
        return DoktorNotlarId;
    }

    public void setDoktorNotlarId(String doktorNotlarId) {
        DoktorNotlarId = doktorNotlarId;
    }
}
