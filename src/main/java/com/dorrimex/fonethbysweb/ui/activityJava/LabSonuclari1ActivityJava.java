/*
 * Supplies the lab-result summary endpoint and a filter that matches results by one of three ids,
 * chosen by selectTip, with the latest lisKabulTarihi first.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.LabSonuclari1Activity;

import java.net.URLEncoder;

public class LabSonuclari1ActivityJava extends LabSonuclari1Activity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Lis/LisRaporSonuc/getLisRaporHastaInfoList";
    }

    @Override
    public String serviceFilter(String hastaId, String hastaGelisId, String hastaBirimSevkId, int selectTip) {
        String filter = "";
        try {
            // selectTip 0 filters by hastaId, 1 by hastaGelisId and 2 by hastaBirimSevkId, and the
            // other two ids are ignored. Any other value adds no filter, so the result starts with
            // &sort= instead of ?filter=.
            switch (selectTip) {
                case 0:
                    filter = "?filter=" + URLEncoder.encode("[{\"property\":\"hastaId\",\"value\":"+hastaId +",\"type\":\"Long\",\"operator\":\"=\"}]","UTF-8");
                    break;
                case 1:
                    filter = "?filter=" + URLEncoder.encode("[{\"property\":\"hastaGelisId\",\"value\":" + hastaGelisId + ",\"type\":\"Long\",\"operator\":\"=\"}]","UTF-8");
                    break;
                case 2:
                    filter = "?filter=" + URLEncoder.encode("[{\"property\":\"hastaBirimSevkId\",\"value\":" + hastaBirimSevkId + ",\"type\":\"Long\",\"operator\":\"=\"}]","UTF-8");
                    break;
            }
            // A descending sort on lisKabulTarihi lists the most recent lab acceptance first.
            filter += "&sort=" + URLEncoder.encode("[{\"property\":\"lisKabulTarihi\",\"direction\":\"DESC\"}]","UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return filter;
    }
}
