/*
 * Gives HizmetListesiActivity the service-list and delete paths, each carrying the inherited token
 * as Bearer.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HizmetListesiActivity;

public class HizmetListesiActivityNet extends HizmetListesiActivity {
    @Override
    public String serviceUrl(String poliklinikId, String hizmetId) {
        // hizmetId is not used; only poliklinikId goes into the query, under the birimSevkId key.
        return "hizmet/hizmetListesi?birimSevkId=" + poliklinikId + "&Bearer=" + token;
    }

    @Override
    public String serviceFilter() {
        return "";
    }

    @Override
    public String hizmetSilUrl() {
        return "hizmetSil?Bearer=" + token;
    }
}
