/*
 * Holds one record of a boxed Long id and two strings, set by the only constructor and exposed
 * through getters and setters with no checks.
 */
package com.dorrimex.fonethbysweb.Model;

public class AnamnezItem {
    /**
     * Boxed Long, so it can be null, and unboxing the result of getId to a long would then throw.
     */
    private Long id;
    private String anamnezTarih;
    private String anamnezAdSoyad;

    public AnamnezItem(Long id, String anamnezTarih, String anamnezAdSoyad) {
        this.id = id;
        this.anamnezTarih = anamnezTarih;
        this.anamnezAdSoyad = anamnezAdSoyad;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnamnezTarih() {
        return anamnezTarih;
    }

    public void setAnamnezTarih(String anamnezTarih) {
        this.anamnezTarih = anamnezTarih;
    }

    public String getAnamnezAdSoyad() {
        return anamnezAdSoyad;
    }

    public void setAnamnezAdSoyad(String anamnezAdSoyad) {
        this.anamnezAdSoyad = anamnezAdSoyad;
    }
}
