/*
 * Gives DuyuruDetayActivity the update path. It ends in "/" so that a trailing segment can be
 * appended directly.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DuyuruDetayActivity;

public class DuyuruDetayActivityJava extends DuyuruDetayActivity {
    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Interaktif/InteraktifDuyuru/updateOkudumAnladim/";
    }



}
