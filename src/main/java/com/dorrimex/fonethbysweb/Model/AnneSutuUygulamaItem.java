/*
 * Holds one record of a boxed Long stock id and nine strings, all filled by the one constructor in
 * parameter order. The fields are package-private, so classes in the same package can read or
 * write them directly as well as through the accessors. Two identifiers coexist: anneSutuStokId as
 * a Long and id as a String.
 */
package com.dorrimex.fonethbysweb.Model;

public class AnneSutuUygulamaItem {
    /**
     * Each parameter is assigned to the field of matching position; the parameters uerunAdi and
     * uerunNo feed the fields urunAdi and urunNo.
     */
    public AnneSutuUygulamaItem(Long anneSutuStokId, String uerunAdi, String uerunNo, String stokIslemDurumu, String cikisKullaniciAdiSoyadi, String cikisTarihi, String sonKullanmaTarihi, String sagimTarihi, String id, String teslimTarihi) {
        this.anneSutuStokId = anneSutuStokId;
        this.urunAdi = uerunAdi;
        this.urunNo = uerunNo;
        this.stokIslemDurumu = stokIslemDurumu;
        this.cikisKullaniciAdiSoyadi = cikisKullaniciAdiSoyadi;
        this.cikisTarihi = cikisTarihi;
        this.sonKullanmaTarihi = sonKullanmaTarihi;
        this.sagimTarihi = sagimTarihi;
        this.id = id;
        this.teslimTarihi = teslimTarihi;
    }


    /**
     * Package-private and boxed, so it may be null and can be changed from other classes in this
     * package.
     */
    Long anneSutuStokId;

    /**
     * Returns the Long anneSutuStokId, which is distinct from the String returned by getId.
     */
    public Long getAnneSutuStokIdId() {
        return anneSutuStokId;
    }

    public void setId(Long anneSutuStokId) {
        this.anneSutuStokId = anneSutuStokId;
    }

    public String getUrunAdi() {
        return urunAdi;
    }

    public String getUrunNo() {
        return urunNo;
    }

    public String getSagimTarihi() {
        return sagimTarihi;
    }

    /**
     * Returns the String id field, which only the constructor sets; no setter in this class writes
     * it.
     */
    public String getId() {
        return id;
    }

    public void setSagimTarihi(String sagimTarihi) {
        this.sagimTarihi = sagimTarihi;
    }

    public void setUrunAdi(String urunAdi) {
        this.urunAdi = urunAdi;
    }

    public void setUrunNo(String urunNo) {
        this.urunNo = urunNo;
    }

    String urunAdi;
    String urunNo;

    public String getCikisKullaniciAdiSoyadi() {
        return cikisKullaniciAdiSoyadi;
    }

    public void setCikisKullaniciAdiSoyadi(String cikisKullaniciAdiSoyadi) {
        this.cikisKullaniciAdiSoyadi = cikisKullaniciAdiSoyadi;
    }

    public String getCikisTarihi() {
        return cikisTarihi;
    }

    public void setCikisTarihi(String cikisTarihi) {
        this.cikisTarihi = cikisTarihi;
    }

    String cikisKullaniciAdiSoyadi;


    public String getStokIslemDurumu() {
        return stokIslemDurumu;
    }

    public void setStokIslemDurumu(String stokIslemDurumu) {
        this.stokIslemDurumu = stokIslemDurumu;
    }

    String stokIslemDurumu;

    String cikisTarihi;

    public String getSonKullanmaTarihi() {
        return sonKullanmaTarihi;
    }

    public void setSonKullanmaTarihi(String sonKullanmaTarihi) {
        this.sonKullanmaTarihi = sonKullanmaTarihi;
    }

    String sonKullanmaTarihi;

    String sagimTarihi;

    String id;

    public String getTeslimTarihi() {
        return teslimTarihi;
    }

    public void setTeslimTarihi(String teslimTarihi) {
        this.teslimTarihi = teslimTarihi;
    }

    String teslimTarihi;

}
