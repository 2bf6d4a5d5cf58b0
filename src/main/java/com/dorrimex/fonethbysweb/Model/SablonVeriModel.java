/*
 * Holds twenty-nine String values for one record, and every one of them, ids included, is kept as
 * text. The sole constructor takes all twenty-nine positionally, and declaring it removes Java's
 * default constructor. After construction, the fields are read and replaced one at a time through
 * getter and setter pairs. No value is parsed, checked or derived, and equality falls back to
 * object identity.
 */
package com.dorrimex.fonethbysweb.Model;

public class SablonVeriModel {
    /**
     * Unlike the Long ids in the neighbouring model classes, id here is a String, so it compares
     * as text and can hold null or an empty string as separate values.
     */
    private String id;
    private String yeri;
    private String baslangicTarihi;
    private String bitisTarihi;
    /**
     * doz, miktar, birimCarpani and dozArtirimi are stored as text. Any arithmetic on them needs
     * the caller to parse them first, and a parse failure surfaces there, not here.
     */
    private String doz;
    private String ilacKullanimSekli;
    private String verilisSuresi;
    private String tedaviTuru;
    private String sozelOrder;
    private String acilOrder;
    private String yirmiDortSaat;
    private String birimSevkId;
    private String aciklama;
    private String birimCarpani;
    private String dozArtirimi;
    private String raporTakipNo;
    private String miktar;
    private String karisimHazirla;
    private String depoId;
    private String hizmetMakroId;
    private String turu;
    private String durum;
    private String stokAdi;
    private String depoAdi;
    private String birimAdi;
    private String luzumHalinde;
    /**
     * This field has a lowercase e followed by an uppercase O, unlike eorderKendiIlaclariId two
     * lines down, so the two lead to differently shaped accessor names.
     */
    private String eOrderTakipDirektifId;
    private String stokId;
    private String eorderKendiIlaclariId;

    /**
     * Because the accessor is named getEorder..., the JavaBeans property derived from it is
     * eorderKendiIlaclariId, matching the field.
     */
    public String getEorderKendiIlaclariId() {
        return eorderKendiIlaclariId;
    }

    public void setEorderKendiIlaclariId(String eorderKendiIlaclariId) {
        this.eorderKendiIlaclariId = eorderKendiIlaclariId;
    }

    public String getStokId() {
        return stokId;
    }

    public void setStokId(String stokId) {
        this.stokId = stokId;
    }

    /**
     * The lowercase e after get yields the JavaBeans property name eOrderTakipDirektifId, the same
     * as the field. Renaming the accessor to getEOrderTakipDirektifId would change the property
     * name to EOrderTakipDirektifId.
     */
    public String geteOrderTakipDirektifId() {
        return eOrderTakipDirektifId;
    }

    public void seteOrderTakipDirektifId(String eOrderTakipDirektifId) {
        this.eOrderTakipDirektifId = eOrderTakipDirektifId;
    }

    public String getLuzumHalinde() {
        return luzumHalinde;
    }

    public void setLuzumHalinde(String luzumHalinde) {
        this.luzumHalinde = luzumHalinde;
    }

    /**
     * Returns whatever String was last stored, with no trimming, so null and empty stay distinct.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYeri() {
        return yeri;
    }

    public void setYeri(String yeri) {
        this.yeri = yeri;
    }

    public String getBaslangicTarihi() {
        return baslangicTarihi;
    }

    public void setBaslangicTarihi(String baslangicTarihi) {
        this.baslangicTarihi = baslangicTarihi;
    }

    public String getBitisTarihi() {
        return bitisTarihi;
    }

    public void setBitisTarihi(String bitisTarihi) {
        this.bitisTarihi = bitisTarihi;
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

    public String getVerilisSuresi() {
        return verilisSuresi;
    }

    public void setVerilisSuresi(String verilisSuresi) {
        this.verilisSuresi = verilisSuresi;
    }

    public String getTedaviTuru() {
        return tedaviTuru;
    }

    public void setTedaviTuru(String tedaviTuru) {
        this.tedaviTuru = tedaviTuru;
    }

    public String getSozelOrder() {
        return sozelOrder;
    }

    public void setSozelOrder(String sozelOrder) {
        this.sozelOrder = sozelOrder;
    }

    public String getAcilOrder() {
        return acilOrder;
    }

    public void setAcilOrder(String acilOrder) {
        this.acilOrder = acilOrder;
    }

    public String getYirmiDortSaat() {
        return yirmiDortSaat;
    }

    public void setYirmiDortSaat(String yirmiDortSaat) {
        this.yirmiDortSaat = yirmiDortSaat;
    }

    public String getBirimSevkId() {
        return birimSevkId;
    }

    public void setBirimSevkId(String birimSevkId) {
        this.birimSevkId = birimSevkId;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getBirimCarpani() {
        return birimCarpani;
    }

    public void setBirimCarpani(String birimCarpani) {
        this.birimCarpani = birimCarpani;
    }

    public String getDozArtirimi() {
        return dozArtirimi;
    }

    public void setDozArtirimi(String dozArtirimi) {
        this.dozArtirimi = dozArtirimi;
    }

    /**
     * raporTakipNo is a String, so leading zeros stay exactly as given; for example, "007" is not
     * reduced to "7".
     */
    public String getRaporTakipNo() {
        return raporTakipNo;
    }

