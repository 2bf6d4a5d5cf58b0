/*
 * Pairs the diyabet information path, which ends in '?', with a query string of birimSevkId and
 * the inherited token joined by '&'.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DiyabetBilgileriActivity;

public class DiyabetBilgileriActivityNet extends DiyabetBilgileriActivity {
    @Override
    public String serviceFilter(String birimSevkId) {
        return "birimSevkId=" + birimSevkId + "&Bearer=" + token;
    }

    @Override
    public String serviceUrl() {
        return "diyabet/diyabetBilgileri?";
    }

}
