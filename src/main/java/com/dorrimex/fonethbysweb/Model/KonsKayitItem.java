/*
 * Read-only holder for ten strings of one record, each set in the constructor, with dates kept as
 * unparsed text. Eight fields have getters; konsIstemTarihi and konsKarsilayanPersonel are stored
 * with no accessor.
 */
package com.dorrimex.fonethbysweb.Model;

public class KonsKayitItem {

    /**
     * All ten parameters are strings, so the compiler cannot catch swapped positions. islemTarihi
     * precedes konsIstemTarihi, and each isteyen pair precedes its karsilayan pair.
     */
    public KonsKayitItem(String islemTarihi, String konsIstemTarihi, String hizmetAdi, String konsIsteyenBirim, String konsIsteyenPersonel, String konsKarsilayanBirim, String konsKarsilayanPersonel, String konsIstemSebebi, String konsSonucu, String konsOdaYatakBilgisi) {
        this.islemTarihi = islemTarihi;
        this.konsIstemTarihi = konsIstemTarihi;
        this.hizmetAdi = hizmetAdi;
        this.konsIsteyenBirim = konsIsteyenBirim;
        this.konsIsteyenPersonel = konsIsteyenPersonel;
        this.konsKarsilayanBirim = konsKarsilayanBirim;
        this.konsKarsilayanPersonel = konsKarsilayanPersonel;
        this.konsIstemSebebi = konsIstemSebebi;
        this.konsSonucu = konsSonucu;
        this.konsOdaYatakBilgisi = konsOdaYatakBilgisi;
    }

    private String islemTarihi;
    /**
     * Set by the constructor but, unlike islemTarihi, has no getter here.
     */
    private String konsIstemTarihi;
    private String hizmetAdi;
    private String konsIsteyenBirim;
    private String konsIsteyenPersonel;
    private String konsKarsilayanBirim;
    /**
     * Also stored without a getter, although konsKarsilayanBirim has one.
     */
    private String konsKarsilayanPersonel;
    private String konsIstemSebebi;
    private String konsSonucu;
    private String konsOdaYatakBilgisi;

    public String getIslemTarihi() {
        return islemTarihi;
    }

    public String getHizmetAdi() {
        return hizmetAdi;
    }

    public String getKonsIsteyenBirim() {
        return konsIsteyenBirim;
    }

    public String getKonsIsteyenPersonel() {
        return konsIsteyenPersonel;
    }

    public String getKonsKarsilayanBirim() {
        return konsKarsilayanBirim;
    }

    public String getKonsIstemSebebi() {
        return konsIstemSebebi;
    }

    public String getKonsSonucu() {
        return konsSonucu;
    }

    public String getKonsOdaYatakBilgisi() {
        return konsOdaYatakBilgisi;
    }
}
