/*
 * Static helpers. Two return the instant one week before the current clock and one returns the
 * current instant. One hides the soft keyboard for an activity, and one closes a request's streams
 * and HTTP connection without letting close failures escape.
 */
package com.dorrimex.fonethbysweb.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;

public class Utils {
    public static Date getWeekAgo() {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DATE, -7);
        Date date = calendar.getTime();

        long weekAgo = calendar.getTimeInMillis();

         // The returned date is the current time minus 7*24*60*60*1000 = 604,800,000 ms, a fixed
         // 168 hours. That product still fits in an int.
         date = new Date(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000);

         return date;
    }

    public static Date getPreviousWeekDate() {
         Date date = new Date(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000);

         return date;
    }

    public static Date getNow() {
        Date date = new Date(System.currentTimeMillis());
        return date;
    }
    public static void hideKeyboardForActivity(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With no focused view, the window token of the decor view's root is used, so the keyboard
        // can still be hidden for the window.
        if (currentFocus == null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Closes what a request opened: its writer, its reader and, for an HTTP connection, the
     * connection itself. Any of them may be null, as when the request failed before opening it.
     */
    public static void baglantiKapat(Closeable yazici, Closeable okuyucu, URLConnection baglanti) {
        // Each stream is closed in its own try, so an IOException from the writer still lets the
        // reader close.
        for (Closeable akis : new Closeable[]{yazici, okuyucu}) {
            if (akis != null) {
                try {
                    akis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null connection and any URLConnection that is not HTTP are left untouched.
        if (baglanti instanceof HttpURLConnection) {
            ((HttpURLConnection) baglanti).disconnect();
        }
    }
}
