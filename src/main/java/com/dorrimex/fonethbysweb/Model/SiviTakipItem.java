/*
 * Keeps six text values for one record. The fields have package access, so other classes in this
 * package can read and assign them directly without going through the setters.
 */
package com.dorrimex.fonethbysweb.Model;

public class SiviTakipItem {
    String id;
    String SevkTarihi;
    String basvuruNo;
    String takipNo;
    String birimAdi;
    String hastaGelis;

    public SiviTakipItem(String id, String sevkTarihi, String basvuruNo, String takipNo, String birimAdi, String hastaGelis) {
        this.id = id;
        // The field SevkTarihi and the parameter sevkTarihi differ only in case, so this
        // assignment reaches the field without this. A parameter spelled SevkTarihi would shadow
        // the field and turn the line into a self-assignment.
        SevkTarihi = sevkTarihi;
        this.basvuruNo = basvuruNo;
        this.takipNo = takipNo;
        this.birimAdi = birimAdi;
        this.hastaGelis = hastaGelis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSevkTarihi() {
        return SevkTarihi;
    }

    public void setSevkTarihi(String sevkTarihi) {
        SevkTarihi = sevkTarihi;
    }

    public String getBasvuruNo() {
        return basvuruNo;
    }

    public void setBasvuruNo(String basvuruNo) {
        this.basvuruNo = basvuruNo;
    }

    public String getTakipNo() {
        return takipNo;
    }

    public void setTakipNo(String takipNo) {
        this.takipNo = takipNo;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    public String getHastaGelis() {
        return hastaGelis;
    }

    public void setHastaGelis(String hastaGelis) {
        this.hastaGelis = hastaGelis;
    }
}
