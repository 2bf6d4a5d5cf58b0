/*
 * Mutable holder for one record of eight values, a Long id and seven strings, all set at once by
 * the constructor and then read or replaced one at a time through plain getters and setters. No
 * value is checked, converted or defaulted, so nulls and empty strings pass through unchanged.
 */
package com.dorrimex.fonethbysweb.Model;

public class HastaEhuOnay {
    private Long id;
    private String islemNo;
    private String adiSoyadi;
    private String birim;
    private String doktor;
    private String odaNo;
    private String yatakNo;
    private String birimSevkId;


    /**
     * Takes the values in field order; since seven of the parameters are String, passing two of
     * them in swapped order, say odaNo and yatakNo, still compiles and silently stores each in the
     * other's field.
     */
    public HastaEhuOnay(Long id, String islemNo, String adiSoyadi, String birim, String doktor, String odaNo, String yatakNo, String birimSevkId) {
        this.id = id;
        this.islemNo = islemNo;
        this.adiSoyadi = adiSoyadi;
        this.birim = birim;
        this.doktor = doktor;
        this.odaNo = odaNo;
        this.yatakNo = yatakNo;
        this.birimSevkId = birimSevkId;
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

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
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

    public String getOdaNo() {
        return odaNo;
    }

    public void setOdaNo(String odaNo) {
        this.odaNo = odaNo;
    }

    public String getYatakNo() {
        return yatakNo;
    }

    public void setYatakNo(String yatakNo) {
        this.yatakNo = yatakNo;
    }

    public String getBirimSevkId() {
        return birimSevkId;
    }

    public void setBirimSevkId(String birimSevkId) {
        this.birimSevkId = birimSevkId;
    }
}
