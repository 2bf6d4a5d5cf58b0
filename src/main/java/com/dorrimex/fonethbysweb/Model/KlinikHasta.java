/*
 * Read-only patient row of nine values, each set once in the constructor and returned unchanged by
 * its getter. id, hastaGelisId and kabul are Long objects and may be null; the other six, klinikId
 * included, are strings.
 */
package com.dorrimex.fonethbysweb.Model;

public class KlinikHasta {

    /**
     * Long and String arguments are mixed, so id, hastaGelisId and kabul must sit at positions
     * one, three and six.
     */
    public KlinikHasta(Long id, String hastaAdiSoyadi, Long hastaGelisId, String hastaGelisKodu, String hastaTcKimlikNo, Long kabul, String odaYatak, String servisAdi, String klinikId) {
        this.id = id;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.hastaGelisId = hastaGelisId;
        this.hastaGelisKodu = hastaGelisKodu;
        this.hastaTcKimlikNo = hastaTcKimlikNo;
        this.kabul = kabul;
        this.odaYatak = odaYatak;
        this.servisAdi = servisAdi;
        this.klinikId = klinikId;
    }

    private Long id;
    private String hastaAdiSoyadi;
    private Long hastaGelisId;
    private String hastaGelisKodu;
    private String hastaTcKimlikNo;
    private Long kabul;
    private String odaYatak;
    private String servisAdi;
    private String klinikId;

    public Long getId() {
        return id;
    }

    public String getHastaAdiSoyadi() {
        return hastaAdiSoyadi;
    }

    public Long getHastaGelisId() {
        return hastaGelisId;
    }

    public String getHastaGelisKodu() {
        return hastaGelisKodu;
    }

    public String getHastaTcKimlikNo() {
        return hastaTcKimlikNo;
    }

    public Long getKabul() {
        return kabul;
    }

    public String getOdaYatak() {
        return odaYatak;
    }

    public String getServisAdi() {
        return servisAdi;
    }

    public String getKlinikId() {
        return klinikId;
    }
}
