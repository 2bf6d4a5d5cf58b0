/*
 * Each override of YaraTakibiActivity returns null. The IslemNo, TakipNo and UrlGetir arguments
 * are never read, so the list, image update, delete and fetch hooks give null for any input.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.YaraTakibiActivity;

public class YaraTakibiActivityNet extends YaraTakibiActivity {
    @Override
    public String yaraTakipListeUrl() {
        return null;
    }

    @Override
    public String yaraTakipListeFilter(String IslemNo) {
        return null;
    }

    @Override
    public String yaraTakipResimGuncelleUrl() {
        return null;
    }

    @Override
    public String yaraTakipResimSilUrl(String TakipNo) {
        return null;
    }

    @Override
    public String yaraTakipResimGetirUrl(String UrlGetir) {
        return null;
    }
}
