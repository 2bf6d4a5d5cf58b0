/*
 * Mutable holder for one record of a Long id and five Strings, filled by the single constructor
 * and exposed through getter and setter pairs; no value is derived here.
 */
package com.dorrimex.fonethbysweb.Model;

public class PerformansDetayItem {
    private Long id;
    /**
     * puan, toplamPuan and toplamMiktar are stored independently. No setter updates or checks the
     * others, so any relation between them is up to whoever fills the object.
     */
    private String puan;
    private String kodu;
    private String toplamPuan;
    private String hizmetadi;
    private String toplamMiktar;

    public PerformansDetayItem(Long id, String puan, String kodu, String toplamPuan, String hizmetadi, String toplamMiktar) {
        this.id = id;
        this.puan = puan;
        this.kodu = kodu;
        this.toplamPuan = toplamPuan;
        this.hizmetadi = hizmetadi;
        this.toplamMiktar = toplamMiktar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPuan() {
        return puan;
    }

    public void setPuan(String puan) {
        this.puan = puan;
    }

    public String getKodu() {
        return kodu;
    }

    public void setKodu(String kodu) {
        this.kodu = kodu;
    }

    public String getToplamPuan() {
        return toplamPuan;
    }

    public void setToplamPuan(String toplamPuan) {
        this.toplamPuan = toplamPuan;
    }

    public String getHizmetadi() {
        return hizmetadi;
    }

    public void setHizmetadi(String hizmetadi) {
        this.hizmetadi = hizmetadi;
    }

    public String getToplamMiktar() {
        return toplamMiktar;
    }

    public void setToplamMiktar(String toplamMiktar) {
        this.toplamMiktar = toplamMiktar;
    }
}
