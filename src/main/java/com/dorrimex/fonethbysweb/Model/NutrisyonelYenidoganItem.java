/*
 * Stores risk, id and etar from the constructor, in that order, but exposes only etar through a
 * getter.
 */
package com.dorrimex.fonethbysweb.Model;

public class NutrisyonelYenidoganItem {

    public NutrisyonelYenidoganItem(String risk, String id, String etar) {
        this.risk = risk;
        this.id = id;
        this.etar = etar;
    }

    private String risk;
    private String id;
    private String etar;

    public String getEtar() {
        return etar;
    }
}
