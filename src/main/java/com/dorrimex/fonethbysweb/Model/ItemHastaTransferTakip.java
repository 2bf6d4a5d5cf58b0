/*
 * Holds one transfer row as three texts, fixed by the constructor and read through getters.
 */
package com.dorrimex.fonethbysweb.Model;

public class ItemHastaTransferTakip {

    /**
     * All three are Strings, so etar and hastaTransferBirim swapped would still compile.
     */
    public ItemHastaTransferTakip(String id, String etar, String hastaTransferBirim) {
        this.id = id;
        this.etar = etar;
        this.hastaTransferBirim = hastaTransferBirim;
    }

    private String id;
    private String etar;
    private String hastaTransferBirim;

    public String getId() {
        return id;
    }

    public String getEtar() {
        return etar;
    }

    public String getHastaTransferBirim() {
        return hastaTransferBirim;
    }
}
