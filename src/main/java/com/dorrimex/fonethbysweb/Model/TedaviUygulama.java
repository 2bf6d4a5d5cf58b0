/*
 * Holds a Long id and thirteen text values for one record, set together by the constructor and
 * later read or replaced one field at a time. Values such as tarih, saat, miktar and doz stay as
 * raw strings, so combining or comparing them is up to the code using the object. Without an
 * equals override, two instances with identical values are still unequal.
 */
package com.dorrimex.fonethbysweb.Model;

public class TedaviUygulama {
    private Long id;
    private String miktar;
    private String orderOnay;
    private String tarih;
    private String saat;
    private String eOrderPlanId;
    private String doz;
    private String ilacKullanimSekli;
    private String ilacDurum;
    private String ilacTuru;
    private String barkodNo;
    private String tedaviAdi;
    private String aciklama;
    private String uygulanmaDurum;

    /**
     * The thirteen parameters after id are all String, so the compiler cannot flag tarih and saat,
     * or doz and miktar, passed in swapped places; callers must follow this order exactly.
     */
    public TedaviUygulama(Long id, String miktar, String orderOnay, String tarih, String saat, String eOrderPlanId, String doz, String ilacKullanimSekli, String ilacDurum, String ilacTuru, String barkodNo, String tedaviAdi, String aciklama, String uygulanmaDurum) {
        this.id = id;
        this.miktar = miktar;
        this.orderOnay = orderOnay;
        this.tarih = tarih;
        this.saat = saat;
        this.eOrderPlanId = eOrderPlanId;
        this.doz = doz;
        this.ilacKullanimSekli = ilacKullanimSekli;
        this.ilacDurum = ilacDurum;
        this.ilacTuru = ilacTuru;
        this.barkodNo = barkodNo;
        this.tedaviAdi = tedaviAdi;
        this.aciklama = aciklama;
        this.uygulanmaDurum = uygulanmaDurum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMiktar() {
        return miktar;
    }

    public void setMiktar(String miktar) {
        this.miktar = miktar;
    }

    public String getOrderOnay() {
        return orderOnay;
    }

    public void setOrderOnay(String orderOnay) {
        this.orderOnay = orderOnay;
    }

    /**
     * tarih and saat are kept as separate strings and nothing here joins them. Comparing tarih
     * values with compareTo orders them by character.
     */
    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getSaat() {
        return saat;
    }

    public void setSaat(String saat) {
        this.saat = saat;
    }

    /**
     * The lowercase e after get gives the JavaBeans property name eOrderPlanId, matching the
     * field; a capital E would make it EOrderPlanId instead.
     */
    public String geteOrderPlanId() {
        return eOrderPlanId;
    }

    public void seteOrderPlanId(String eOrderPlanId) {
        this.eOrderPlanId = eOrderPlanId;
    }

    public String getDoz() {
        return doz;
    }

    public void setDoz(String doz) {
        this.doz = doz;
    }

    public String getIlacKullanimSekli() {
        return ilacKullanimSekli;
    }

    public void setIlacKullanimSekli(String ilacKullanimSekli) {
        this.ilacKullanimSekli = ilacKullanimSekli;
    }

    public String getIlacDurum() {
        return ilacDurum;
    }

    public void setIlacDurum(String ilacDurum) {
        this.ilacDurum = ilacDurum;
    }

    public String getIlacTuru() {
        return ilacTuru;
    }

    public void setIlacTuru(String ilacTuru) {
        this.ilacTuru = ilacTuru;
    }

    public String getBarkodNo() {
        return barkodNo;
    }

    public void setBarkodNo(String barkodNo) {
        this.barkodNo = barkodNo;
    }

    public String getTedaviAdi() {
        return tedaviAdi;
    }

    public void setTedaviAdi(String tedaviAdi) {
        this.tedaviAdi = tedaviAdi;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    /**
     * Returns the text last stored. No default is supplied, so the result is null whenever null
     * was passed in and never replaced.
     */
    public String getUygulanmaDurum() {
        return uygulanmaDurum;
    }

    public void setUygulanmaDurum(String uygulanmaDurum) {
        this.uygulanmaDurum = uygulanmaDurum;
    }
}
