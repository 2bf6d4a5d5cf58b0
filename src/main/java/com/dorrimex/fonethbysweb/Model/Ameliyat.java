/*
 * Holds one record with a numeric id and four string fields, all filled by the single constructor
 * and then read or replaced through plain getters and setters, with no field checked or
 * transformed.
 */
package com.dorrimex.fonethbysweb.Model;

public class Ameliyat {

    /**
     * Primitive long, so it is never null, and it is separate from the string ameliyat_Id; the two
     * are never compared or kept in step here.
     */
    private long id ;
    private String islemNo;

    public Ameliyat(long id, String islemNo, String hastaAdiSoyadi, String ameliyatTarihi, String ameliyat_Id) {
        this.id=id;
        this.islemNo = islemNo;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.ameliyatTarihi = ameliyatTarihi;
        this.ameliyat_Id = ameliyat_Id;
    }

    /**
     * Declared below the constructor, but the position has no effect because these fields have no
     * initializers and the constructor assigns all of them.
     */
    private String hastaAdiSoyadi;
    private String ameliyatTarihi;
    private String ameliyat_Id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIslemNo() {
        return islemNo;
    }

    public void setIslemNo(String islemNo) {
        this.islemNo = islemNo;
    }

    public String getHastaAdiSoyadi() {
        return hastaAdiSoyadi;
    }

    public void setHastaAdiSoyadi(String hastaAdiSoyadi) {
        this.hastaAdiSoyadi = hastaAdiSoyadi;
    }

    public String getAmeliyatTarihi() {
        return ameliyatTarihi;
    }

    public void setAmeliyatTarihi(String ameliyatTarihi) {
        this.ameliyatTarihi = ameliyatTarihi;
    }

    public String getAmeliyat_Id() {
        return ameliyat_Id;
    }

    public void setAmeliyat_Id(String ameliyat_Id) {
        this.ameliyat_Id = ameliyat_Id;
    }
}
