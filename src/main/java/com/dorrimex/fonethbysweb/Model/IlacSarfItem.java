/*
 * Holds one consumption row: a boxed Long id and five texts, set once by the constructor.
 */
package com.dorrimex.fonethbysweb.Model;

public class IlacSarfItem {

    /**
     * The five Strings follow the order malzemeAdi, depo, tarih, stokTuru, miktar; a swap compiles
     * silently.
     */
    public IlacSarfItem(Long id, String malzemeAdi, String depo, String tarih, String stokTuru, String miktar) {
        this.id = id;
        this.malzemeAdi = malzemeAdi;
        this.depo = depo;
        this.tarih = tarih;
        this.stokTuru = stokTuru;
        this.miktar = miktar;
    }

    private Long id;
    private String malzemeAdi;
    private String depo;
    private String tarih;
    private String stokTuru;
    /**
     * The amount is text, so totals need parsing.
     */
    private String miktar;

    public String getMalzemeAdi() {
        return malzemeAdi;
    }

    public String getDepo() {
        return depo;
    }

    public String getTarih() {
        return tarih;
    }

    public String getStokTuru() {
        return stokTuru;
    }

    public String getMiktar() {
        return miktar;
    }
}
