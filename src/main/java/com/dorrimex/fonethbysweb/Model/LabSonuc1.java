/*
 * Holds lisKabulId, lisKabulTarihi and lisKabulKodu, each fixed at construction and returned as
 * is. The two Long fields may be null, and the date is kept as text.
 */
package com.dorrimex.fonethbysweb.Model;

public class LabSonuc1 {

    public LabSonuc1(Long lisKabulId, String lisKabulTarihi, Long lisKabulKodu) {
        this.lisKabulId = lisKabulId;
        this.lisKabulTarihi = lisKabulTarihi;
        this.lisKabulKodu = lisKabulKodu;
    }

    private Long lisKabulId;
    private String lisKabulTarihi;
    private Long lisKabulKodu;

    public Long getLisKabulId() {
        return lisKabulId;
    }

    public String getLisKabulTarihi() {
        return lisKabulTarihi;
    }

    public Long getLisKabulKodu() {
        return lisKabulKodu;
    }
}
