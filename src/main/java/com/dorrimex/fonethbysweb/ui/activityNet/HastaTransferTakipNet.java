/*
 * Gives HastaTransferTakip an empty service URL and a null filter, ignoring the bulunacakKisi
 * argument.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HastaTransferTakip;

public class HastaTransferTakipNet extends HastaTransferTakip {
    @Override
    public String serviceUrl() {
        return "";
    }

    @Override
    public String serviceFilter(String bulunacakKisi) {
        return null;
    }
}
