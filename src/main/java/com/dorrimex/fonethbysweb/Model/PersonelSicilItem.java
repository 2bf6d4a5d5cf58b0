/*
 * Mutable holder for one record of a Long id and four Strings, set by the single constructor and
 * exposed through getter and setter pairs; no value is checked or formatted.
 */
package com.dorrimex.fonethbysweb.Model;

public class PersonelSicilItem {
    private Long id;
    private String personelAdiSoyadi;
    /**
     * Stored as given by the constructor or the setter, with no length or digit check, so any
     * String, null included, is accepted.
     */
    private String personelTC;
    private String personelGorevi;
    private String kanun;

    /**
     * Arguments are positional and four of the five are Strings, so a swapped pair compiles and is
     * stored in the wrong fields.
     */
    public PersonelSicilItem(Long id, String personelAdiSoyadi, String personelTC, String personelGorevi, String kanun) {
        this.id = id;
        this.personelAdiSoyadi = personelAdiSoyadi;
        this.personelTC = personelTC;
        this.personelGorevi = personelGorevi;
        this.kanun = kanun;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonelAdiSoyadi() {
        return personelAdiSoyadi;
    }

    public void setPersonelAdiSoyadi(String personelAdiSoyadi) {
        this.personelAdiSoyadi = personelAdiSoyadi;
    }

    public String getPersonelTC() {
        return personelTC;
    }

    public void setPersonelTC(String personelTC) {
        this.personelTC = personelTC;
    }

    public String getPersonelGorevi() {
        return personelGorevi;
    }

    public void setPersonelGorevi(String personelGorevi) {
        this.personelGorevi = personelGorevi;
    }

    public String getKanun() {
        return kanun;
    }

    public void setKanun(String kanun) {
        this.kanun = kanun;
    }
}
