/*
 * Holds one care-plan row as twelve texts, ids and dates included, set once by the constructor and
 * exposed through getters with no setters.
 */
package com.dorrimex.fonethbysweb.Model;

public class HemsireBakimPlaniItem {

    /**
     * All twelve parameters are Strings, and the ids birimId, birimSevkId, hastaGelisId and
     * hastaId sit close together. A call that shifts one argument still compiles and stores every
     * later value in the wrong field.
     */
    public HemsireBakimPlaniItem(String id, String tarih, String etar, String birimId, String birimAdi, String birimSevkId, String hastaGelisId, String hastaKodu, String muracaatTarihi, String hastaId, String tcKimlikNo, String hastaAdSoyad) {
        this.id = id;
        this.tarih = tarih;
        this.etar = etar;
        this.birimId = birimId;
        this.birimAdi = birimAdi;
        this.birimSevkId = birimSevkId;
        this.hastaGelisId = hastaGelisId;
        this.hastaKodu = hastaKodu;
        this.muracaatTarihi = muracaatTarihi;
        this.hastaId = hastaId;
        this.tcKimlikNo = tcKimlikNo;
        this.hastaAdSoyad = hastaAdSoyad;
    }

    /**
     * Ids are kept as text, so any conversion to a number is the caller's and fails on non-digit
     * text.
     */
    private String id;
    /**
     * tarih, etar and muracaatTarihi stay in whatever text form was passed; DateUtil can reshape
     * one for display.
     */
    private String tarih;
    private String etar;
    private String birimId;
    private String birimAdi;
    private String birimSevkId;
    private String hastaGelisId;
    private String hastaKodu;
    private String muracaatTarihi;
    private String hastaId;
    private String tcKimlikNo;
    private String hastaAdSoyad;

    public String getId() {
        return id;
    }

    public String getTarih() {
        return tarih;
    }

    public String getEtar() {
        return etar;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public String getBirimSevkId() {
        return birimSevkId;
    }

    public String getHastaGelisId() {
        return hastaGelisId;
    }

    public String getHastaKodu() {
        return hastaKodu;
    }

    public String getMuracaatTarihi() {
        return muracaatTarihi;
    }

    public String getHastaAdSoyad() {
        return hastaAdSoyad;
    }
}
