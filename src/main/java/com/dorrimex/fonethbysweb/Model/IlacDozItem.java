/*
 * Holds one dose choice: a boxed Long ilacId and two dose texts, fixed by the constructor.
 */
package com.dorrimex.fonethbysweb.Model;

public class IlacDozItem {

    /**
     * The doses are text, so arithmetic on them needs parsing first.
     */
    public IlacDozItem(Long ilacId, String kullanimDoz1, String kullanimDoz2) {
        this.ilacId = ilacId;
        this.kullanimDoz1 = kullanimDoz1;
        this.kullanimDoz2 = kullanimDoz2;
    }

    private Long ilacId;
    private String kullanimDoz1;
    private String kullanimDoz2;

    public String getKullanimDoz1() {
        return kullanimDoz1;
    }

    public String getKullanimDoz2() {
        return kullanimDoz2;
    }
}
