package com.dorrimex.fonethbysweb.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.Date;

public class Utils {
    public static Date getWeekAgo() {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DATE, -7);
        Date date = calendar.getTime();

        long weekAgo = calendar.getTimeInMillis();

         // The product 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms. That fits in an int, so the int
         // arithmetic does not overflow before it is widened.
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
        // When no view has focus, the decor view's root window token still targets this activity's
        // window.
        if (currentFocus == null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