    public void setRaporTakipNo(String raporTakipNo) {
        this.raporTakipNo = raporTakipNo;
    }

    public String getMiktar() {
        return miktar;
    }

    public void setMiktar(String miktar) {
        this.miktar = miktar;
    }

    public String getKarisimHazirla() {
        return karisimHazirla;
    }

    public void setKarisimHazirla(String karisimHazirla) {
        this.karisimHazirla = karisimHazirla;
    }

    /**
     * Twenty-nine String parameters in a row mean the compiler cannot catch an argument passed in
     * the wrong place. Callers must follow this exact order, which matches the field declaration
     * order, and adding a field means extending this list and every call to it.
     */
    public SablonVeriModel(String id, String yeri, String baslangicTarihi, String bitisTarihi, String doz, String ilacKullanimSekli, String verilisSuresi, String tedaviTuru, String sozelOrder, String acilOrder, String yirmiDortSaat, String birimSevkId, String aciklama, String birimCarpani, String dozArtirimi, String raporTakipNo, String miktar, String karisimHazirla, String depoId, String hizmetMakroId, String turu, String durum, String stokAdi, String depoAdi, String birimAdi, String luzumHalinde, String eOrderTakipDirektifId, String stokId, String eorderKendiIlaclariId) {
        // No assignment reads one parameter to fill another, so each field holds exactly its own
        // argument, null included.
        this.id = id;
        this.yeri = yeri;
        this.baslangicTarihi = baslangicTarihi;
        this.bitisTarihi = bitisTarihi;
        this.doz = doz;
        this.ilacKullanimSekli = ilacKullanimSekli;
        this.verilisSuresi = verilisSuresi;
        this.tedaviTuru = tedaviTuru;
        this.sozelOrder = sozelOrder;
        this.acilOrder = acilOrder;
        this.yirmiDortSaat = yirmiDortSaat;
        this.birimSevkId = birimSevkId;
        this.aciklama = aciklama;
        this.birimCarpani = birimCarpani;
        this.dozArtirimi = dozArtirimi;
        this.raporTakipNo = raporTakipNo;
        this.miktar = miktar;
        this.karisimHazirla = karisimHazirla;
        this.depoId = depoId;
        this.hizmetMakroId = hizmetMakroId;
        this.turu = turu;
        this.durum = durum;
        this.stokAdi = stokAdi;
        this.depoAdi = depoAdi;
        this.birimAdi = birimAdi;
        this.luzumHalinde=luzumHalinde;
        this.eOrderTakipDirektifId=eOrderTakipDirektifId;
        this.stokId=stokId;
        this.eorderKendiIlaclariId=eorderKendiIlaclariId;
    }

    public String getDepoId() {
        return depoId;
    }

    public void setDepoId(String depoId) {
        this.depoId = depoId;
    }

    public String getHizmetMakroId() {
        return hizmetMakroId;
    }

    public void setHizmetMakroId(String hizmetMakroId) {
        this.hizmetMakroId = hizmetMakroId;
    }

    public String getTuru() {
        return turu;
    }

    public void setTuru(String turu) {
        this.turu = turu;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getStokAdi() {
        return stokAdi;
    }

    public void setStokAdi(String stokAdi) {
        this.stokAdi = stokAdi;
    }

    public String getDepoAdi() {
        return depoAdi;
    }

    public void setDepoAdi(String depoAdi) {
        this.depoAdi = depoAdi;
    }

    /**
     * Like every setter in the class, this one overwrites only its own field and leaves
     * birimSevkId, birimCarpani and the rest untouched.
     */
    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }
}
