/*
 * Overrides the parent's post URL hook and its pair of Ebe filter and Ebe URL hooks, and all three
 * return null.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DogumBildirimFormuEkleActivity;

public class DogumBildirimFormuEkleActivityNet extends DogumBildirimFormuEkleActivity{
    @Override
    public String sendPostUrl() {
        return null;
    }

    @Override
    public String serviceEbeFilter() {
        return null;
    }

    @Override
    public String serviceEbeUrl() {
        return null;
    }
}
