/*
 * Holds id, adi, aciklama and durum as given to the constructor. Only adi and aciklama have
 * getters, so id and durum are stored without being readable through this class.
 */
package com.dorrimex.fonethbysweb.Model;

public class KendiIlaclariItem {

    public KendiIlaclariItem(Long id, String adi, String aciklama, String durum) {
        this.id = id;
        this.adi = adi;
        this.aciklama = aciklama;
        this.durum = durum;
    }

    private Long id;
    private String adi;
    private String aciklama;
    private String durum;

    public String getAdi() {
        return adi;
    }

    public String getAciklama() {
        return aciklama;
    }
}
