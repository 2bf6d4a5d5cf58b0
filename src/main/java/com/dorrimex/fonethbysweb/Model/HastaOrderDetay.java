/*
 * Holds one detailed record of fifteen values, a Long id followed by fourteen strings, all
 * supplied through a single constructor and afterwards read or replaced field by field. Quantities
 * such as doz, miktar and depoKalan and the dates orderIstemTarih, tarih and orderOnayTarih are
 * kept as text, so no arithmetic, parsing or range check happens here. Likewise orderOnay is a
 * free string rather than a flag, and the class does not tie it to orderOnayTarih or
 * orderRedAciklama; any combination of values can be stored.
 */
package com.dorrimex.fonethbysweb.Model;

public class HastaOrderDetay {
    private Long id;
    private String orderRedAciklama;
    private String adiSoyadiOnay;
    private String stokKodu;
    private String stokAdi;
    private String adiSoyadi;
    private String orderIstemTarih;
    private String orderOnay;
    private String turuAdi;
    private String doz;
    private String tarih;
    /**
     * miktar and depoKalan are both text, so comparing them as numbers needs a parse by the
     * caller, and a parse such as Long.parseLong fails on null or non-numeric text.
     */
    private String miktar;
    private String depoKalan;
    private String orderOnayTarih;
    private String orderNo;

    /**
     * With fourteen String parameters in a row, argument order is the only thing that decides
     * which field gets which value; swapping, say, miktar and depoKalan still compiles and
     * silently stores each in the other.
     */
    public HastaOrderDetay(Long id, String orderRedAciklama, String adiSoyadiOnay, String stokKodu, String stokAdi, String adiSoyadi, String orderIstemTarih, String orderOnay, String turuAdi, String doz, String tarih, String miktar, String depoKalan, String orderOnayTarih, String orderNo) {
        this.id = id;
        this.orderRedAciklama = orderRedAciklama;
        this.adiSoyadiOnay = adiSoyadiOnay;
        this.stokKodu = stokKodu;
        this.stokAdi = stokAdi;
        this.adiSoyadi = adiSoyadi;
        this.orderIstemTarih = orderIstemTarih;
        this.orderOnay = orderOnay;
        this.turuAdi = turuAdi;
        this.doz = doz;
        this.tarih = tarih;
        this.miktar = miktar;
        this.depoKalan = depoKalan;
        this.orderOnayTarih = orderOnayTarih;
        this.orderNo = orderNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderRedAciklama() {
        return orderRedAciklama;
    }

    public void setOrderRedAciklama(String orderRedAciklama) {
        this.orderRedAciklama = orderRedAciklama;
    }

    public String getAdiSoyadiOnay() {
        return adiSoyadiOnay;
    }

    public void setAdiSoyadiOnay(String adiSoyadiOnay) {
        this.adiSoyadiOnay = adiSoyadiOnay;
    }

    public String getStokKodu() {
        return stokKodu;
    }

    public void setStokKodu(String stokKodu) {
        this.stokKodu = stokKodu;
    }

    public String getStokAdi() {
        return stokAdi;
    }

    public void setStokAdi(String stokAdi) {
        this.stokAdi = stokAdi;
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public String getOrderIstemTarih() {
        return orderIstemTarih;
    }

    public void setOrderIstemTarih(String orderIstemTarih) {
        this.orderIstemTarih = orderIstemTarih;
    }

    public String getOrderOnay() {
        return orderOnay;
    }

    public void setOrderOnay(String orderOnay) {
        this.orderOnay = orderOnay;
    }

    public String getTuruAdi() {
        return turuAdi;
    }

    public void setTuruAdi(String turuAdi) {
        this.turuAdi = turuAdi;
    }

    public String getDoz() {
        return doz;
    }

    public void setDoz(String doz) {
        this.doz = doz;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getMiktar() {
        return miktar;
    }

    public void setMiktar(String miktar) {
        this.miktar = miktar;
    }

    public String getDepoKalan() {
        return depoKalan;
    }

    public void setDepoKalan(String depoKalan) {
        this.depoKalan = depoKalan;
    }

    public String getOrderOnayTarih() {
        return orderOnayTarih;
    }

    /**
     * Setting orderOnayTarih does not change orderOnay, and setting orderOnay does not change this
     * date; callers keep the two consistent themselves.
     */
    public void setOrderOnayTarih(String orderOnayTarih) {
        this.orderOnayTarih = orderOnayTarih;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
