/*
 * Holds four values of one row: tupAdi, tupDurum and barkodNo have getters, while tupId has none.
 * barkodNo is a Long, so it may be null and cannot keep leading zeros.
 */
package com.dorrimex.fonethbysweb.Model;

public class LabSonuc2 {

    public LabSonuc2(Long tupId, String tupAdi, String tupDurum, Long barkodNo) {
        this.tupId = tupId;
        this.tupAdi = tupAdi;
        this.tupDurum = tupDurum;
        this.barkodNo = barkodNo;
    }

    private Long tupId;
    private String tupAdi;
    private String tupDurum;
    private Long barkodNo;

    public String getTupAdi() {
        return tupAdi;
    }

    public String getTupDurum() {
        return tupDurum;
    }

    public Long getBarkodNo() {
        return barkodNo;
    }
}
