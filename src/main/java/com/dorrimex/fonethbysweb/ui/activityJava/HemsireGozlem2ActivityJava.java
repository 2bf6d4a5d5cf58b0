/*
 * Gives the paths to fetch and to delete one nursing observation. Each path is formed by appending
 * the given identifier, unencoded, as the final path segment.
 */
package com.dorrimex.fonethbysweb.ui.activityJava;

import com.dorrimex.fonethbysweb.ui.Activity.HemsireGozlem2Activity;

public class HemsireGozlem2ActivityJava extends HemsireGozlem2Activity {
    @Override
    public String serviceUrl(String recNo) {
        return "hbys-rs/hbys/Hemsire/HemsireGozlem/getKayit/" + recNo;
    }

    @Override
    public String deleteItem(String gridPosition) {
        return "hbys-rs/hbys/Hemsire/HemsireGozlem/deleteKayit/" + gridPosition;
    }
}
