/*
 * Overrides the parent's id-based service URL hook so that it returns null for any id.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.DogumBildirimFormuDetayActivity;

public class DogumBildirimFormuDetayActivityNet extends DogumBildirimFormuDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return null;
    }
}
