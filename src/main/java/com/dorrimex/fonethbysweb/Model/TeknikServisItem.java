/*
 * Carries sixteen text values for one record, each kept as a String exactly as passed in. Every
 * value has its own getter and setter, with no checking, parsing or defaults. Both arizaSinif and
 * arizakategori have a matching ...Id field, so a record holds a value and an id side by side.
 * Nothing in the class ties each pair together.
 */
package com.dorrimex.fonethbysweb.Model;

public class TeknikServisItem {
    /**
     * Package-private fields: classes in the same package can change them without going through
     * the setters.
     */
    String id;
    String arizaAciliyetDurumu;
    String istekDurum;
    String aciklama;
    String sonHareketDurumu;
    String gorevli;
    String durum;
    String organizasyon;
    String etar;
    String ekul;
    String birim;
    /**
     * tarih is plain text with no format enforced here, so whatever date text arrives is stored
     * unchanged.
     */
    String tarih;
    String arizaSinif;
    String arizakategori;
    /**
     * arizaSinifId and arizakategoriId are independent of arizaSinif and arizakategori. Setting
     * one does not update its partner, so a caller changing a class or category must set both.
     */
    String arizaSinifId;
    String arizakategoriId;

    /**
     * Sixteen String parameters in a fixed order. Because they share one type, the compiler cannot
     * catch a swap, so callers must match this order exactly. For example, the 13th argument
     * becomes arizaSinif and the 15th becomes arizaSinifId. Nulls are stored as given.
     */
    public TeknikServisItem(String id, String arizaAciliyetDurumu, String istekDurum, String aciklama, String sonHareketDurumu, String gorevli, String durum, String organizasyon, String etar, String ekul, String birim, String tarih, String arizaSinif, String arizakategori, String arizaSinifId, String arizakategoriId) {
        this.id = id;
        this.arizaAciliyetDurumu = arizaAciliyetDurumu;
        this.istekDurum = istekDurum;
        this.aciklama = aciklama;
        this.sonHareketDurumu = sonHareketDurumu;
        this.gorevli = gorevli;
        this.durum = durum;
        this.organizasyon = organizasyon;
        this.etar = etar;
        this.ekul = ekul;
        this.birim = birim;
        this.tarih = tarih;
        this.arizaSinif = arizaSinif;
        this.arizakategori = arizakategori;
        this.arizaSinifId = arizaSinifId;
        this.arizakategoriId = arizakategoriId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArizaAciliyetDurumu() {
        return arizaAciliyetDurumu;
    }

    public void setArizaAciliyetDurumu(String arizaAciliyetDurumu) {
        this.arizaAciliyetDurumu = arizaAciliyetDurumu;
    }

    public String getIstekDurum() {
        return istekDurum;
    }

    public void setIstekDurum(String istekDurum) {
        this.istekDurum = istekDurum;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getSonHareketDurumu() {
        return sonHareketDurumu;
    }

    public void setSonHareketDurumu(String sonHareketDurumu) {
        this.sonHareketDurumu = sonHareketDurumu;
    }

    public String getGorevli() {
        return gorevli;
    }

    public void setGorevli(String gorevli) {
        this.gorevli = gorevli;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getOrganizasyon() {
        return organizasyon;
    }

    public void setOrganizasyon(String organizasyon) {
        this.organizasyon = organizasyon;
    }

    public String getEtar() {
        return etar;
    }

    public void setEtar(String etar) {
        this.etar = etar;
    }

    public String getEkul() {
        return ekul;
    }

    public void setEkul(String ekul) {
        this.ekul = ekul;
    }

    public String getBirim() {
        return birim;
    }

    public void setBirim(String birim) {
        this.birim = birim;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getArizaSinif() {
        return arizaSinif;
    }

    public void setArizaSinif(String arizaSinif) {
        this.arizaSinif = arizaSinif;
    }

    /**
     * The accessor keeps the field's lowercase k (getArizakategori), unlike getArizaSinif. Callers
     * and reflection-based tools must use this exact spelling.
     */
    public String getArizakategori() {
        return arizakategori;
    }

    public void setArizakategori(String arizakategori) {
        this.arizakategori = arizakategori;
    }

    public String getArizaSinifId() {
        return arizaSinifId;
    }

    public void setArizaSinifId(String arizaSinifId) {
        this.arizaSinifId = arizaSinifId;
    }

    public String getArizakategoriId() {
        return arizakategoriId;
    }

    public void setArizakategoriId(String arizakategoriId) {
        this.arizakategoriId = arizakategoriId;
    }
}
