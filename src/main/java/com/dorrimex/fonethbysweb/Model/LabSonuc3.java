/*
 * Holds one result row of an int id and six strings, all fixed in the constructor; there is a
 * getter for every field except id.
 */
package com.dorrimex.fonethbysweb.Model;

public class LabSonuc3 {

    public LabSonuc3(int id, String tetkikAdi, String sonuc, String unite, String min, String max, String maxminControl) {
        this.id = id;
        this.tetkikAdi = tetkikAdi;
        this.sonuc = sonuc;
        this.unite = unite;
        this.min = min;
        this.max = max;
        this.maxminControl = maxminControl;
    }

    private int id;
    private String tetkikAdi;
    private String sonuc;
    private String unite;
    /**
     * min and max are text like sonuc, so comparing a result against them needs parsing by the
     * caller. maxminControl is also a plain string passed in, not computed here.
     */
    private String min;
    private String max;
    private String maxminControl;

    public String getTetkikAdi() {
        return tetkikAdi;
    }

    public String getSonuc() {
        return sonuc;
    }

    public String getUnite() {
        return unite;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getMaxminControl() {
        return maxminControl;
    }
}
