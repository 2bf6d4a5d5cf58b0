/*
 * Gives KlinikDoktorNotlariActivity the doctor-notes path, sending the hkId argument as
 * poliklinikId along with the token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KlinikDoktorNotlariActivity;

public class KlinikDoktorNotlariActivityNet extends KlinikDoktorNotlariActivity {
    @Override
    public String serviceUrl(String hkId) {
        return "klinik/doktorNotlari?poliklinikId=" + hkId + "&Bearer=" + token;
    }
}
