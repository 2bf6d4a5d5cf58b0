/*
 * Mutable holder for one record keyed by a Long risOrderId plus eight Strings, all set by the only
 * constructor and read or replaced through getter and setter pairs. Nothing is parsed or
 * validated, and equals is not overridden, so two instances with the same values are distinct.
 */
package com.dorrimex.fonethbysweb.Model;

public class RadSonuc1Item {
    /**
     * This class's key is risOrderId rather than a field named id, and as a boxed Long it can be
     * null.
     */
    private Long risOrderId;
    private String istemTarihi;
    private String risOrderKodAdi;
    private String risKabulTarihi;
    private String risBirimAdi;
    private String risPersonel;
    private String raporTuru;
    /**
     * raporId and accesionNumber are Strings, unlike the Long risOrderId, so comparing them with
     * numeric identifiers needs an explicit conversion by the caller.
     */
    private String raporId;
    private String accesionNumber;

    /**
     * Eight of the nine parameters are Strings taken by position in declaration order, so swapping
     * two of them compiles silently and stores each value in the other's field.
     */
    public RadSonuc1Item(Long risOrderId, String istemTarihi, String risOrderKodAdi, String risKabulTarihi, String risBirimAdi, String risPersonel, String raporTuru, String raporId, String accesionNumber) {
        this.risOrderId = risOrderId;
        this.istemTarihi = istemTarihi;
        this.risOrderKodAdi = risOrderKodAdi;
        this.risKabulTarihi = risKabulTarihi;
        this.risBirimAdi = risBirimAdi;
        this.risPersonel = risPersonel;
        this.raporTuru = raporTuru;
        this.raporId = raporId;
        this.accesionNumber = accesionNumber;
    }

    public Long getRisOrderId() {
        return risOrderId;
    }

    public void setRisOrderId(Long risOrderId) {
        this.risOrderId = risOrderId;
    }

    public String getIstemTarihi() {
        return istemTarihi;
    }

    public void setIstemTarihi(String istemTarihi) {
        this.istemTarihi = istemTarihi;
    }

    public String getRisOrderKodAdi() {
        return risOrderKodAdi;
    }

    public void setRisOrderKodAdi(String risOrderKodAdi) {
        this.risOrderKodAdi = risOrderKodAdi;
    }

    public String getRisKabulTarihi() {
        return risKabulTarihi;
    }

    public void setRisKabulTarihi(String risKabulTarihi) {
        this.risKabulTarihi = risKabulTarihi;
    }

    public String getRisBirimAdi() {
        return risBirimAdi;
    }

    public void setRisBirimAdi(String risBirimAdi) {
        this.risBirimAdi = risBirimAdi;
    }

    public String getRisPersonel() {
        return risPersonel;
    }

    public void setRisPersonel(String risPersonel) {
        this.risPersonel = risPersonel;
    }

    public String getRaporTuru() {
        return raporTuru;
    }

    public void setRaporTuru(String raporTuru) {
        this.raporTuru = raporTuru;
    }

    public String getRaporId() {
        return raporId;
    }

    public void setRaporId(String raporId) {
        this.raporId = raporId;
    }

    public String getAccesionNumber() {
        return accesionNumber;
    }

    public void setAccesionNumber(String accesionNumber) {
        this.accesionNumber = accesionNumber;
    }
}
