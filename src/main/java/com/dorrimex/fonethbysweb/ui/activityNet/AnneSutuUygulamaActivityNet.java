/*
 * Overrides the parent's filter-based URL hook so that it returns null for any input.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AnneSutuUygulamaActivity;

public class AnneSutuUygulamaActivityNet extends AnneSutuUygulamaActivity{
    @Override
    public String serviceUrl(String filtre) {
        return null;
    }
}
