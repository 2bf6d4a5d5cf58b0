/*
 * Holds twenty-six text values for one record, from id through radyolojiList. They are set
 * together by a single constructor and read or replaced through one getter and one setter each.
 * The class implements Serializable and every field is a String, so an instance can be written and
 * read whole through standard Java serialization. No method combines, checks or formats the
 * values; each is kept exactly as passed in.
 */
package com.dorrimex.fonethbysweb.Model;

import java.io.Serializable;

public class epikrizDetayModel implements Serializable {

    /**
     * Every field starts as an empty string, but the only constructor assigns all twenty-six. In
     * any object built by that constructor, these initial values are therefore replaced, and
     * passing null for an argument leaves that field null rather than empty. The fields are
     * package-private, so same-package classes can also write them directly.
     */
    String id = "";
    String fizikiMuayene = "";
    /**
     * taburcuSonDikkatEtHusus and evDikkatEtHusus are separate fields with separate accessors;
     * filling one does not fill the other.
     */
    String taburcuSonDikkatEtHusus = "";
    String asiListesi = "";
    /**
     * epiOnayKullanici and epiOnayEtar are set and read independently; nothing here keeps them in
     * step.
     */
    String epiOnayKullanici = "";
    String epiOnayEtar = "";
    String tedaviUygulama = "";
    String klinikIzlem = "";
    String taburcuAciklama = "";
    String tani = "";
    String evDikkatEtHusus = "";
    String ilacListesi = "";
    /**
     * ilacListesi, patolojiListesi, kanUrunListesi, laboratuarListesi and radyolojiList are single
     * Strings, not collections. Whatever items they carry are packed into the text by the code
     * that fills them and must be split by the code that reads them.
     */
    String patolojiListesi = "";
    String kanUrunListesi = "";
    String laboratuarListesi = "";
    String hikaye = "";
    String konsultasyon = "";
    String dogumBilgileri = "";
    String sikayet = "";
    String anesteziNotu = "";
    String yogunBakimAciklama = "";
    String refakatAciklama = "";
    String ameliyatNotu = "";
    String ozGecmis = "";
    String kararTedavi = "";
    String radyolojiList = "";

    /**
     * Twenty-six String parameters in field order. Because they share one type, the compiler
     * cannot flag a swapped pair, so position alone decides the field. For example, argument 10
     * becomes tani and argument 26 becomes radyolojiList.
     */
    public epikrizDetayModel(String id, String fizikiMuayene, String taburcuSonDikkatEtHusus, String asiListesi, String epiOnayKullanici, String epiOnayEtar, String tedaviUygulama, String klinikIzlem, String taburcuAciklama, String tani, String evDikkatEtHusus, String ilacListesi, String patolojiListesi, String kanUrunListesi, String laboratuarListesi, String hikaye, String konsultasyon, String dogumBilgileri, String sikayet, String anesteziNotu, String yogunBakimAciklama, String refakatAciklama, String ameliyatNotu, String ozGecmis, String kararTedavi, String radyolojiList) {
        this.id = id;
        this.fizikiMuayene = fizikiMuayene;
        this.taburcuSonDikkatEtHusus = taburcuSonDikkatEtHusus;
        this.asiListesi = asiListesi;
        this.epiOnayKullanici = epiOnayKullanici;
        this.epiOnayEtar = epiOnayEtar;
        this.tedaviUygulama = tedaviUygulama;
        this.klinikIzlem = klinikIzlem;
        this.taburcuAciklama = taburcuAciklama;
        this.tani = tani;
        this.evDikkatEtHusus = evDikkatEtHusus;
        this.ilacListesi = ilacListesi;
        this.patolojiListesi = patolojiListesi;
        this.kanUrunListesi = kanUrunListesi;
        this.laboratuarListesi = laboratuarListesi;
        this.hikaye = hikaye;
        this.konsultasyon = konsultasyon;
        this.dogumBilgileri = dogumBilgileri;
        this.sikayet = sikayet;
        this.anesteziNotu = anesteziNotu;
        this.yogunBakimAciklama = yogunBakimAciklama;
        this.refakatAciklama = refakatAciklama;
        this.ameliyatNotu = ameliyatNotu;
        this.ozGecmis = ozGecmis;
        this.kararTedavi = kararTedavi;
        this.radyolojiList = radyolojiList;
    }

