/*
 * Overrides ReceteDuzenlemeActivity so that serviceUrl builds the receteDuzenleme path with recId
 * as the receteId query value.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.ReceteDuzenlemeActivity;

public class ReceteDuzenlemeActivityNet extends ReceteDuzenlemeActivity {

    @Override
    public String serviceUrl(String recId) {
        return "recete/receteDuzenleme?receteId="+ recId;
    }
}
