/*
 * Supplies the URLs for the patient order list screen. The unit and depot lookup URLs already
 * carry the token. The list path ends in '?', and serviceFilter supplies its query. Both lookup
 * filters are empty strings.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HastaOrderListesiActivity;

public class HastaOrderListesiActivityNet extends HastaOrderListesiActivity {
    @Override
    public String birimUrl() {
        return "order/getHastaOrderBirimList?Bearer="+token;
    }

    @Override
    public String depoUrl() {
        return "order/getHastaOrderDepoList?Bearer="+token;
    }

    @Override
    public String serviceUrl() {
        return "order/getHastaOrderHastaList?";
    }

    @Override
    public String birimFilter() {
        return "";
    }

    @Override
    public String depoFilter() {
        return "";
    }

    @Override
    public String serviceFilter(String tflno, String birimFilter, String date1, String date2, String kabulDurumId,String depoFilter) {
        String filter="";
        try{
            // Example: tflno "7", birimFilter "3", depoFilter "1" gives islemNum=7&birimId=3, then
            // the date and kabul pairs, then &depoId=1&Bearer= plus the token.
            filter="islemNum="+tflno+"&birimId="+birimFilter+"&date1="+date1+"&date2="+date2+"&kabulDurumId="+kabulDurumId+"&depoId="+depoFilter+"&Bearer="+token;
        }catch (Exception ex){
            ex.toString();
        }
        return filter;
    }
}
