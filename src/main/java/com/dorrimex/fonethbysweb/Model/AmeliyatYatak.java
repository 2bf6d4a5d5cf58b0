/*
 * Holds one record of three numeric ids and three strings, set together by the only constructor;
 * with no no-argument variant, every instance starts with all six values supplied by the caller.
 * Getters and setters read and replace single fields without validation.
 */
package com.dorrimex.fonethbysweb.Model;

public class AmeliyatYatak {
    /**
     * The three ids are primitive long, so callers must always pass a number, and a missing value
     * cannot be represented as null.
     */
    private long birimId;
    private long birimYatakId;
    private long odaId;
    private String odaNo;
    private String yatakNo;

    public long getBirimId() {
        return birimId;
    }

    public void setBirimId(long birimId) {
        this.birimId = birimId;
    }

    public long getBirimYatakId() {
        return birimYatakId;
    }

    public void setBirimYatakId(long birimYatakId) {
        this.birimYatakId = birimYatakId;
    }

    public long getOdaId() {
        return odaId;
    }

    public void setOdaId(long odaId) {
        this.odaId = odaId;
    }

    public String getOdaNo() {
        return odaNo;
    }

    public void setOdaNo(String odaNo) {
        this.odaNo = odaNo;
    }

    public String getYatakNo() {
        return yatakNo;
    }

    public void setYatakNo(String yatakNo) {
        this.yatakNo = yatakNo;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    private String birimAdi;

    public AmeliyatYatak(long birimId, long birimYatakId, long odaId, String odaNo, String yatakNo, String birimAdi) {
        this.birimId = birimId;
        this.birimYatakId = birimYatakId;
        this.odaId = odaId;
        this.odaNo = odaNo;
        this.yatakNo = yatakNo;
        this.birimAdi = birimAdi;
    }
}
