/*
 * Answers every hook of HemsireBakimPlaniEkleActivity with null: the diagnosis, personnel and save
 * URLs, and the component URL, which ignores muhatapListID and hizmetHemsireTanıId.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireBakimPlaniEkleActivity;

public class HemsireBakimPlaniEkleActivityNet extends HemsireBakimPlaniEkleActivity {
    @Override
    public String serviceTaniUrl() {
        return null;
    }

    @Override
    public String servicePersonelUrl() {
        return null;
    }

    @Override
    public String serviceKaydetUrl() {
        return null;
    }

    @Override
    public String serviceBilesenUrl(String muhatapListID, String hizmetHemsireTanıId) {
        return null;
    }
}
