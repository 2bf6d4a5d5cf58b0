/*
 * Overrides the parent's id-based URL hook so that it returns null for any id.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatFormDetayActivity;

public class AmeliyatFormDetayActivityNet extends AmeliyatFormDetayActivity {
    @Override
    public String serviceUrl(String id) {
        return null;
    }
}
