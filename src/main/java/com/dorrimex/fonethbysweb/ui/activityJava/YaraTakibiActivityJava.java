/*
 * Builds the relative paths for listing, fetching, deleting and uploading wound-tracking images of
 * a patient referral, plus the list query. The output of yaraTakipListeFilter begins with "?" and
 * is appended to yaraTakipListeUrl.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.YaraTakibiActivity;

import java.net.URLEncoder;

public class YaraTakibiActivityJava extends YaraTakibiActivity {
    @Override
    public String yaraTakipListeUrl() {
        return "hbys-rs/hbys/Tibbi/HastaSevkImaj/getKayitList";
    }

    @Override
    public String yaraTakipListeFilter(String hastaBirimSevkId) {
        String url = "";
        try {
            // hastaBirimSevkId goes in unquoted and typed Long, so it must be numeric text for the
            // JSON to parse.
            String _f = "[{\"property\":\"hastaBirimSevk\",\"value\":" + hastaBirimSevkId + ",\"type\":\"Long\",\"operator\":\"=\"}]";
            url = "?filter=" + URLEncoder.encode(_f, "UTF-8");
            // At most 100 images come back, sorted by id ascending; if encoding throws, whatever
            // part of the query was already built is returned.
            url += "&page=1&start=0&limit=100";
            String _s = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            url += "&sort=" + URLEncoder.encode(_s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public String yaraTakipResimGetirUrl(String hastaSevkimajId) {
        return "hbys-rs/hbys/Tibbi/HastaSevkImaj/getHastaSevkImaj/" + hastaSevkimajId;
    }

    @Override
    public String yaraTakipResimSilUrl(String resimId) {
        return "hbys-rs/hbys/Tibbi/HastaSevkImaj/deleteHastaSevkImaj/" + resimId;
    }

    @Override
    public String yaraTakipResimGuncelleUrl() {
        return "hbys-rs/hbys/Tibbi/HastaSevkImaj/uploadHastaSevkImaj";
    }
}
