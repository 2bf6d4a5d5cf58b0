/*
 * All five overrides of TeknikServisStokActivity return null. stokdepoBilgileriUrl never reads its
 * calisanId argument, so no depot, delivery or save path comes from this class.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.TeknikServisStokActivity;

public class TeknikServisStokActivityNet extends TeknikServisStokActivity {
    @Override
    public String stokdepoBilgileriUrl(String calisanId) {
        return null;
    }

    @Override
    public String teslimUrl() {
        return null;
    }

    @Override
    public String kaydetUrl() {
        return null;
    }

    @Override
    public String hedefDepoFilter() {
        return null;
    }

    @Override
    public String hedefDepoUrl() {
        return null;
    }
}
