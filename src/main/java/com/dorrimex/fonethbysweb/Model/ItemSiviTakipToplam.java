/*
 * Read-only holder for seven text values of one summary row, each set in the constructor and
 * returned unchanged by its getter. Dates, times and amounts stay unparsed strings, so any sorting
 * or arithmetic is left to the caller.
 */
package com.dorrimex.fonethbysweb.Model;

public class ItemSiviTakipToplam {

    /**
     * Argument order is alinan, cikarilan, balans, unlike ItemSiviTakipGunluk; callers must match
     * it, since swapped strings compile silently.
     */
    public ItemSiviTakipToplam(String gunlukAlinan1, String gunlukCikarilan1, String gunlukBalans1, String sıvıtarih, String saat, String ekullanici, String cinsi) {
        this.gunlukAlinan1 = gunlukAlinan1;
        this.gunlukCikarilan1 = gunlukCikarilan1;
        this.gunlukBalans1 = gunlukBalans1;
        this.sıvıtarih = sıvıtarih;
        this.saat = saat;
        this.ekullanici = ekullanici;
        this.cinsi = cinsi;
    }

    private String gunlukAlinan1;
    private String gunlukCikarilan1;
    private String gunlukBalans1;
    private String sıvıtarih;
    private String saat;
    private String ekullanici;
    private String cinsi;

    public String getGunlukAlinan1() {
        return gunlukAlinan1;
    }

    public String getGunlukCikarilan1() {
        return gunlukCikarilan1;
    }

    public String getGunlukBalans1() {
        return gunlukBalans1;
    }

    public String getSıvıtarih() {
        return sıvıtarih;
    }

    public String getSaat() {
        return saat;
    }

    public String getEkullanici() {
        return ekullanici;
    }

    public String getCinsi() {
        return cinsi;
    }
}
