/*
 * Bundles a Long id with eleven text fields for one record, filled by the twelve-argument
 * constructor and then read or changed one at a time through getter and setter pairs. The object
 * holds both id and stokId as different types, and the class does not relate one to the other.
 */
package com.dorrimex.fonethbysweb.Model;

public class StokIlacItem {
    private Long id;
    private String barkodNo;
    private String birimId;
    private String birimCarpani;
    private String depoId;
    private String stokKT;
    private String stokId;
    private String formType;
    private String stokAdi;
    private String kalan;
    private String birimAdi;
    private String stokKodu;

    /**
     * Eleven String parameters follow id, so passing, say, stokId where depoId belongs still
     * compiles; the argument order here is what every caller must match.
     */
    public StokIlacItem(Long id, String barkodNo, String birimId, String birimCarpani, String depoId, String stokKT, String stokId, String formType, String stokAdi, String kalan, String birimAdi, String stokKodu) {
        this.id = id;
        this.barkodNo = barkodNo;
        this.birimId = birimId;
        this.birimCarpani = birimCarpani;
        this.depoId = depoId;
        this.stokKT = stokKT;
        this.stokId = stokId;
        this.formType = formType;
        this.stokAdi = stokAdi;
        this.kalan = kalan;
        this.birimAdi = birimAdi;
        this.stokKodu = stokKodu;
    }

    /**
     * The result can be null, as neither the constructor nor setId rejects a null value.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBarkodNo() {
        return barkodNo;
    }

    public void setBarkodNo(String barkodNo) {
        this.barkodNo = barkodNo;
    }

    public String getBirimId() {
        return birimId;
    }

    public void setBirimId(String birimId) {
        this.birimId = birimId;
    }

    public String getBirimCarpani() {
        return birimCarpani;
    }

    public void setBirimCarpani(String birimCarpani) {
        this.birimCarpani = birimCarpani;
    }

    public String getDepoId() {
        return depoId;
    }

    public void setDepoId(String depoId) {
        this.depoId = depoId;
    }

    public String getStokKT() {
        return stokKT;
    }

    public void setStokKT(String stokKT) {
        this.stokKT = stokKT;
    }

    public String getStokId() {
        return stokId;
    }

    public void setStokId(String stokId) {
        this.stokId = stokId;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getStokAdi() {
        return stokAdi;
    }

    public void setStokAdi(String stokAdi) {
        this.stokAdi = stokAdi;
    }

    /**
     * kalan is kept as text, so any numeric use needs parsing by the caller, and a null or empty
     * value would fail at that point, not here.
     */
    public String getKalan() {
        return kalan;
    }

    public void setKalan(String kalan) {
        this.kalan = kalan;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    /**
     * stokKodu and barkodNo are Strings, so leading zeros are preserved exactly; for example,
     * "0042" stays four characters.
     */
    public String getStokKodu() {
        return stokKodu;
    }

    public void setStokKodu(String stokKodu) {
        this.stokKodu = stokKodu;
    }
}
