/*
 * Holds one record with a Long id, two strings and four further Long values, set together by the
 * constructor and later read or changed through getters and setters. The numeric values are boxed
 * Long objects, so each may be null.
 */
package com.dorrimex.fonethbysweb.Model;

public class HastaKabul {
    private Long id;
    private String hastaAdiSoyadi;
    private String sevkTarihi;
    /**
     * Boxed rather than primitive, so code that unboxes kabul, kodu, kabulNo or klinikKabulId to a
     * long throws NullPointerException when the value is null.
     */
    private Long kabul;
    private Long kodu;
    private Long kabulNo;
    private Long klinikKabulId;

    public HastaKabul(Long id, String hastaAdiSoyadi, String sevkTarihi, Long kabul, Long kodu, Long kabulNo, Long klinikKabulId) {
        this.id = id;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.sevkTarihi = sevkTarihi;
        this.kabul = kabul;
        this.kodu = kodu;
        this.kabulNo = kabulNo;
        this.klinikKabulId = klinikKabulId;
    }

    /**
     * Although listed first among the accessors, klinikKabulId is the last constructor parameter.
     */
    public Long getKlinikKabulId() {
        return klinikKabulId;
    }

    public void setKlinikKabulId(Long klinikKabulId) {
        this.klinikKabulId = klinikKabulId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHastaAdiSoyadi() {
        return hastaAdiSoyadi;
    }

    public void setHastaAdiSoyadi(String hastaAdiSoyadi) {
        this.hastaAdiSoyadi = hastaAdiSoyadi;
    }

    public String getSevkTarihi() {
        return sevkTarihi;
    }

    public void setSevkTarihi(String sevkTarihi) {
        this.sevkTarihi = sevkTarihi;
    }

    public Long getKabul() {
        return kabul;
    }

    public void setKabul(Long kabul) {
        this.kabul = kabul;
    }

    public Long getKodu() {
        return kodu;
    }

    public void setKodu(Long kodu) {
        this.kodu = kodu;
    }

    public Long getKabulNo() {
        return kabulNo;
    }

    public void setKabulNo(Long kabulNo) {
        this.kabulNo = kabulNo;
    }
}
