/*
 * Builds the HastaTransferTakip detail path for one record by appending value unencoded after
 * getKayit/.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HastaTransferTakipDetay;

public class HastaTransferTakipDetayJava extends HastaTransferTakipDetay {
    @Override
    public String serviceUrl(String value) {
        return "hbys-rs/hbys/HastaTransferTakip/HastaTransferTakip/getKayit/"+value;
    }
}