    /**
     * Returns whatever the constructor or setId last stored, which may be null; no other field is
     * derived from id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFizikiMuayene() {
        return fizikiMuayene;
    }

    public void setFizikiMuayene(String fizikiMuayene) {
        this.fizikiMuayene = fizikiMuayene;
    }

    public String getTaburcuSonDikkatEtHusus() {
        return taburcuSonDikkatEtHusus;
    }

    public void setTaburcuSonDikkatEtHusus(String taburcuSonDikkatEtHusus) {
        this.taburcuSonDikkatEtHusus = taburcuSonDikkatEtHusus;
    }

    public String getAsiListesi() {
        return asiListesi;
    }

    public void setAsiListesi(String asiListesi) {
        this.asiListesi = asiListesi;
    }

    public String getEpiOnayKullanici() {
        return epiOnayKullanici;
    }

    public void setEpiOnayKullanici(String epiOnayKullanici) {
        this.epiOnayKullanici = epiOnayKullanici;
    }

    public String getEpiOnayEtar() {
        return epiOnayEtar;
    }

    public void setEpiOnayEtar(String epiOnayEtar) {
        this.epiOnayEtar = epiOnayEtar;
    }

    public String getTedaviUygulama() {
        return tedaviUygulama;
    }

    public void setTedaviUygulama(String tedaviUygulama) {
        this.tedaviUygulama = tedaviUygulama;
    }

    public String getKlinikIzlem() {
        return klinikIzlem;
    }

    public void setKlinikIzlem(String klinikIzlem) {
        this.klinikIzlem = klinikIzlem;
    }

    public String getTaburcuAciklama() {
        return taburcuAciklama;
    }

    public void setTaburcuAciklama(String taburcuAciklama) {
        this.taburcuAciklama = taburcuAciklama;
    }

    public String getTani() {
        return tani;
    }

    public void setTani(String tani) {
        this.tani = tani;
    }

    public String getEvDikkatEtHusus() {
        return evDikkatEtHusus;
    }

    public void setEvDikkatEtHusus(String evDikkatEtHusus) {
        this.evDikkatEtHusus = evDikkatEtHusus;
    }

    public String getIlacListesi() {
        return ilacListesi;
    }

    public void setIlacListesi(String ilacListesi) {
        this.ilacListesi = ilacListesi;
    }

    public String getPatolojiListesi() {
        return patolojiListesi;
    }

    public void setPatolojiListesi(String patolojiListesi) {
        this.patolojiListesi = patolojiListesi;
    }

    public String getKanUrunListesi() {
        return kanUrunListesi;
    }

    public void setKanUrunListesi(String kanUrunListesi) {
        this.kanUrunListesi = kanUrunListesi;
    }

    public String getLaboratuarListesi() {
        return laboratuarListesi;
    }

    public void setLaboratuarListesi(String laboratuarListesi) {
        this.laboratuarListesi = laboratuarListesi;
    }

    public String getHikaye() {
        return hikaye;
    }

    public void setHikaye(String hikaye) {
        this.hikaye = hikaye;
    }

    public String getKonsultasyon() {
        return konsultasyon;
    }

    public void setKonsultasyon(String konsultasyon) {
        this.konsultasyon = konsultasyon;
    }

    public String getDogumBilgileri() {
        return dogumBilgileri;
    }

    public void setDogumBilgileri(String dogumBilgileri) {
        this.dogumBilgileri = dogumBilgileri;
    }

    public String getSikayet() {
        return sikayet;
    }

    public void setSikayet(String sikayet) {
        this.sikayet = sikayet;
    }

    public String getAnesteziNotu() {
        return anesteziNotu;
    }

    public void setAnesteziNotu(String anesteziNotu) {
        this.anesteziNotu = anesteziNotu;
    }

    public String getYogunBakimAciklama() {
        return yogunBakimAciklama;
    }

    public void setYogunBakimAciklama(String yogunBakimAciklama) {
        this.yogunBakimAciklama = yogunBakimAciklama;
    }

    public String getRefakatAciklama() {
        return refakatAciklama;
    }

    public void setRefakatAciklama(String refakatAciklama) {
        this.refakatAciklama = refakatAciklama;
    }

    public String getAmeliyatNotu() {
        return ameliyatNotu;
    }

    public void setAmeliyatNotu(String ameliyatNotu) {
        this.ameliyatNotu = ameliyatNotu;
    }

    public String getOzGecmis() {
        return ozGecmis;
    }

    public void setOzGecmis(String ozGecmis) {
        this.ozGecmis = ozGecmis;
    }

    public String getKararTedavi() {
        return kararTedavi;
    }

    public void setKararTedavi(String kararTedavi) {
        this.kararTedavi = kararTedavi;
    }

    /**
     * The only accessor pair here whose name ends in List rather than Listesi; callers must use
     * getRadyolojiList and setRadyolojiList exactly.
     */
    public String getRadyolojiList() {
        return radyolojiList;
    }

    public void setRadyolojiList(String radyolojiList) {
        this.radyolojiList = radyolojiList;
    }
}
