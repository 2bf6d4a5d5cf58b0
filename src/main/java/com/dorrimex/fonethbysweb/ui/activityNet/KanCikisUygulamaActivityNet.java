/*
 * Overrides serviceUrl of KanCikisUygulamaActivity to return null for any id.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.KanCikisUygulamaActivity;

public class KanCikisUygulamaActivityNet extends KanCikisUygulamaActivity {
    @Override
    public String serviceUrl(String id) {
        return null;
    }
}
