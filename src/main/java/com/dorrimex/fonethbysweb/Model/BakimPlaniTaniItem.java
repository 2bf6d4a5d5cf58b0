/*
 * Holds one record of four strings, adi, grupAdi, kodu and id, set by the only constructor and
 * exposed through getters and setters without checks.
 */
package com.dorrimex.fonethbysweb.Model;

public class BakimPlaniTaniItem {

    public BakimPlaniTaniItem(String adi, String grupAdi, String kodu, String id) {
        this.adi = adi;
        this.grupAdi = grupAdi;
        this.kodu = kodu;
        this.id = id;
    }

    private String adi;
    private String grupAdi;
    private String kodu;

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getGrupAdi() {
        return grupAdi;
    }

    public void setGrupAdi(String grupAdi) {
        this.grupAdi = grupAdi;
    }

    public String getKodu() {
        return kodu;
    }

    public void setKodu(String kodu) {
        this.kodu = kodu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id is a String rather than a number, so comparisons need equals rather than ==.
     */
    private String id;

}
