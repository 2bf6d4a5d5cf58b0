/*
 * Read-only holder for one row of five text values, each set once in the constructor; nothing is
 * parsed, so numbers stay as the strings given. siviCinsi has no getter.
 */
package com.dorrimex.fonethbysweb.Model;

public class ItemSiviTakipGunluk {

    /**
     * Takes balans before cikarilan, while ItemSiviTakipToplam takes them the other way round;
     * both are strings, so a swap still compiles.
     */
    public ItemSiviTakipGunluk(String gunlukAlinan2, String gunlukBalans2, String gunlukCikarilan2, String grup1, String siviCinsi) {
        this.gunlukAlinan2 = gunlukAlinan2;
        this.gunlukBalans2 = gunlukBalans2;
        this.gunlukCikarilan2 = gunlukCikarilan2;
        this.grup1 = grup1;
        this.siviCinsi = siviCinsi;
    }

    private String gunlukAlinan2;
    private String gunlukBalans2;
    private String gunlukCikarilan2;
    private String grup1;
    private String siviCinsi;

    public String getGunlukAlinan2() {
        return gunlukAlinan2;
    }

    public String getGunlukBalans2() {
        return gunlukBalans2;
    }

    public String getGunlukCikarilan2() {
        return gunlukCikarilan2;
    }

    public String getGrup1() {
        return grup1;
    }
}
