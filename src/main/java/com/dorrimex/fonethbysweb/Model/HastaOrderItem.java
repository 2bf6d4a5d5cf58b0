/*
 * Holds one record of twelve values, a Long id and eleven strings, set together by the constructor
 * and then read or changed through getters and setters. Identifiers such as islemNo, birimsevkid,
 * depoId and birimId are kept as strings, not numbers, so they are stored and returned exactly as
 * given without parsing, and nothing here checks that birimId matches birimAdi.
 */
package com.dorrimex.fonethbysweb.Model;

public class HastaOrderItem {
    private Long id;
    private String hastaAdiSoyadi;
    private String doktorAdiSoyadi;
    private String tarih;
    private String islemNo;
    private String birimAdi;
    private String odaNo;
    private String yatakNo;
    private String orderOnay;
    private String birimsevkid;
    private String depoId;
    private String birimId;

    /**
     * The eleven String parameters follow the field order; because their types are all the same, a
     * call that puts birimId before depoId, for example, compiles and swaps the two fields.
     */
    public HastaOrderItem(Long id, String hastaAdiSoyadi, String doktorAdiSoyadi, String tarih, String islemNo, String birimAdi, String odaNo, String yatakNo, String orderOnay, String birimsevkid, String depoId, String birimId) {
        this.id = id;
        this.hastaAdiSoyadi = hastaAdiSoyadi;
        this.doktorAdiSoyadi = doktorAdiSoyadi;
        this.tarih = tarih;
        this.islemNo = islemNo;
        this.birimAdi = birimAdi;
        this.odaNo = odaNo;
        this.yatakNo = yatakNo;
        this.orderOnay = orderOnay;
        this.birimsevkid = birimsevkid;
        this.depoId = depoId;
        this.birimId = birimId;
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

    public String getDoktorAdiSoyadi() {
        return doktorAdiSoyadi;
    }

    public void setDoktorAdiSoyadi(String doktorAdiSoyadi) {
        this.doktorAdiSoyadi = doktorAdiSoyadi;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getIslemNo() {
        return islemNo;
    }

    public void setIslemNo(String islemNo) {
        this.islemNo = islemNo;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    public String getOdaNo() {
        return odaNo;
    }

    public void setOdaNo(String odaNo) {
        this.odaNo = odaNo;
    }

    public String getYatakNo() {
        return yatakNo;
    }

    public void setYatakNo(String yatakNo) {
        this.yatakNo = yatakNo;
    }

    public String getOrderOnay() {
        return orderOnay;
    }

    public void setOrderOnay(String orderOnay) {
        this.orderOnay = orderOnay;
    }

    public String getBirimsevkid() {
        return birimsevkid;
    }

    /**
     * Named after the field spelling birimsevkid, so the accessors are getBirimsevkid and
     * setBirimsevkid, not getBirimSevkId and setBirimSevkId as in HastaEhuOnay; code copying this
     * value between the two classes must use both names.
     */
    public void setBirimsevkid(String birimsevkid) {
        this.birimsevkid = birimsevkid;
    }

    public String getDepoId() {
        return depoId;
    }

    public String getBirimId() {
        return birimId;
    }

    public void setDepoId(String depoId) {
        this.depoId = depoId;
    }

    public void setBirimId(String birimId) {
        this.birimId = birimId;
    }
}
