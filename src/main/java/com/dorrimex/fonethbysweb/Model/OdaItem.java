/*
 * Mutable holder for one record of a Long id, three String values and two int counts, all set
 * together by the only constructor and exposed through getter and setter pairs with no checks.
 */
package com.dorrimex.fonethbysweb.Model;

public class OdaItem {
    /**
     * A boxed Long, so the id may be null, unlike the two int counts, which cannot be.
     */
    private Long id;
    private String odaNo;
    private String birimAdi;
    private String birimId;
    /**
     * Primitive ints: an unset count cannot be told apart from 0, and negative numbers are
     * accepted because no setter checks a range.
     */
    private int toplamCinsiyet;
    private int toplamYatak;

    public OdaItem(Long id, String odaNo, String birimAdi, String birimId, int toplamCinsiyet, int toplamYatak) {
        this.id = id;
        this.odaNo = odaNo;
        this.birimAdi = birimAdi;
        this.birimId = birimId;
        this.toplamCinsiyet = toplamCinsiyet;
        this.toplamYatak = toplamYatak;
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

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    public String getBirimId() {
        return birimId;
    }

    public void setBirimId(String birimId) {
        this.birimId = birimId;
    }

    public int getToplamCinsiyet() {
        return toplamCinsiyet;
    }

    public void setToplamCinsiyet(int toplamCinsiyet) {
        this.toplamCinsiyet = toplamCinsiyet;
    }

    public int getToplamYatak() {
        return toplamYatak;
    }

    public void setToplamYatak(int toplamYatak) {
        this.toplamYatak = toplamYatak;
    }
}
