/*
 * Holds eight String values for one record, exposed both as public fields and through getters and
 * setters. The quantity values are not parsed, and nothing checks one value against another.
 */
package com.dorrimex.fonethbysweb.Model;

public class eorderIadeModel {
    /**
     * Fields are public, so any class can change them directly. The setters add no checks, so both
     * routes have the same effect.
     */
    public String id;
    /**
     * iadeMiktar and miktar are kept as text, so any arithmetic on them, such as comparing one
     * against the other, needs parsing by the caller.
     */
    public String iadeMiktar;
    public String miktar;
    public String stokAdi;
    public String stokId;
    public String eOrderDurum;
    public String tarih;
    public String depoAdi;

    /**
     * Takes all eight values in field order. As every parameter is a String, a misordered call
     * still compiles.
     */
    public eorderIadeModel(String id, String iadeMiktar, String miktar, String stokAdi, String stokId, String eOrderDurum, String tarih, String depoAdi) {
        this.id = id;
        this.iadeMiktar = iadeMiktar;
        this.miktar = miktar;
        this.stokAdi = stokAdi;
        this.stokId = stokId;
        this.eOrderDurum = eOrderDurum;
        this.tarih = tarih;
        this.depoAdi = depoAdi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIadeMiktar() {
        return iadeMiktar;
    }

    public void setIadeMiktar(String iadeMiktar) {
        this.iadeMiktar = iadeMiktar;
    }

    public String getMiktar() {
        return miktar;
    }

    public void setMiktar(String miktar) {
        this.miktar = miktar;
    }

    public String getStokAdi() {
        return stokAdi;
    }

    public void setStokAdi(String stokAdi) {
        this.stokAdi = stokAdi;
    }

    public String getStokId() {
        return stokId;
    }

    public void setStokId(String stokId) {
        this.stokId = stokId;
    }

    /**
     * These accessor names keep the field's lowercase e right after get/set (geteOrderDurum,
     * seteOrderDurum), so callers and reflection-based tools must use this exact spelling.
     */
    public String geteOrderDurum() {
        return eOrderDurum;
    }

    public void seteOrderDurum(String eOrderDurum) {
        this.eOrderDurum = eOrderDurum;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getDepoAdi() {
        return depoAdi;
    }

    public void setDepoAdi(String depoAdi) {
        this.depoAdi = depoAdi;
    }
}
