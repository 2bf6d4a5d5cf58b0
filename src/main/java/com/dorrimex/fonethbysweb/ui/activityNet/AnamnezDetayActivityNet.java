/*
 * Builds the anamnez detail path with the given id and the inherited token as query parameters.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezDetayActivity;

public class AnamnezDetayActivityNet extends AnamnezDetayActivity{
    @Override
    public String serviceUrl(String id) {
        return "anamnez/anamnezDetay?id=" + id + "&Bearer=" + token;
    }
}
