/*
 * Supplies the ameliyat information path, which ends in '?', and a filter built from birimSevkId
 * and the inherited token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatIstekFormuActivity;

public class AmeliyatIstekFormuActivityNet extends AmeliyatIstekFormuActivity{


    @Override
    public String serviceFilter(int index, String filtre, String birimSevkId) {
        String filter = "";
        try {
            // The index and filtre arguments are ignored, so only birimSevkId and the token reach
            // the query.
            filter = "birimSevkId=" + birimSevkId + "&Bearer=" + token;
        }catch (Exception e){
            e.toString();
            filter = "";
        }
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "ameliyat/ameliyatBilgileri?";
    }
}
