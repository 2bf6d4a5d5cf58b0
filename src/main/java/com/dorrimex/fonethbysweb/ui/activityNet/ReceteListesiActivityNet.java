/*
 * Overrides ReceteListesiActivity with birim and doktor list paths that carry the token, so their
 * filters are empty. The receteList path ends in '?' for any hkId, and serviceFilter builds its
 * query. The three medula members return empty strings.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.ReceteListesiActivity;

public class ReceteListesiActivityNet extends ReceteListesiActivity {
    @Override
    public String serviceUrl(String hkId) {
        return "stok/receteList?";
    }

    @Override
    public String birimUrl() {
        return "servis/aktifPoliklinikKlinik?Bearer=" + token;
    }

    @Override
    public String doktorUrl() {
        return "doktor/doktorList?Bearer=" + token;
    }

    @Override
    public String birimFilter() {
        return "";
    }

    @Override
    public String doktorFilter() {
        return "";
    }

    /**
     * The query holds doktorid, birimId, date1, date2 and Bearer in that order. For example,
     * doktorId 3 and birimId 8 give doktorid=3&birimId=8&date1=...&date2=...&Bearer=<token>.
     */
    @Override
    public String serviceFilter(String kabulId, String doktorId, String date1, String date2, String birimId, Long hbysVeri) {
        String servisFilter="";
        try {
           servisFilter = "doktorid=" + doktorId + "&birimId=" + birimId + "&date1=" + date1 + "&date2=" + date2 + "&Bearer=" + token;
        }
        catch (Exception e)
        {
            e.toString();
        }
        return servisFilter;
    }

    @Override
    public String medulaGirisUrl(String userName,String userPass) {
        return "";
    }

    @Override
    public String medulaDosyaUrl(String userName,String userPass,String xml) {
        return "";
    }

    @Override
    public String medulaGonderUrl(String medulaId) {
        return "";
    }
}
