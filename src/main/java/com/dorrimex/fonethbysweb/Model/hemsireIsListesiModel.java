/*
 * Serializable value object for one entry of a nurse work list: a long id plus nineteen String
 * fields about a patient, stay, unit, doctor and staff member. All fields can be set at once
 * through the all-args constructor or one at a time through setters. The class does no parsing or
 * validation and has no behaviour beyond plain get/set. Implementing Serializable lets instances
 * be written to a byte stream as long as every field is serializable, which holds here since all
 * are String or long.
 */
package com.dorrimex.fonethbysweb.Model;

import java.io.Serializable;

public class hemsireIsListesiModel implements Serializable {

    /**
     * Only field with an explicit access modifier; the nineteen String fields below are
     * package-private, so classes in the same package can read and write them directly without the
     * accessors.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Every value here is a String, including the identifiers and the date-like fields, so callers
     * must convert them themselves; a null or empty value is stored as given.
     */
    String hastaAdSoyad,dTarihi , birimAdi , drAdi , yatakBirim , yatisTarihi , tahminiYatis , tahminiTaburcu , odaNo , kanGrubu , tcKimlikNo , cinsiyet , prtNo , islemNo , klinikId , hastaId , personelId , hastagelisId , birimId;


    /**
     * Arguments are positional and nineteen of them are adjacent Strings, so passing two in the
     * wrong order compiles without error and silently fills the wrong fields; keep call sites in
     * the same order as the assignments below.
     */
    public hemsireIsListesiModel(long id,String hastaAdSoyad, String dTarihi, String birimAdi, String drAdi, String yatakBirim, String yatisTarihi, String tahminiYatis, String tahminiTaburcu, String odaNo, String kanGrubu, String tcKimlikNo, String cinsiyet, String prtNo, String islemNo, String klinikId, String hastaId, String personelId, String hastagelisId, String birimId) {


        this.id = id;
        this.hastaAdSoyad = hastaAdSoyad;
        this.dTarihi = dTarihi;
        this.birimAdi = birimAdi;
        this.drAdi = drAdi;
        this.yatakBirim = yatakBirim;
        this.yatisTarihi = yatisTarihi;
        this.tahminiYatis = tahminiYatis;
        this.tahminiTaburcu = tahminiTaburcu;
        this.odaNo = odaNo;
        this.kanGrubu = kanGrubu;
        this.tcKimlikNo = tcKimlikNo;
        this.cinsiyet = cinsiyet;
        this.prtNo = prtNo;
        this.islemNo = islemNo;
        this.klinikId = klinikId;
        this.hastaId = hastaId;
        this.personelId = personelId;
        this.hastagelisId = hastagelisId;
        this.birimId = birimId;
    }

    /**
     * Like every accessor in this class, returns the stored reference unchanged, which may be null
     * if null was passed to the constructor or setter.
     */
    public String getHastaAdSoyad() {
        return hastaAdSoyad;
    }

    public void setHastaAdSoyad(String hastaAdSoyad) {
        this.hastaAdSoyad = hastaAdSoyad;
    }

    public String getdTarihi() {
        return dTarihi;
    }

    public void setdTarihi(String dTarihi) {
        this.dTarihi = dTarihi;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    public String getDrAdi() {
        return drAdi;
    }

    public void setDrAdi(String drAdi) {
        this.drAdi = drAdi;
    }

    public String getYatakBirim() {
        return yatakBirim;
    }

    public void setYatakBirim(String yatakBirim) {
        this.yatakBirim = yatakBirim;
    }

    public String getYatisTarihi() {
        return yatisTarihi;
    }

    public void setYatisTarihi(String yatisTarihi) {
        this.yatisTarihi = yatisTarihi;
    }

    public String getTahminiYatis() {
        return tahminiYatis;
    }

    public void setTahminiYatis(String tahminiYatis) {
        this.tahminiYatis = tahminiYatis;
    }

    public String getTahminiTaburcu() {
        return tahminiTaburcu;
    }

    public void setTahminiTaburcu(String tahminiTaburcu) {
        this.tahminiTaburcu = tahminiTaburcu;
    }

    public String getOdaNo() {
        return odaNo;
    }

    public void setOdaNo(String odaNo) {
        this.odaNo = odaNo;
    }

    public String getKanGrubu() {
        return kanGrubu;
    }

    public void setKanGrubu(String kanGrubu) {
        this.kanGrubu = kanGrubu;
    }

    public String getTcKimlikNo() {
        return tcKimlikNo;
    }

    public void setTcKimlikNo(String tcKimlikNo) {
        this.tcKimlikNo = tcKimlikNo;
    }

    public String getCinsiyet() {
        return cinsiyet;
    }

    public void setCinsiyet(String cinsiyet) {
        this.cinsiyet = cinsiyet;
    }

    public String getPrtNo() {
        return prtNo;
    }

    public void setPrtNo(String prtNo) {
        this.prtNo = prtNo;
    }

    public String getIslemNo() {
        return islemNo;
    }

    public void setIslemNo(String islemNo) {
        this.islemNo = islemNo;
    }

    public String getKlinikId() {
        return klinikId;
    }

    public void setKlinikId(String klinikId) {
        this.klinikId = klinikId;
    }

    public String getHastaId() {
        return hastaId;
    }

    public void setHastaId(String hastaId) {
        this.hastaId = hastaId;
    }

    public String getPersonelId() {
        return personelId;
    }

    public void setPersonelId(String personelId) {
        this.personelId = personelId;
    }

    public String getHastagelisId() {
        return hastagelisId;
    }

    public void setHastagelisId(String hastagelisId) {
        this.hastagelisId = hastagelisId;
    }

    public String getBirimId() {
        return birimId;
    }

    public void setBirimId(String birimId) {
        this.birimId = birimId;
    }
}
