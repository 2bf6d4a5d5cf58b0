/*
 * Holds twelve String values for one record, filled by position through the single constructor and
 * then read or replaced through getter and setter pairs; nothing is validated, parsed or derived.
 * There is no no-argument constructor, so any code that builds an instance must supply all twelve
 * values at once, in the order the fields are declared.
 */
package com.dorrimex.fonethbysweb.Model;

public class NutrisyonelRiskStrongkidsItem {
    /**
     * These fields have no access modifier, so any class in this package can read or overwrite
     * them directly without going through the setters. Every value, the id included, is a String,
     * so null or any text is accepted and any format check falls to callers.
     */
    String kilo,suanDurum,tarih,durumKotu,hastalikBeslenme,risk,id,durumStabil,boy,skor,birimAdi,birimSevkId;

    /**
     * Parameter order follows the field declaration, not the order of the accessors below. Since
     * all twelve parameters are Strings, swapping two arguments compiles without error and
     * silently stores the values in each other's fields.
     */
    public NutrisyonelRiskStrongkidsItem(String kilo, String suanDurum, String tarih, String durumKotu, String hastalikBeslenme, String risk, String id, String durumStabil, String boy, String skor, String birimAdi, String birimSevkId) {
        this.kilo = kilo;
        this.suanDurum = suanDurum;
        this.tarih = tarih;
        this.durumKotu = durumKotu;
        this.hastalikBeslenme = hastalikBeslenme;
        this.risk = risk;
        this.id = id;
        this.durumStabil = durumStabil;
        this.boy = boy;
        this.skor = skor;
        this.birimAdi = birimAdi;
        this.birimSevkId = birimSevkId;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    public String getBirimSevkId() {
        return birimSevkId;
    }

    public void setBirimSevkId(String birimSevkId) {
        this.birimSevkId = birimSevkId;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getKilo() {
        return kilo;
    }

    public void setKilo(String kilo) {
        this.kilo = kilo;
    }

    public String getSuanDurum() {
        return suanDurum;
    }

    public void setSuanDurum(String suanDurum) {
        this.suanDurum = suanDurum;
    }

    public String getDurumKotu() {
        return durumKotu;
    }

    public void setDurumKotu(String durumKotu) {
        this.durumKotu = durumKotu;
    }

    public String getHastalikBeslenme() {
        return hastalikBeslenme;
    }

    public void setHastalikBeslenme(String hastalikBeslenme) {
        this.hastalikBeslenme = hastalikBeslenme;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDurumStabil() {
        return durumStabil;
    }

    public void setDurumStabil(String durumStabil) {
        this.durumStabil = durumStabil;
    }

    public String getBoy() {
        return boy;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public String getSkor() {
        return skor;
    }

    public void setSkor(String skor) {
        this.skor = skor;
    }
}
