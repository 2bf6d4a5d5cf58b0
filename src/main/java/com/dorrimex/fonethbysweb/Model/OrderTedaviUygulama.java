/*
 * Mutable holder for one record of nineteen values: a primitive long id, one Boolean flag and
 * seventeen Strings. All are set by the single positional constructor and then read or replaced
 * through getter and setter pairs. No method validates, converts or relates one value to another,
 * so every String stays exactly as given. Because equals and hashCode are not overridden, two
 * instances with identical values are still unequal, and collections holding them compare by
 * identity.
 */
package com.dorrimex.fonethbysweb.Model;

public class OrderTedaviUygulama {
    /**
     * A primitive long, so the id is never null; a missing id has to be passed as some number such
     * as 0, which then reads like a real value.
     */
    private long id;
    private String depoId;
    private String stokId;
    private String tarih;
    private String istemTarihi;
    private String tedaviAdi;
    private String aciklama;
    /**
     * A boxed Boolean, so it has three states: true, false and null. Unboxing a null result of
     * getChecked into a boolean throws NullPointerException.
     */
    private Boolean isChecked;
    private String uygulamaSaati;
    private String planlananUygulamaSaati;
    /**
     * The accessors keep this field's lowercase first letter right after get and set, so the
     * JavaBeans property name is eOrderBitisTarihi. Renaming them to getEOrderBitisTarihi would
     * turn the property into EOrderBitisTarihi, because its first two letters would then be
     * capitals.
     */
    private String eOrderBitisTarihi;
    private String doz;
    private String sozelOrder;
    private String uygulamaDurumu;
    private String miktar;
    private String orderTuru;
    private String durum;
    private String orderNo;
    private String orderOnay;

    /**
     * Seventeen of the nineteen parameters are Strings taken by position in declaration order. Two
     * of them given in the wrong order compile without error and land in each other's fields.
     */
    public OrderTedaviUygulama(long id, String depoId, String stokId, String tarih, String istemTarihi, String tedaviAdi, String aciklama, Boolean isChecked, String uygulamaSaati, String planlananUygulamaSaati, String eOrderBitisTarihi, String doz, String sozelOrder, String uygulamaDurumu, String miktar, String orderTuru, String durum, String orderNo, String orderOnay) {
        this.id = id;
        this.depoId = depoId;
        this.stokId = stokId;
        this.tarih = tarih;
        this.istemTarihi = istemTarihi;
        this.tedaviAdi = tedaviAdi;
        this.aciklama = aciklama;
        this.isChecked = isChecked;
        this.uygulamaSaati = uygulamaSaati;
        this.planlananUygulamaSaati = planlananUygulamaSaati;
        this.eOrderBitisTarihi = eOrderBitisTarihi;
        this.doz = doz;
        this.sozelOrder = sozelOrder;
        this.uygulamaDurumu = uygulamaDurumu;
        this.miktar = miktar;
        this.orderTuru = orderTuru;
        this.durum = durum;
        this.orderNo = orderNo;
        this.orderOnay = orderOnay;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDepoId() {
        return depoId;
    }

    public void setDepoId(String depoId) {
        this.depoId = depoId;
    }

    public String getStokId() {
        return stokId;
    }

    public void setStokId(String stokId) {
        this.stokId = stokId;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getIstemTarihi() {
        return istemTarihi;
    }

    public void setIstemTarihi(String istemTarihi) {
        this.istemTarihi = istemTarihi;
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
     * JavaBeans introspection applies the is prefix only to primitive boolean. This get/set pair
     * therefore exposes the Boolean field as the property checked, not isChecked.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getUygulamaSaati() {
        return uygulamaSaati;
    }

    public void setUygulamaSaati(String uygulamaSaati) {
        this.uygulamaSaati = uygulamaSaati;
    }

    public String getPlanlananUygulamaSaati() {
        return planlananUygulamaSaati;
    }

    public void setPlanlananUygulamaSaati(String planlananUygulamaSaati) {
        this.planlananUygulamaSaati = planlananUygulamaSaati;
    }

    public String geteOrderBitisTarihi() {
        return eOrderBitisTarihi;
    }

    public void seteOrderBitisTarihi(String eOrderBitisTarihi) {
        this.eOrderBitisTarihi = eOrderBitisTarihi;
    }

    public String getDoz() {
        return doz;
    }

    public void setDoz(String doz) {
        this.doz = doz;
    }

    public String getSozelOrder() {
        return sozelOrder;
    }

    public void setSozelOrder(String sozelOrder) {
        this.sozelOrder = sozelOrder;
    }

    public String getUygulamaDurumu() {
        return uygulamaDurumu;
    }

    public void setUygulamaDurumu(String uygulamaDurumu) {
        this.uygulamaDurumu = uygulamaDurumu;
    }

    public String getMiktar() {
        return miktar;
    }

    public void setMiktar(String miktar) {
        this.miktar = miktar;
    }

    public String getOrderTuru() {
        return orderTuru;
    }

    public void setOrderTuru(String orderTuru) {
        this.orderTuru = orderTuru;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderOnay() {
        return orderOnay;
    }

    public void setOrderOnay(String orderOnay) {
        this.orderOnay = orderOnay;
    }
}
