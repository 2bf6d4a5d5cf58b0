/*
 * Mutable holder for one record of a Long id and four Strings, filled by the only constructor and
 * exposed through getter and setter pairs. Nothing is checked or converted, so every String is
 * stored as given, null included.
 */
package com.dorrimex.fonethbysweb.Model;

public class PatSonucItem {

    /**
     * A boxed Long, so the id may be null; code that unboxes getId into a long must handle that
     * case or it throws NullPointerException.
     */
    private Long id;
    private String talepTar;
    private String onayTar;
    private String rapDurum;
    private String rapTuru;

    public PatSonucItem(Long id, String talepTar, String onayTar, String rapDurum, String rapTuru) {
        this.id = id;
        this.talepTar = talepTar;
        this.onayTar = onayTar;
        this.rapDurum = rapDurum;
        this.rapTuru = rapTuru;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTalepTar() {
        return talepTar;
    }

    public void setTalepTar(String talepTar) {
        this.talepTar = talepTar;
    }

    public String getOnayTar() {
        return onayTar;
    }

    public void setOnayTar(String onayTar) {
        this.onayTar = onayTar;
    }

    public String getRapDurum() {
        return rapDurum;
    }

    public void setRapDurum(String rapDurum) {
        this.rapDurum = rapDurum;
    }

    public String getRapTuru() {
        return rapTuru;
    }

    public void setRapTuru(String rapTuru) {
        this.rapTuru = rapTuru;
    }
}
