/*
 * Holds three text values that are set at construction and can be changed afterward through
 * setters; it has no logic, no checks and no equality of its own.
 */
package com.dorrimex.fonethbysweb.Model;

public class RadSonuc2Item {
    private String adiSoyadi;
    private String onayTarihi;
    private String raporTextByRapor;

    /**
     * Stores each argument exactly as passed, including null or empty. Declaring this constructor
     * removes the no-argument one, so all three values must be supplied in this order.
     */
    public RadSonuc2Item(String adiSoyadi, String onayTarihi, String raporTextByRapor) {
        this.adiSoyadi = adiSoyadi;
        this.onayTarihi = onayTarihi;
        this.raporTextByRapor = raporTextByRapor;
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public String getOnayTarihi() {
        return onayTarihi;
    }

    public void setOnayTarihi(String onayTarihi) {
        this.onayTarihi = onayTarihi;
    }

    public String getRaporTextByRapor() {
        return raporTextByRapor;
    }

    public void setRaporTextByRapor(String raporTextByRapor) {
        this.raporTextByRapor = raporTextByRapor;
    }
}
