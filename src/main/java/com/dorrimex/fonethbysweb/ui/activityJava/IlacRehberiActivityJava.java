/*
 * Supplies the StokIlacRehber detail path and a filter that matches stokId.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.IlacRehberiActivity;

import java.net.URLEncoder;

public class IlacRehberiActivityJava extends IlacRehberiActivity {

    @Override
    public String serviceFilter(String stokId) {
        String args = "";
        try {
            // Unlike its sibling filters, this one has no leading "&" or "?". serviceUrl already
            // ends in "?", so joining them gives "?filter=...". stokId is inserted as-is.
            args += "filter="
                    +
                    URLEncoder.encode("[{\"index\":1,\"property\":\"stokId\",\"value\":" + stokId
                            + ",\"type\":\"String\",\"operator\":\"=\"}]", "UTF-8");
        } catch(Exception ex) { ex.toString(); }
        return args;
    }

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Stok/StokIlacRehber/ilacRehberDetayGetir?";
    }
}
