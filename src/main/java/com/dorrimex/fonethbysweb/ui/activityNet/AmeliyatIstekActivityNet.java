/*
 * Supplies the paths for the parent screen's lookups and for its post. Each path embeds the
 * inherited token except ameliyatUrl, which ends in '?' and relies on ameliyatFilter to supply the
 * Bearer parameter.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.AmeliyatIstekActivity;

public class AmeliyatIstekActivityNet extends AmeliyatIstekActivity{

    @Override
    public String ameliyatFilter() {
        String filter = "";
        try {
            filter =  "Bearer=" + token;
        }catch (Exception e){
            e.toString();
            filter = "";
        }
        return filter;
    }

    @Override
    public String yatakNoUrl(Long ameliyathaneId) {
        // A null ameliyathaneId is written into the query as the text "null".
        return "ameliyat/ameliyatYatak?ameliyathaneId=" + ameliyathaneId + "&Bearer=" + token;
    }

    @Override
    public String ameliyat1Url() {
        return "servis/birimAmeliyatHane?Bearer=" + token;
    }

    @Override
    public String sendRequestUrl() {
        return "ameliyat/postAmeliyatIstek?Bearer=" + token;
    }

    /**
     * Empty because ameliyat1Url already carries the token.
     */
    @Override
    public String ameliyat1Filter() {
        return "";
    }

    @Override
    public String ameliyatUrl() {
        return "ameliyat/ameliyathaneListesi?";
    }

    @Override
    public String yatakNoFilter() {
        return "";
    }
}
