/*
 * Holds three strings, id, muracaatTarihi and eklemeTarihi, set once in the constructor and each
 * returned by a getter. The id is text rather than a number, and the dates are not parsed.
 */
package com.dorrimex.fonethbysweb.Model;

public class LohusaTakipItem {

    public LohusaTakipItem(String id, String muracaatTarihi, String eklemeTarihi) {
        this.id = id;
        this.muracaatTarihi = muracaatTarihi;
        this.eklemeTarihi = eklemeTarihi;
    }

    private String id;
    private String muracaatTarihi;
    private String eklemeTarihi;

    public String getId() {
        return id;
    }

    public String getMuracaatTarihi() {
        return muracaatTarihi;
    }

    public String getEklemeTarihi() {
        return eklemeTarihi;
    }
}
