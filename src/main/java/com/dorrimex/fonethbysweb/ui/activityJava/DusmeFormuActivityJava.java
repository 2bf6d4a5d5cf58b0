/*
 * Provides the list endpoint and query string for DusmeFormuActivity. serviceFilter picks one id
 * criterion according to tip. It then appends paging of 100 records and an ascending id sort, so
 * the caller can join serviceUrl, which ends in "?", with this "&"-prefixed string.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DusmeFormuActivity;

import java.net.URLEncoder;

public class DusmeFormuActivityJava extends DusmeFormuActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/Indikator/HastaDusme/getKayitList?";
    }

    @Override
    public String serviceFilter(String hastaId, String hastaGelisId, String bsevkId, int tip) {
        // The default stays in place when tip is not 0, 1 or 2. The filter is then empty and the
        // request is not narrowed by any id.
        String filterURL = "&filterMap=&filter=";
        try {


            // 0 uses hastaId, 1 uses hastaGelisId and 2 uses bsevkId; the other two ids are
            // ignored.
            switch (tip) {

                case 0:
                    // The id is inserted unquoted as a Long, so it must be numeric text. The
                    // one-argument encode uses the platform default charset.
                    filterURL = "&filterMap=&filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.hasta.id\",\"value\":" + hastaId + ",\"type\":\"Long\",\"operator\":\"=\"}]");
                    break;
                case 1:
                    filterURL = "&filterMap=&filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":" + hastaGelisId + ",\"type\":\"Long\",\"operator\":\"=\"}]");
                    break;
                case 2:
                    filterURL = "&filterMap=&filter=" + URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"value\":" + bsevkId + ",\"type\":\"Long\",\"operator\":\"=\"}]");
                    break;
                default:
                    break;
            }
            filterURL = filterURL + "&page=1&start=0&limit=100";
            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filterURL;
    }
}
