/*
 * Wraps a single id text, set once by the constructor and read through getId.
 */
package com.dorrimex.fonethbysweb.Model;

public class GebeBildirimItem {

    public GebeBildirimItem(String id) {
        this.id = id;
    }

    private String id;

    public String getId() {
        return id;
    }
}
