package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.IlacMuadilActivity;

public class IlacMuadilActivityNet extends IlacMuadilActivity {
    /**
     * Ends with '?' so the query built by serviceFilter can follow it directly.
     */
    @Override
    public String serviceUrl(String detayUrl, String url) {
        return "ilac/ilacMuadil?";
    }

    /**
     * id is sent as stokId with the "depoID" extra as depoId, and the token goes last as Bearer.
     */
    @Override
    public String serviceFilter(String id) {
        try {
            String url = "stokId=" + id + "&depoId=" + getIntent().getStringExtra("depoID") + "&Bearer=" + token;
            return url;
        } catch (Exception ignored) {
            ignored.toString();
        }
        return "";
    }
}
