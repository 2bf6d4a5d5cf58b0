/*
 * Supplies the LohusaIzlem list endpoint and its query string. serviceFilter picks a first
 * criterion by selectTip, adds paging and an id sort, then appends a filter on hastaGelisId.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.LohusaTakipActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LohusaTakipActivityJava extends LohusaTakipActivity {

    @Override
    public String serviceUrl() {
        return "hbys-rs/hbys/SaglikNet/LohusaIzlem/getKayitList?";
    }

    @Override
    public String serviceFilter(String hastaGelisId,int selectTip,String hastTcNo,String hastaBirimSevkId) {
        String filter="";
        try{
            // selectTip 0 matches hastTcNo as a quoted String, 1 matches hastaGelisId and 2
            // matches hastaBirimSevkId. Any other value adds nothing before the paging part.
            switch (selectTip) {
                case 0:
                    filter=filter+"filterMap=&filter="+ URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.hasta.kimlik.tcKimlikNo\",\"value\":\""+hastTcNo+"\",\"type\":\"String\",\"operator\":\"=\"}]");
                    break;
                case 1:
                    filter=filter+ URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":"+hastaGelisId+",\"type\":\"Long\",\"operator\":\"=\"}]");
                    break;
                case 2:
                    filter=filter+"filterMap=&filter="+ URLEncoder.encode("[{\"property\":\"birimSevk.id\",\"value\":"+hastaBirimSevkId+",\"type\":\"Long\",\"operator\":\"=\"}]");
                    break;
            }
            // The one-argument URLEncoder.encode uses the platform default charset and throws no
            // checked exception, so only the final two-argument encode can raise the caught
            // UnsupportedEncodingException.
            filter=filter+"&page=1&start=0&limit=100&sort="+URLEncoder.encode("[{\"property\":\"id\",\"direction\":\"ASC\"}]")+"&";
            filter=filter+"filterMap=&filter="+URLEncoder.encode("[{\"property\":\"birimSevk.hastaGelis.id\",\"value\":"+hastaGelisId+",\"type\":\"Long\",\"operator\":\"=\"}]","UTF-8");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return filter;
    }
}
