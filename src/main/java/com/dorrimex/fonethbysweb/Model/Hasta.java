/*
 * Holds one patient entry: fourteen values set once by the constructor, with no setters. Four are
 * boxed Longs and ten are Strings, so ids here come in both forms.
 */
package com.dorrimex.fonethbysweb.Model;

public class Hasta {

    /**
     * The Long positions (id, hastaGelisId, kabul, vakaTuru) reject a String at compile time. The
     * ten String positions accept each other's values without complaint, for example birimId and
     * hastaHizmetId.
     */
    public Hasta(Long id, String hastaAdiSoyadi, Long hastaGelisId, String hastaGelisKodu, String hastaTcKimlikNo, Long kabul, Long vakaTuru, String siraNo, String birimAdi, String sevkTarihi, String muayeneTipi, String istemSebebi, String birimId, String hastaHizmetId) {
        this.id = id;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.hastaGelisId = hastaGelisId;
        this.hastaGelisKodu = hastaGelisKodu;
        this.hastaTcKimlikNo = hastaTcKimlikNo;
        this.kabul = kabul;
        this.vakaTuru = vakaTuru;
        this.siraNo = siraNo;
        this.birimAdi = birimAdi;
        this.sevkTarihi = sevkTarihi;
        this.muayeneTipi = muayeneTipi;
        this.istemSebebi = istemSebebi;
        this.birimId = birimId;
        this.hastaHizmetId = hastaHizmetId;
    }

    private Long id;
    private String hastaAdiSoyadi;
    /**
     * hastaGelisId is a boxed Long while hastaGelisKodu beside it is text, so the two can't be
     * used in place of each other.
     */
    private Long hastaGelisId;
    private String hastaGelisKodu;
    private String hastaTcKimlikNo;
    /**
     * kabul and vakaTuru are boxed and may be null; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long kabul;
    private Long vakaTuru;
    private String siraNo;
    private String birimAdi;
    private String sevkTarihi;
    private String muayeneTipi;
    private String istemSebebi;
    /**
     * birimId and hastaHizmetId are text, unlike the Long ids above, so matching them is a String
     * equals, not a number check.
     */
    private String birimId;
    private String hastaHizmetId;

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

    public Long getVakaTuru() {
        return vakaTuru;
    }

    public String getSiraNo() {
        return siraNo;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public String getIstemSebebi() {
        return istemSebebi;
    }

    public String getBirimId() {
        return birimId;
    }

    public String getHastaHizmetId() {
        return hastaHizmetId;
    }
}
