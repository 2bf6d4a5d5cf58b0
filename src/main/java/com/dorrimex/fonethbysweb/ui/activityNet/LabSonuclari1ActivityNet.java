/*
 * Supplies LabSonuclari1Activity with the first-level lab results path and a query whose id and
 * tumu flag depend on grupId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.LabSonuclari1Activity;

public class LabSonuclari1ActivityNet extends LabSonuclari1Activity {
    @Override
    public String serviceUrl() {
        return "laboratuvar/laboratuvarSonuclari1?";
    }

    @Override
    public String serviceFilter(String islemNo, String seciliIslemNo, String yil, int grupId) {
        try {
            // grupId 0 sends islemNo with tumu=1, and 1 sends seciliIslemNo with tumu=0. Any other
            // value falls through to "".
            switch (grupId) {
                case 0:
                    return "id=" + islemNo + "&tumu=1&Bearer=" + token;
                case 1:
                    return "id=" + seciliIslemNo + "&tumu=0&Bearer=" + token;
            }
        } catch (Exception ignored) {
            ignored.toString();
        }
        return "";
    }
}
