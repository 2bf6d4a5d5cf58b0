/*
 * Mutable holder for one record of thirteen Strings, filled by a single positional constructor
 * declared after the accessors and then read or replaced through getter and setter pairs. No value
 * is parsed or checked, so every identifier and value stays text exactly as supplied, null
 * included. There is no no-argument constructor, so every creator must pass all thirteen values.
 * Instances compare by identity, since equals is not overridden.
 */
package com.dorrimex.fonethbysweb.Model;

public class PatolojiItem {
    /**
     * No access modifier: any class in this package can assign these fields directly and skip the
     * setters. Identifiers such as hastaGelisId, hastaId and kesinRaporId are Strings, so no
     * numeric form is enforced.
     */
    String biyopsiNo, hastaGelisId,patologAdiSoyadi,hastaAdiSoyadi,
            hastaId,patKabulDurum,muracaatTarihi,kesinRaporId,
            isteyenDoktorAdiSoyadi,hastaPatBirimAdi,kabulTarihi,hastaYas,hastaCinsiyet;

    public String getBiyopsiNo() {
        return biyopsiNo;
    }

    public void setBiyopsiNo(String biyopsiNo) {
        this.biyopsiNo = biyopsiNo;
    }

    public String getHastaGelisId() {
        return hastaGelisId;
    }

    public void setHastaGelisId(String hastaGelisId) {
        this.hastaGelisId = hastaGelisId;
    }

    public String getPatologAdiSoyadi() {
        return patologAdiSoyadi;
    }

    public void setPatologAdiSoyadi(String patologAdiSoyadi) {
        this.patologAdiSoyadi = patologAdiSoyadi;
    }

    public String getHastaAdiSoyadi() {
        return hastaAdiSoyadi;
    }

    public void setHastaAdiSoyadi(String hastaAdiSoyadi) {
        this.hastaAdiSoyadi = hastaAdiSoyadi;
    }

    public String getHastaId() {
        return hastaId;
    }

    public void setHastaId(String hastaId) {
        this.hastaId = hastaId;
    }

    public String getPatKabulDurum() {
        return patKabulDurum;
    }

    public void setPatKabulDurum(String patKabulDurum) {
        this.patKabulDurum = patKabulDurum;
    }

    public String getMuracaatTarihi() {
        return muracaatTarihi;
    }

    public void setMuracaatTarihi(String muracaatTarihi) {
        this.muracaatTarihi = muracaatTarihi;
    }

    public String getKesinRaporId() {
        return kesinRaporId;
    }

    public void setKesinRaporId(String kesinRaporId) {
        this.kesinRaporId = kesinRaporId;
    }

    public String getIsteyenDoktorAdiSoyadi() {
        return isteyenDoktorAdiSoyadi;
    }

    public void setIsteyenDoktorAdiSoyadi(String isteyenDoktorAdiSoyadi) {
        this.isteyenDoktorAdiSoyadi = isteyenDoktorAdiSoyadi;
    }

    public String getHastaPatBirimAdi() {
        return hastaPatBirimAdi;
    }

    public void setHastaPatBirimAdi(String hastaPatBirimAdi) {
        this.hastaPatBirimAdi = hastaPatBirimAdi;
    }

    public String getKabulTarihi() {
        return kabulTarihi;
    }

    public void setKabulTarihi(String kabulTarihi) {
        this.kabulTarihi = kabulTarihi;
    }

    public String getHastaYas() {
        return hastaYas;
    }

    public void setHastaYas(String hastaYas) {
        this.hastaYas = hastaYas;
    }

    public String getHastaCinsiyet() {
        return hastaCinsiyet;
    }

    public void setHastaCinsiyet(String hastaCinsiyet) {
        this.hastaCinsiyet = hastaCinsiyet;
    }

    /**
     * This is the only constructor, and its parameter order follows the field declaration. With
     * all thirteen parameters typed String, a misplaced argument compiles and is stored without
     * complaint. No default constructor exists for tools that instantiate classes by reflection.
     */
    public PatolojiItem(String biyopsiNo, String hastaGelisId, String patologAdiSoyadi, String hastaAdiSoyadi, String hastaId, String patKabulDurum, String muracaatTarihi, String kesinRaporId, String isteyenDoktorAdiSoyadi, String hastaPatBirimAdi, String kabulTarihi, String hastaYas, String hastaCinsiyet) {
        this.biyopsiNo = biyopsiNo;
        this.hastaGelisId = hastaGelisId;
        this.patologAdiSoyadi = patologAdiSoyadi;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.hastaId = hastaId;
        this.patKabulDurum = patKabulDurum;
        this.muracaatTarihi = muracaatTarihi;
        this.kesinRaporId = kesinRaporId;
        this.isteyenDoktorAdiSoyadi = isteyenDoktorAdiSoyadi;
        this.hastaPatBirimAdi = hastaPatBirimAdi;
        this.kabulTarihi = kabulTarihi;
        this.hastaYas = hastaYas;
        this.hastaCinsiyet = hastaCinsiyet;
    }
}
