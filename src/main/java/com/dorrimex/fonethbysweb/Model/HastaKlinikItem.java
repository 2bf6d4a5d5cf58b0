/*
 * Bundles one record of twelve values, a Long id and eleven strings, that the constructor sets in
 * one call and the getters and setters then read or replace individually. The dates sevkTarihi,
 * yatisTarihi and cikisTarihi are stored as text, so the class neither parses them nor checks that
 * one comes before another; an empty or null cikisTarihi is accepted as is.
 */
package com.dorrimex.fonethbysweb.Model;

public class HastaKlinikItem {
    private  Long id;
    private String proNo;
    private String sevkTarihi;
    private String yatisTarihi;
    private String birim;
    private String doktor;
    private String yatakBilgi;
    private String takipNo;
    private String taburcuTipi;
    private String cikisTarihi;
    private String tani;
    private String diyetAdi;

    /**
     * The eleven parameters after id are all String, with the three date strings at positions 3, 4
     * and 10, so reordering arguments, for example passing cikisTarihi where yatisTarihi belongs,
     * compiles without error and stores the wrong date.
     */
    public HastaKlinikItem(Long id, String proNo, String sevkTarihi, String yatisTarihi, String birim, String doktor, String yatakBilgi, String takipNo, String taburcuTipi, String cikisTarihi, String tani, String diyetAdi) {
        this.id = id;
        this.proNo = proNo;
        this.sevkTarihi = sevkTarihi;
        this.yatisTarihi = yatisTarihi;
        this.birim = birim;
        this.doktor = doktor;
        this.yatakBilgi = yatakBilgi;
        this.takipNo = takipNo;
        this.taburcuTipi = taburcuTipi;
        this.cikisTarihi = cikisTarihi;
        this.tani = tani;
        this.diyetAdi = diyetAdi;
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

    public String getYatisTarihi() {
        return yatisTarihi;
    }

    public void setYatisTarihi(String yatisTarihi) {
        this.yatisTarihi = yatisTarihi;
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

    public String getYatakBilgi() {
        return yatakBilgi;
    }

    public void setYatakBilgi(String yatakBilgi) {
        this.yatakBilgi = yatakBilgi;
    }

    public String getTakipNo() {
        return takipNo;
    }

    public void setTakipNo(String takipNo) {
        this.takipNo = takipNo;
    }

    public String getTaburcuTipi() {
        return taburcuTipi;
    }

    public void setTaburcuTipi(String taburcuTipi) {
        this.taburcuTipi = taburcuTipi;
    }

    /**
     * Returns whatever string was last stored, including null if the constructor or the setter
     * received null.
     */
    public String getCikisTarihi() {
        return cikisTarihi;
    }

    public void setCikisTarihi(String cikisTarihi) {
        this.cikisTarihi = cikisTarihi;
    }

    public String getTani() {
        return tani;
    }

    public void setTani(String tani) {
        this.tani = tani;
    }

    public String getDiyetAdi() {
        return diyetAdi;
    }

    public void setDiyetAdi(String diyetAdi) {
        this.diyetAdi = diyetAdi;
    }
}
