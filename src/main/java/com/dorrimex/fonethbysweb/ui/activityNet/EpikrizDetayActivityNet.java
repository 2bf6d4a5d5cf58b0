/*
 * Fills the epikriz detail screen's URL hooks with fixed values. sendPostUrl and klinikUrl return
 * empty strings, and the update, ilacSarf and radyoloji URL and filter methods return null, so no
 * request address is built here.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.EpikrizDetayActivity;

public class EpikrizDetayActivityNet extends EpikrizDetayActivity {
    @Override
    public String senUpdateUrl() {
        return null;
    }

    @Override
    public String sendPostUrl() {
        return "";
    }

    @Override
    public String klinikUrl(String hkId) {
        return "";
    }

    @Override
    public String ilacSarfUrl() {
        return null;
    }

    @Override
    public String ilacSarfFilter(String o) {
        return null;
    }

    @Override
    public String radyolojiUrl() {
        return null;
    }

    @Override
    public String radyolojiFilter(String o) {
        return null;
    }

    @Override
    public String radyolojiUrl2(String o) {
        return null;
    }
}
