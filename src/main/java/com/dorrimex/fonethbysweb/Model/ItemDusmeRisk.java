/*
 * Holds one assessment row as six texts, each set once by the constructor and returned unchanged
 * by its getter.
 */
package com.dorrimex.fonethbysweb.Model;

public class ItemDusmeRisk {

    /**
     * Six String parameters, so the compiler can't catch a swapped pair such as riskDurumu and
     * etar.
     */
    public ItemDusmeRisk(String id, String olcek, String degerlendirmeZamani, String riskDurumu, String etar, String isRiskForm) {
        this.id = id;
        this.olcek = olcek;
        this.degerlendirmeZamani = degerlendirmeZamani;
        this.riskDurumu = riskDurumu;
        this.etar = etar;
        this.isRiskForm = isRiskForm;
    }

    private String id;
    private String olcek;
    private String degerlendirmeZamani;
    private String riskDurumu;
    private String etar;
    /**
     * Kept as text rather than boolean, so any test on it is a string comparison against whatever
     * the caller stored.
     */
    private String isRiskForm;

    public String getId() {
        return id;
    }

    public String getOlcek() {
        return olcek;
    }

    public String getDegerlendirmeZamani() {
        return degerlendirmeZamani;
    }

    public String getRiskDurumu() {
        return riskDurumu;
    }

    public String getEtar() {
        return etar;
    }

    public String getIsRiskForm() {
        return isRiskForm;
    }
}
