/*
 * Pairs a boxed Long id with a name text, both set once by the constructor.
 */
package com.dorrimex.fonethbysweb.Model;

public class HizmetItem {

    public HizmetItem(Long id, String adi) {
        this.id = id;
        this.adi = adi;
    }

    private Long id;
    private String adi;

    public String getAdi() {
        return adi;
    }
}
