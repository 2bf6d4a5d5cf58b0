/*
 * Holds one medicine line of a prescription: a boxed Long id and six texts, set once by the
 * constructor.
 */
package com.dorrimex.fonethbysweb.Model;

public class Ilac {

    /**
     * kutuAdedi, kullanimPeriod and kullanimPeriodBirimi are Strings here, while IlacDozSecim
     * keeps its box count and period values as Longs, so moving a value between them needs
     * parsing.
     */
    public Ilac(Long id, String ilacAdi, String ilacBarkodNo, String kutuAdedi, String kullanimPeriod, String kullanimPeriodBirimi, String ereceteNo) {
        this.id = id;
        this.ilacAdi = ilacAdi;
        this.ilacBarkodNo = ilacBarkodNo;
        this.kutuAdedi = kutuAdedi;
        this.kullanimPeriod = kullanimPeriod;
        this.kullanimPeriodBirimi = kullanimPeriodBirimi;
        this.ereceteNo = ereceteNo;
    }

    private Long id;
    private String ilacAdi;
    private String ilacBarkodNo;
    private String kutuAdedi;
    private String kullanimPeriod;
    private String kullanimPeriodBirimi;
    private String ereceteNo;

    public String getIlacAdi() {
        return ilacAdi;
    }

    public String getIlacBarkodNo() {
        return ilacBarkodNo;
    }

    public String getKutuAdedi() {
        return kutuAdedi;
    }

    public String getKullanimPeriod() {
        return kullanimPeriod;
    }

    public String getKullanimPeriodBirimi() {
        return kullanimPeriodBirimi;
    }
}
