/*
 * Holds one service row: a boxed Long id and six texts, fixed by the constructor and read back
 * through getters.
 */
package com.dorrimex.fonethbysweb.Model;

public class Hizmet {

    /**
     * istemTarihi and onayTarihi are both Strings, separated only by yapanBirim, so the two dates
     * are easy to swap without a compile error.
     */
    public Hizmet(Long id, String makroKoduAdi, String istemTarihi, String yapanBirim, String onayTarihi, String yapanPersonel, String onay) {
        this.id = id;
        this.makroKoduAdi = makroKoduAdi;
        this.istemTarihi = istemTarihi;
        this.yapanBirim = yapanBirim;
        this.onayTarihi = onayTarihi;
        this.yapanPersonel = yapanPersonel;
        this.onay = onay;
    }

    private Long id;
    private String makroKoduAdi;
    private String istemTarihi;
    private String yapanBirim;
    private String onayTarihi;
    private String yapanPersonel;
    /**
     * onay is text here, so testing it means comparing strings, not numbers.
     */
    private String onay;

    public Long getId() {
        return id;
    }

    public String getMakroKoduAdi() {
        return makroKoduAdi;
    }

    public String getIstemTarihi() {
        return istemTarihi;
    }

    public String getYapanBirim() {
        return yapanBirim;
    }

    public String getOnayTarihi() {
        return onayTarihi;
    }

    public String getYapanPersonel() {
        return yapanPersonel;
    }

    public String getOnay() {
        return onay;
    }
}
