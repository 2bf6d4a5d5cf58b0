/*
 * Holds five texts for one follow-up row, set once by the constructor and never changed.
 */
package com.dorrimex.fonethbysweb.Model;

public class GebeIzlemItem {

    /**
     * tarih comes before id here, and all five are Strings, so the call must follow this exact
     * order.
     */
    public GebeIzlemItem(String tarih, String id, String boy, String kilo, String gebelikRiskDurumu) {
        this.tarih = tarih;
        this.id = id;
        this.boy = boy;
        this.kilo = kilo;
        this.gebelikRiskDurumu = gebelikRiskDurumu;
    }

    private String tarih;
    private String id;
    private String boy;
    private String kilo;
    private String gebelikRiskDurumu;

    public String getTarih() {
        return tarih;
    }

    public String getId() {
        return id;
    }
}
