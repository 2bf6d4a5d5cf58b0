/*
 * Reports online only when ConnectivityManager exists and its active network is connected; a
 * missing service or no active network gives false.
 */
package com.dorrimex.fonethbysweb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {

    /**
     * True when the device has a connected network.
     */
    public static boolean internetIsOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
