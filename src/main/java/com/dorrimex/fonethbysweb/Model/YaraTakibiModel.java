/*
 * Holds a text id and a tarih, both set in the constructor and returned unchanged by their
 * getters.
 */
package com.dorrimex.fonethbysweb.Model;

public class YaraTakibiModel {

    public YaraTakibiModel(String id, String tarih) {
        this.id = id;
        this.tarih = tarih;
    }

    private String id;
    private String tarih;

    public String getId() {
        return id;
    }

    public String getTarih() {
        return tarih;
    }
}
