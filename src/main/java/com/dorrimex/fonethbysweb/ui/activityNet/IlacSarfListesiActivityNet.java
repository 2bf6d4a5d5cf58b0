/*
 * Gives IlacSarfListesiActivity the stok/ilacSarfListesi? base path, which ends in "?", and a
 * query string built from the unit id and the inherited token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.IlacSarfListesiActivity;

public class IlacSarfListesiActivityNet extends IlacSarfListesiActivity {
    @Override
    public String serviceUrl() {
        return "stok/ilacSarfListesi?";
    }

    @Override
    public String serviceFilter(String poliklinikId) {
        try {
            // poliklinikId is sent as birimSevkId. A null id is concatenated as the text "null"
            // rather than throwing.
            String url = "birimSevkId=" + poliklinikId + "&Bearer=" + token;
            return url;
        } catch (Exception ignored) {
            ignored.toString();
        }
        return "";
    }
}
