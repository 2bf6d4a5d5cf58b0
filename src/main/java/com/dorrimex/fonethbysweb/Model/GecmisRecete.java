/*
 * Holds one prescription row of mixed Long and String values, fixed by the constructor, with a
 * getter for every field and no setters.
 */
package com.dorrimex.fonethbysweb.Model;

public class GecmisRecete {

    /**
     * receteTuru, islemNo and onay are boxed Longs that may be null; assigning a null getter
     * result to a primitive long throws NullPointerException.
     */
    public GecmisRecete(Long id, String hastaAdiSoyadi, String receteTarihi, Long receteTuru, String receteNo, Long islemNo, Long onay) {
        this.id = id;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.receteTarihi = receteTarihi;
        this.receteTuru = receteTuru;
        this.receteNo = receteNo;
        this.islemNo = islemNo;
        this.onay = onay;
    }

    /**
     * Compare ids with equals rather than ==, since == on Long compares references outside the
     * cached range.
     */
    private Long id;
    private String hastaAdiSoyadi;
    private String receteTarihi;
    private Long receteTuru;
    private String receteNo;
    private Long islemNo;
    private Long onay;

    public Long getId() {
        return id;
    }

    public String getHastaAdiSoyadi() {
        return hastaAdiSoyadi;
    }

    public String getReceteTarihi() {
        return receteTarihi;
    }

    public Long getReceteTuru() {
        return receteTuru;
    }

    public String getReceteNo() {
        return receteNo;
    }

    public Long getIslemNo() {
        return islemNo;
    }

    public Long getOnay() {
        return onay;
    }
}
