/*
 * Holds one result row: a boxed Long id and five texts, all set once by the constructor, with no
 * setters.
 */
package com.dorrimex.fonethbysweb.Model;

public class EpiSonucItem {

    /**
     * id is the only non-String argument; the five texts are stored exactly as passed, nulls
     * included.
     */
    public EpiSonucItem(Long id, String birimAdi, String doktorAdi, String istemTarihi, String epiId, String onayDurum) {
        this.id = id;
        this.birimAdi = birimAdi;
        this.doktorAdi = doktorAdi;
        this.istemTarihi = istemTarihi;
        this.epiId = epiId;
        this.onayDurum = onayDurum;
    }

    /**
     * Boxed, so it can be null; compare two ids with equals, because == on Long compares
     * references outside the small cached range.
     */
    private Long id;
    private String birimAdi;
    private String doktorAdi;
    private String istemTarihi;
    private String epiId;
    private String onayDurum;

    public String getBirimAdi() {
        return birimAdi;
    }

    public String getDoktorAdi() {
        return doktorAdi;
    }

    public String getIstemTarihi() {
        return istemTarihi;
    }

    public String getEpiId() {
        return epiId;
    }

    public String getOnayDurum() {
        return onayDurum;
    }
}
