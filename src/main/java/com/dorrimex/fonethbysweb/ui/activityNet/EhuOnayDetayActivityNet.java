/*
 * Builds the relative URLs and query strings for the ehu approval detail screen, adding the
 * inherited token as a Bearer parameter. serviceUrl gives the path ending in '?', serviceFilter
 * builds the query from the order, approval code and hkId, and sendPostUrl picks the post endpoint
 * from an action name.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.EhuOnayDetayActivity;

public class EhuOnayDetayActivityNet extends EhuOnayDetayActivity {
    @Override
    public String serviceFilter(String date1, String date2, String kabulDurumId, String hkId, String onayKodu, String orderId) {
        String servis="";
        final String onayDurumu;
        int item=-1;
        try{
            // onayKodu "0" to "3" maps to item 0 to 3. Any other code leaves item at -1, so
            // onayDurumu becomes an empty string. A null onayKodu throws in the switch, and servis
            // stays empty.
            switch (onayKodu){
                case "0":item=0;break;
                case "1":item=1;break;
                case "2":item=2;break;
                case "3":item=3;break;
            }
            switch (item){
                case 0:onayDurumu="T";break;
                case 1:onayDurumu="H";break;
                case 2:onayDurumu="E";break;
                case 3:onayDurumu="R";break;
                default:onayDurumu="";
            }
            // Example: orderId "5", onayKodu "2", hkId "9" gives
            // orderId=5&onayDurumu=E&hkId=9&Bearer= followed by the token.
            servis="orderId="+orderId+"&onayDurumu="+onayDurumu+"&hkId="+hkId+"&Bearer="+token;
        }catch (Exception ex){
            ex.toString();
        }
        return servis;
    }

    @Override
    public String serviceUrl() {
        return "ehu/ehuOnayDetay?";
    }

    @Override
    public String sendPostUrl(String islem) {
        String url="ehu/ehu";
        // An islem other than the three listed keeps the bare path ehu/ehu before the token is
        // added.
        switch (islem){
            case "ehuOnay":url+="Onay";
                break;
            case "ehuRed":url+="Red";
                break;
            case "ehuOnayIptal":url+="OnayIptal";
                break;
        }
        url+="?Bearer="+token;
        return url;
    }
}
