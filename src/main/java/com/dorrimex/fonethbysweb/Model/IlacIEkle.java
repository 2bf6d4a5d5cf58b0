/*
 * Holds one medicine to add: a boxed Long id and six texts, set once by the constructor.
 */
package com.dorrimex.fonethbysweb.Model;

public class IlacIEkle {

    /**
     * Apart from id, every argument is a String, so receteTuru, geriOdemeKapsaminda, fiyat and
     * durum depend on their order alone.
     */
    public IlacIEkle(Long id, String ilacAdi, String ilacBarkodNo, String receteTuru, String geriOdemeKapsaminda, String fiyat, String durum) {
        this.id = id;
        this.ilacAdi = ilacAdi;
        this.ilacBarkodNo = ilacBarkodNo;
        this.receteTuru = receteTuru;
        this.geriOdemeKapsaminda = geriOdemeKapsaminda;
        this.fiyat = fiyat;
        this.durum = durum;
    }

    private Long id;
    private String ilacAdi;
    private String ilacBarkodNo;
    private String receteTuru;
    private String geriOdemeKapsaminda;
    /**
     * The price is text, so comparing or summing it needs parsing.
     */
    private String fiyat;
    private String durum;

    public Long getId() {
        return id;
    }

    public String getIlacAdi() {
        return ilacAdi;
    }

    public String getIlacBarkodNo() {
        return ilacBarkodNo;
    }

    public String getFiyat() {
        return fiyat;
    }
}
