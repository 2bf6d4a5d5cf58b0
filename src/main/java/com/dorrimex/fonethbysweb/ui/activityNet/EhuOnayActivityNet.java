/*
 * Turns a type code into an onayDurumu query value and appends the date range and the token, for
 * use after the ehu path that ends in '?'.
 */
package com.dorrimex.fonethbysweb.ui.activityNet;

import com.dorrimex.fonethbysweb.ui.Activity.EhuOnayActivity;

public class EhuOnayActivityNet extends EhuOnayActivity {

    @Override
    public String servisFilter( String type, String date1, String date2) {

        String filter = "";
        // -1 marks an unrecognised type, which matches no case below and leaves filter empty.
        int som = -1;
        // A null type throws in the string switch, and the catch then returns the empty filter.
        try {
            // Codes "0" to "3" map to T, H, E and R. For example, type "2" with dates a and b
            // gives onayDurumu=E&date1=a&date2=b&Bearer= followed by the token.
            switch (type){
                case "0":som= 0;
                    break;
                case "1":som= 1;
                    break;
                case "2":som= 2;
                    break;
                case "3":som= 3;
                    break;
            }
            switch (som) {
                case 0:filter = "onayDurumu=T" + "&date1=" + date1 + "&date2=" + date2 + "&Bearer=" + token;
                    break;
                case 1:filter = "onayDurumu=H" + "&date1=" + date1 + "&date2=" + date2 + "&Bearer=" + token;
                    break;
                case 2:filter = "onayDurumu=E" + "&date1=" + date1 + "&date2=" + date2 + "&Bearer=" + token;
                    break;
                case 3:filter = "onayDurumu=R" + "&date1=" + date1 + "&date2=" + date2 + "&Bearer=" + token;
                    break;
            }
        }catch (Exception e){
            e.toString();
        }
        return filter;
    }

    @Override
    public String serviceUrl() {
        return "ehu/ehuOnayIslemleri?";

    }
}
