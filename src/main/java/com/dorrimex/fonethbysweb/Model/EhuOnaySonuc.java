/*
 * Holds one record of a boxed Long id, ten strings and a Boolean selection flag. The constructor
 * sets the id and the ten strings, but the flag is set only through setSelected, so a new instance
 * has no selection state until a caller assigns one.
 */
package com.dorrimex.fonethbysweb.Model;

public class EhuOnaySonuc {

    /**
     * The id comes first, followed by the ten strings in the same order as the fields declared
     * below; isSelected is not among the arguments.
     */
    public EhuOnaySonuc(Long id,String tedaviBaslangic, String tedaviBitis, String stokKodu, String stokAdi, String doz, String miktar, String durumu, String ehuOnay, String onayTarihi, String kullanimSuresi) {
        this.id = id;
        this.tedaviBaslangic = tedaviBaslangic;
        this.tedaviBitis = tedaviBitis;
        this.stokKodu = stokKodu;
        this.stokAdi = stokAdi;
        this.doz = doz;
        this.miktar = miktar;
        this.durumu = durumu;
        this.ehuOnay = ehuOnay;
        this.onayTarihi = onayTarihi;
        this.kullanimSuresi = kullanimSuresi;
    }

    /**
     * Boxed Boolean with no initializer, so it is null until setSelected runs. Unboxing it to a
     * boolean before then, for example in if (item.getSelected()), throws NullPointerException.
     */
    private Boolean isSelected;

    public Boolean getSelected() {
        return isSelected;
    }

    /**
     * Accepts null as well as true or false, so a caller can reset the flag to its initial null
     * state.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private Long id;

    public String getTedaviBaslangic() {
        return tedaviBaslangic;
    }

    public void setTedaviBaslangic(String tedaviBaslangic) {
        this.tedaviBaslangic = tedaviBaslangic;
    }

    public String getTedaviBitis() {
        return tedaviBitis;
    }

    public void setTedaviBitis(String tedaviBitis) {
        this.tedaviBitis = tedaviBitis;
    }

    public String getStokKodu() {
        return stokKodu;
    }

    public void setStokKodu(String stokKodu) {
        this.stokKodu = stokKodu;
    }

    public String getStokAdi() {
        return stokAdi;
    }

    public void setStokAdi(String stokAdi) {
        this.stokAdi = stokAdi;
    }

    public String getDoz() {
        return doz;
    }

    public void setDoz(String doz) {
        this.doz = doz;
    }

    public String getMiktar() {
        return miktar;
    }

    public void setMiktar(String miktar) {
        this.miktar = miktar;
    }

    public String getDurumu() {
        return durumu;
    }

    public void setDurumu(String durumu) {
        this.durumu = durumu;
    }

    public String getEhuOnay() {
        return ehuOnay;
    }

    public void setEhuOnay(String ehuOnay) {
        this.ehuOnay = ehuOnay;
    }

    public String getOnayTarihi() {
        return onayTarihi;
    }

    public void setOnayTarihi(String onayTarihi) {
        this.onayTarihi = onayTarihi;
    }

    public String getKullanimSuresi() {
        return kullanimSuresi;
    }

    public void setKullanimSuresi(String kullanimSuresi) {
        this.kullanimSuresi = kullanimSuresi;
    }

    /**
     * tedaviBaslangic, tedaviBitis, miktar and onayTarihi are kept as strings, and nothing here
     * parses, validates or orders them.
     */
    private String tedaviBaslangic;
    private String tedaviBitis;
    private String stokKodu;
    private String stokAdi;
    private String doz;
    private String miktar;
    private String durumu;
    private String ehuOnay;
    private String onayTarihi;
    private String kullanimSuresi;

}
