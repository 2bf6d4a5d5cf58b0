/*
 * Supplies the patient order detail path, ending in '?', and the query that follows it. The query
 * carries the unit, date range, kabul state, patient and depot values plus the inherited token.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.HastaOrderDetayActivity;

public class HastaOrderDetayActivityNet extends HastaOrderDetayActivity {
    @Override
    public String serviceUrl() {
        return "order/hastaOrderDetay?";
    }

    @Override
    public String serviceFilter(String date1,String date2,String kabulDurumId,String depoId,String birimId,String kritter) {
        String filter="";
        try{
            // kritter goes out under the lowercase hkid key. No value is URL encoded, so a null
            // argument becomes the text null.
            filter="birimId="+birimId+"&date1="+date1+"&date2="+date2+"&kabulDurumId="+kabulDurumId+"&hkid="+kritter+"&depoId="
                    +depoId+"&Bearer="+token;
        }catch (Exception ex){
            ex.toString();
        }
        return filter;
    }
}
