/*
 * Holds one record of eight values and gives it a natural sort order: first by odaNo as text, then
 * by yatakNo as a whole number. Collections.sort and sorted collections such as TreeSet use this
 * order through compareTo.
 */
package com.dorrimex.fonethbysweb.Model;

public class Yatak implements Comparable<Yatak> {
    /**
     * A Long, so it may be null if null is passed to the constructor.
     */
    private Long id;
    private String odaNo;
    private String yatakNo;
    private String islemNo;
    private String yatanHasta;
    private String cinsiyet;
    private String yatisTarihi;
    private String yil;

    public Yatak(Long id, String odaNo, String yatakNo, String islemNo, String yatanHasta, String cinsiyet, String yatisTarihi, String yil) {
        this.id = id;
        this.odaNo = odaNo;
        this.yatakNo = yatakNo;
        this.islemNo = islemNo;
        this.yatanHasta = yatanHasta;
        this.cinsiyet = cinsiyet;
        this.yatisTarihi = yatisTarihi;
        this.yil= yil;
    }

    /**
     * Compares odaNo with String.compareTo, character by character, so "10" sorts before "9". Only
     * when rooms match are the yatakNo values parsed with Integer.parseInt and subtracted. For
     * example, beds "2" and "5" give 2 - 5 = -3, which puts bed 2 first. A non-numeric yatakNo
     * throws NumberFormatException, and a null odaNo throws NullPointerException. Two records with
     * the same room and bed compare as 0, so a TreeSet keeps only one of them.
     */
    @Override
    public int compareTo(Yatak yt) {
        int kiyas = getOdaNo().compareTo(yt.getOdaNo());

        if(kiyas == 0){
            int ikinciSayi = Integer.parseInt(yt.getYatakNo());
            int ilkSayi = Integer.parseInt(yatakNo);

            kiyas = ilkSayi-ikinciSayi;
        }

        return kiyas;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getIslemNo() {
        return islemNo;
    }

    public void setIslemNo(String islemNo) {
        this.islemNo = islemNo;
    }

    public String getYatanHasta() {
        return yatanHasta;
    }

    public void setYatanHasta(String yatanHasta) {
        this.yatanHasta = yatanHasta;
    }

    public String getCinsiyet() {
        return cinsiyet;
    }

    public void setCinsiyet(String cinsiyet) {
        this.cinsiyet = cinsiyet;
    }

    public String getYatisTarihi() {
        return yatisTarihi;
    }

    public void setYatisTarihi(String yatisTarihi) {
        this.yatisTarihi = yatisTarihi;
    }

    public String getYil() {
        return yil;
    }

    public void setYil(String yil) {
        this.yil = yil;
    }
}
