/*
 * Holds one record of eleven values, a Long id and ten Strings. All are set through a single
 * constructor and exposed through getters and setters with no validation or conversion.
 */
package com.dorrimex.fonethbysweb.Model;

public class Tetkik {

    /**
     * A Long rather than a long, so id is null when the constructor receives null. Code that
     * unboxes it must check first.
     */
    private Long id;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String barkotTarih;
    private String barkodNo;
    private String tupAdi;
    private String hastaAdi;
    private String tetkikAdi;
    private String islemNo;
    private String labAdi;
    /**
     * sonuc is held as a String, so any numeric value is neither parsed nor range-checked here.
     */
    private String sonuc;
    private String teknisyenOnayAdiSoyadi;
    private String uzmanOnayAdiSoyadi;

    /**
     * Ten String parameters follow the Long id, and position decides the field. For example, the
     * second argument goes to barkotTarih and the third to barkodNo, and swapping them compiles
     * without complaint.
     */
    public Tetkik(Long id, String barkotTarih, String barkodNo, String tupAdi, String hastaAdi, String tetkikAdi, String islemNo,
                  String labAdi, String sonuc, String teknisyenOnayAdiSoyadi, String uzmanOnayAdiSoyadi) {
        this.id = id;
        this.barkotTarih = barkotTarih;
        this.barkodNo = barkodNo;
        this.tupAdi = tupAdi;
        this.hastaAdi = hastaAdi;
        this.tetkikAdi = tetkikAdi;
        this.islemNo = islemNo;
        this.labAdi = labAdi;
        this.sonuc = sonuc;
        this.teknisyenOnayAdiSoyadi = teknisyenOnayAdiSoyadi;
        this.uzmanOnayAdiSoyadi = uzmanOnayAdiSoyadi;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBarkotTarih() {
        return barkotTarih;
    }

    public void setBarkotTarih(String barkotTarih) {
        this.barkotTarih = barkotTarih;
    }

    public String getBarkodNo() {
        return barkodNo;
    }

    public void setBarkodNo(String barkodNo) {
        this.barkodNo = barkodNo;
    }

    public String getTupAdi() {
        return tupAdi;
    }

    public void setTupAdi(String tupAdi) {
        this.tupAdi = tupAdi;
    }

    public String getHastaAdi() {
        return hastaAdi;
    }

    public void setHastaAdi(String hastaAdi) {
        this.hastaAdi = hastaAdi;
    }

    public String getTetkikAdi() {
        return tetkikAdi;
    }

    public void setTetkikAdi(String tetkikAdi) {
        this.tetkikAdi = tetkikAdi;
    }

    public String getIslemNo() {
        return islemNo;
    }

    public void setIslemNo(String islemNo) {
        this.islemNo = islemNo;
    }

    public String getLabAdi() {
        return labAdi;
    }

    public void setLabAdi(String labAdi) {
        this.labAdi = labAdi;
    }

    public String getSonuc() {
        return sonuc;
    }

    public void setSonuc(String sonuc) {
        this.sonuc = sonuc;
    }

    public String getTeknisyenOnayAdiSoyadi() {
        return teknisyenOnayAdiSoyadi;
    }

    public void setTeknisyenOnayAdiSoyadi(String teknisyenOnayAdiSoyadi) {
        this.teknisyenOnayAdiSoyadi = teknisyenOnayAdiSoyadi;
    }

    public String getUzmanOnayAdiSoyadi() {
        return uzmanOnayAdiSoyadi;
    }

    public void setUzmanOnayAdiSoyadi(String uzmanOnayAdiSoyadi) {
        this.uzmanOnayAdiSoyadi = uzmanOnayAdiSoyadi;
    }
}
