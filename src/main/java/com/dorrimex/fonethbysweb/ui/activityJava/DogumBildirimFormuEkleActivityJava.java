/*
 * Supplies the three requests used when adding a DogumBildirim record: the personnel select-list
 * path, a filter that limits it by personnel type, and the create path.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.DogumBildirimFormuEkleActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DogumBildirimFormuEkleActivityJava extends DogumBildirimFormuEkleActivity {
    @Override
    public String serviceEbeUrl() {
        return "hbys-rs/hbys/Sistem/SelectList/getList/personel";
    }

    @Override
    public String serviceEbeFilter() {
        String encEbeFiltre = "";
        // An IN clause against an enum type, matching either of the two listed type values.
        String ebeFiltre = "[{\"index\":1,\"property\":\"turu\",\"filterType\":\"kriterPanel\",\"value\":[9,2],\"type\":\"tr.com.fonet.hbys.common.enums.PersonelTuru\",\"isEnum\":true,\"operator\":\"IN\"}]";
        try {
            encEbeFiltre = URLEncoder.encode(ebeFiltre, "UTF-8");

            String sort = "[{\"property\":\"id\",\"direction\":\"ASC\"}]";
            // The sort and paging parameters are appended after the filter has been encoded, so
            // only the JSON parts are escaped.
            encEbeFiltre += "&filterMap=&page=1&start=0&limit=100&sort="+URLEncoder.encode(sort, "UTF-8");

            // The "?filter=" prefix is added last, because serviceEbeUrl() has no query part.
            return "?filter="+encEbeFiltre;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            // An encoding failure gives an empty string, so the list is requested with no filter.
            return "";
        }
    }

    @Override
    public String sendPostUrl() {
        // The create path ends in '?', unlike the other create paths here.
        return "hbys-rs/hbys/SaglikNet/DogumBildirim/createKayit?";
    }
}
