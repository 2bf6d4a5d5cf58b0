/*
 * Builds the path that fetches the tube info for one lab barcode by appending lisBarkodId.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.LabSonuclari2Activity;

public class LabSonuclari2ActivityJava extends LabSonuclari2Activity {

    @Override
    public String serviceUrl(String lisBarkodId) {
        return "hbys-rs/hbys/Lis/LisRaporSonuc/getLisHastaTupInfoByLisBarkodId/"+lisBarkodId;
    }
}
