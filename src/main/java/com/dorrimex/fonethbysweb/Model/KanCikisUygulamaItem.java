/*
 * Holds one stock row of twenty-one values passed in at construction: a Long id and twenty
 * strings, with dates kept as unparsed text. stokIslemDurumu is the only field with a setter, so
 * it is the one value that can change after the object is built. Ten fields have getters; the rest
 * are stored but have no accessor in this class.
 */
package com.dorrimex.fonethbysweb.Model;

public class KanCikisUygulamaItem {

    /**
     * Every argument after the first is a String, so the compiler cannot catch two positions
     * swapped; islemNo comes second and kanNo comes last.
     */
    public KanCikisUygulamaItem(Long id, String islemNo, String urunAdi, String kanGrubuAdi, String kanUygulamaTarihi, String kanUygulumaKullaniciAdi, String cikisKullaniciAdiSoyadi, String cikisTarihi, String stokIslemDurumu, String isbtUniteNo, String crossYontem, String isbtBilesenNo, String stokEklemeTarihi, String sonKullanmaTarihi, String donasyonTarihi, String teslimTarihi, String labSonucOnayKullaniciAdiSoyadi, String teslimAlanKullaniciAdiSoyadi, String rezervKullaniciAdiSoyadi, String kanMerkeziStokId, String kanNo) {
        this.id = id;
        this.islemNo = islemNo;
        this.urunAdi = urunAdi;
        this.kanGrubuAdi = kanGrubuAdi;
        this.kanUygulamaTarihi = kanUygulamaTarihi;
        this.kanUygulumaKullaniciAdi = kanUygulumaKullaniciAdi;
        this.cikisKullaniciAdiSoyadi = cikisKullaniciAdiSoyadi;
        this.cikisTarihi = cikisTarihi;
        this.stokIslemDurumu = stokIslemDurumu;
        this.isbtUniteNo = isbtUniteNo;
        this.crossYontem = crossYontem;
        this.isbtBilesenNo = isbtBilesenNo;
        this.stokEklemeTarihi = stokEklemeTarihi;
        this.sonKullanmaTarihi = sonKullanmaTarihi;
        this.donasyonTarihi = donasyonTarihi;
        this.teslimTarihi = teslimTarihi;
        this.labSonucOnayKullaniciAdiSoyadi = labSonucOnayKullaniciAdiSoyadi;
        this.teslimAlanKullaniciAdiSoyadi = teslimAlanKullaniciAdiSoyadi;
        this.rezervKullaniciAdiSoyadi = rezervKullaniciAdiSoyadi;
        this.kanMerkeziStokId = kanMerkeziStokId;
        this.kanNo = kanNo;
    }

    /**
     * A Long object, so it may be null; callers that unbox it must check first.
     */
    private Long id;
    private String islemNo;
    private String urunAdi;
    private String kanGrubuAdi;
    private String kanUygulamaTarihi;
    private String kanUygulumaKullaniciAdi;
    private String cikisKullaniciAdiSoyadi;
    private String cikisTarihi;
    private String stokIslemDurumu;
    private String isbtUniteNo;
    private String crossYontem;
    private String isbtBilesenNo;
    private String stokEklemeTarihi;
    private String sonKullanmaTarihi;
    private String donasyonTarihi;
    private String teslimTarihi;
    private String labSonucOnayKullaniciAdiSoyadi;
    private String teslimAlanKullaniciAdiSoyadi;
    private String rezervKullaniciAdiSoyadi;
    private String kanMerkeziStokId;
    private String kanNo;

    public Long getId() {
        return id;
    }

    public String getUrunAdi() {
        return urunAdi;
    }

    public String getKanGrubuAdi() {
        return kanGrubuAdi;
    }

    public String getKanUygulamaTarihi() {
        return kanUygulamaTarihi;
    }

    public String getKanUygulumaKullaniciAdi() {
        return kanUygulumaKullaniciAdi;
    }

    public String getCikisKullaniciAdiSoyadi() {
        return cikisKullaniciAdiSoyadi;
    }

    public String getStokIslemDurumu() {
        return stokIslemDurumu;
    }

    /**
     * Replaces the status in place. An adapter already showing this object reflects the change
     * only after it is told that its data changed.
     */
    public void setStokIslemDurumu(String stokIslemDurumu) {
        this.stokIslemDurumu = stokIslemDurumu;
    }

    public String getLabSonucOnayKullaniciAdiSoyadi() {
        return labSonucOnayKullaniciAdiSoyadi;
    }

    public String getKanMerkeziStokId() {
        return kanMerkeziStokId;
    }

    public String getKanNo() {
        return kanNo;
    }
}
