/*
 * Base adapter for this package's list adapters. The constructor reads the saved language and
 * applies it to the default Locale and the context's resource configuration, so string resources
 * resolve in that language when subclasses build rows. It also offers helpers that turn empty or
 * missing strings into safe values and look up string arrays.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Locale;

import org.json.JSONObject;

public class RootBaseAdapter extends BaseAdapter {


    /**
     * Filled by getLocale on first use; it holds the "fonetHbys" preferences file.
     */
    SharedPreferences prefs;
    private Context context;

    /**
     * Each construction, so every subclass adapter, rewrites the process-wide default Locale and
     * the resources configuration of the given context.
     */
    public RootBaseAdapter(Context context) {
        this.context = context;
        setLocale(getLocale());
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Maps the stored "language" value to "tr" or "en". A missing key defaults to "tr", "TR" also
     * gives "tr", and any other value such as "de" gives "en".
     */
    private String getLocale() {
        prefs = context.getSharedPreferences("fonetHbys", context.MODE_PRIVATE);
        String locale = prefs.getString("language", "tr");
        if(locale.equalsIgnoreCase("tr")){
            locale = "tr";
        } else {
            locale = "en";
        }
        return locale;
    }

    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration conf = new Configuration();
        conf.locale = myLocale;
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
    }

    public String strNullControl(String val) {
        // Returns "" for null, an empty string or a lone "-", and returns the value itself
        // otherwise.
        if (val == null || val == JSONObject.NULL || val.equals("") || val.length() <= 0 || val.equals("-")) {
            return "";
        } else {
            return val;
        }
    }

    public Integer intStrNullControl(String val) {
        // Returns null for null or empty input; Integer.valueOf throws NumberFormatException on
        // non-numeric text such as "abc".
        if (val == null || val == JSONObject.NULL || val.equals("")) {
            return null;
        } else {
            return Integer.valueOf(val);
        }
    }

    /**
     * Index is the value minus the offset, e.g. val "3" with genFark 1 reads genArray[2]. A parse
     * error, out-of-range index, null array or null offset is caught and returns "".
     */
    public String strArrayNullControl(String[] genArray, String val, Integer genFark) {
        try {
            if (val == null || val == JSONObject.NULL || val.equals("")) {
                return "";
            } else {
                return genArray[Integer.valueOf(val) - genFark];
            }
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Returns null when the resource lookup throws, e.g. for an id that is not a string array, so
     * callers must check the result.
     */
    public String[] genArray(int stringId) {
        try {
            return context.getResources().getStringArray(stringId);
        } catch (Exception e) {
            return null;
        }
    }
}
