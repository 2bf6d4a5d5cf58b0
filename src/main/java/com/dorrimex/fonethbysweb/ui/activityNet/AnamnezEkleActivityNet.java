/*
 * Supplies the tokenized anamnez post path and passes the post id through unchanged.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AnamnezEkleActivity;

public class AnamnezEkleActivityNet extends AnamnezEkleActivity {
    @Override
    public String serviceUrl() {
        return "anamnez/anamnezEkle?Bearer=" + token;
    }

    @Override
    public String getPostId(String hkId, String postId) {
        return postId;
    }
}
