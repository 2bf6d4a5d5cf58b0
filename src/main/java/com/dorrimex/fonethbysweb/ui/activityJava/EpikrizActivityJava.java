/*
 * Supplies EpikrizActivity with list, detail, report and unit endpoints plus their query strings.
 * serviceUrl ends in "?filter=", so servisFilter returns the encoded filter value first and then
 * "&sort=" for descending id. birimUrl ends in "?" and pairs with birimFilter, which only pages up
 * to 20000 rows sorted by id ascending. The detail and report paths put epikrizId into the path.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.EpikrizActivity;

import java.net.URLEncoder;

public class EpikrizActivityJava extends EpikrizActivity {
      @Override
          public String serviceUrl() {
        return "hbys-rs/hbys/Epikriz/Epikriz/getKayitList?filter=";
    }

    @Override
       public String serviceDetayUrl(String epikrizId) {
        return  "hbys-rs/hbys/Epikriz/Epikriz/getKayit/" + epikrizId;
    }

    @Override
       public String pdfUrl(String epikrizId){
        // The report path adds a final fixed segment, e.g. epikrizId "5" gives
        // ".../getRapor/5/epikriz".
        return "hbys-rs/hbys/Epikriz/Epikriz/getRapor/" + epikrizId + "/epikriz";
    }

    @Override
    public String servisFilter(String hastaId, String hastaGelisId, String epikrizId, int tip) {
        String filterURL = "";

        try {
            // tip 0 filters by hastaId, 1 by hastaGelisId and 2 by the record's own id. Any other
            // tip leaves the filter value empty, so only the sort is returned. No paging is
            // appended in this method.
            switch (tip) {
                case 0:
                    // The chosen id is inserted unquoted as a Long, so it must be numeric text.
                    filterURL = "" + URLEncoder.encode("[{\"index\":1,\"property\":\"hastaGelis.hasta.id\",\"value\":" + hastaId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 1:
                    filterURL = "" + URLEncoder.encode("[{\"index\":1,\"property\":\"hastaGelis.id\",\"value\":" + hastaGelisId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
                case 2:
                    filterURL = URLEncoder.encode("[{\"index\":1,\"property\":\"id\",\"value\":" + epikrizId + ",\"type\":\"Long\",\"operator\":\"=\"}]", "UTF-8");
                    break;
            }
            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"DESC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return filterURL;
    }

    @Override
    public String birimFilter() {
        String filterURL = "";

        try {
            filterURL = "" + "&page=1&start=0&limit=20000";

            filterURL = filterURL + "&sort=" + URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]", "UTF-8");
        } catch (Exception ex) {
            ex.toString();
        }
        return filterURL;
    }

    @Override
    public String birimUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/birimKlinik?";
    }
}
