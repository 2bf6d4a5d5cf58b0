/*
 * Holds one assessment row as three texts, each fixed by the constructor and read through its
 * getter.
 */
package com.dorrimex.fonethbysweb.Model;

public class ItemBasiYarasiTakipFormu {

    /**
     * All Strings, so id, riskTarihi and riskDurumu must be passed in this order.
     */
    public ItemBasiYarasiTakipFormu(String id, String riskTarihi, String riskDurumu) {
        this.id = id;
        this.riskTarihi = riskTarihi;
        this.riskDurumu = riskDurumu;
    }

    private String id;
    private String riskTarihi;
    private String riskDurumu;

    public String getId() {
        return id;
    }

    public String getRiskTarihi() {
        return riskTarihi;
    }

    public String getRiskDurumu() {
        return riskDurumu;
    }
}
