/*
 * Holds one record of ten values, a Long id and nine strings, all set through the constructor and
 * then read or replaced via getters and setters. The dates sevkTarihi and kabulTarihi and the
 * value triaj are plain text, so nothing here orders the dates or limits triaj to particular
 * values.
 */
package com.dorrimex.fonethbysweb.Model;

public class HastaPoliklinik {
    private Long id;
    private String proNo;
    private String sevkTarihi;
    private String kabulTarihi;
    private String birim;
    private String doktor;
    private String triaj;
    private String takipNo;
    private String tani;
    /**
     * Spelled doktorNotlariId, with an i before Id, so its accessors are getDoktorNotlariId and
     * setDoktorNotlariId, while HastaGelis exposes getDoktorNotlarId; code moving this value
     * between the two classes has to use each name.
     */
    private String doktorNotlariId;

    /**
     * Parameters follow field order; with nine consecutive Strings, a swapped pair such as
     * sevkTarihi and kabulTarihi compiles and is stored reversed.
     */
    public HastaPoliklinik(Long id, String proNo, String sevkTarihi, String kabulTarihi, String birim, String doktor, String triaj, String takipNo, String tani, String doktorNotlariId) {
        this.id = id;
        this.proNo = proNo;
        this.sevkTarihi = sevkTarihi;
        this.kabulTarihi = kabulTarihi;
        this.birim = birim;
        this.doktor = doktor;
        this.triaj = triaj;
        this.takipNo = takipNo;
        this.tani = tani;
        this.doktorNotlariId = doktorNotlariId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProNo() {
        return proNo;
    }

    public void setProNo(String proNo) {
        this.proNo = proNo;
    }

    public String getSevkTarihi() {
        return sevkTarihi;
    }

    public void setSevkTarihi(String sevkTarihi) {
        this.sevkTarihi = sevkTarihi;
    }

    public String getKabulTarihi() {
        return kabulTarihi;
    }

    public void setKabulTarihi(String kabulTarihi) {
        this.kabulTarihi = kabulTarihi;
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

    public String getTriaj() {
        return triaj;
    }

    public void setTriaj(String triaj) {
        this.triaj = triaj;
    }

    public String getTakipNo() {
        return takipNo;
    }

    public void setTakipNo(String takipNo) {
        this.takipNo = takipNo;
    }

    public String getTani() {
        return tani;
    }

    public void setTani(String tani) {
        this.tani = tani;
    }

    public String getDoktorNotlariId() {
        return doktorNotlariId;
    }

    public void setDoktorNotlariId(String doktorNotlariId) {
        this.doktorNotlariId = doktorNotlariId;
    }
}
