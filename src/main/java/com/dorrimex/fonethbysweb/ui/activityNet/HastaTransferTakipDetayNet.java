/*
 * Returns null as the service URL for HastaTransferTakipDetay, whatever codeId it receives.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HastaTransferTakipDetay;

public class HastaTransferTakipDetayNet extends HastaTransferTakipDetay {
    @Override
    public String serviceUrl(String codeId) {
        return null;
    }
}
