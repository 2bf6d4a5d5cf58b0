package com.dorrimex.fonethbysweb.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Base of the screens. It reads the server address, the session cookie and the token from the
 * "fonetHbys" preferences in onCreate, before the subclass body runs, applies the saved language there,
 * and holds today's date parts.
 * UrlHead is "http(s)://hbysIp:hbysPort/" for the Java server and ends in "/mobile/" for the .NET
 * server; it stays "" while no address is saved.
 */
public class RootAppCombatActivity extends AppCompatActivity {

    public String UrlHead = "";
    public String cookie = "";
    public String token = "";
    public String hbysIp = "";
    public String hbysPort = "";
    public boolean hbysSSL = false;

    public Calendar c = Calendar.getInstance();
    public int yil = c.get(Calendar.YEAR);
    /**
     * 1-based month; date pickers receive ay - 1.
     */
    public int ay = c.get(Calendar.MONTH) + 1;
    public int gun = c.get(Calendar.DAY_OF_MONTH);
    public String saat = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
    public String dakika = String.valueOf(c.get(Calendar.MINUTE));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("fonetHbys", MODE_PRIVATE);
        hbysIp = prefs.getString("hbysIp", "");
        hbysPort = prefs.getString("hbysPort", "");
        hbysSSL = prefs.getBoolean("hbysSSL", false);
        cookie = prefs.getString("sCookie", "");
        token = prefs.getString("token", "");
        if (hbysIp.equals("") || hbysPort.equals("")) {
            UrlHead = "";
        } else {
            UrlHead = (hbysSSL ? "https" : "http") + "://" + hbysIp + ":" + hbysPort + "/"
                    + (prefs.getBoolean("isJava", true) ? "" : "mobile/");
        }
        // The fall-risk form fragments are plain Fragments and read the address from "Urlhead".
        prefs.edit().putString("Urlhead", UrlHead).apply();
        // The saved language, as RootBaseAdapter applies it: "tr" in any case gives "tr", every other value "en".
        Locale myLocale = new Locale(prefs.getString("language", "tr").equalsIgnoreCase("tr") ? "tr" : "en");
        Locale.setDefault(myLocale);
        Configuration conf = new Configuration();
        conf.locale = myLocale;
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }

    public String strNullControl(String val) {
        if (val == null || val == JSONObject.NULL || val.equals("") || val.length() <= 0 || val.equals("-")) {
            return "";
        } else {
            return val;
        }
    }

    public Integer intStrNullControl(String val) {
        if (val == null || val == JSONObject.NULL || val.equals("")) {
            return null;
        } else {
            return Integer.valueOf(val);
        }
    }

    public Long LongStrNullControl(String val) {
        if (val == null || val == JSONObject.NULL || val.equals("")) {
            return null;
        } else {
            return Long.valueOf(val);
        }
    }

    /**
     * The value is an array index shifted down by genFark. A failed parse or an out-of-range index
     * yields "".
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
     * Returns null when the resource lookup throws.
     */
    public String[] genArray(int stringId) {
        try {
            return getResources().getStringArray(stringId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value under key as text; "" when the object is null or the key is missing or null.
     */
    public String objStrNullControl(JSONObject obj, String key) {
        try {
            if (obj == null || !obj.has(key) || obj.isNull(key)) {
                return "";
            }
            return obj.get(key).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The object under key; an empty JSONObject when it is missing, null or not an object.
     */
    public JSONObject objObjNullControl(JSONObject obj, String key) {
        if (obj == null) {
            return new JSONObject();
        }
        JSONObject val = obj.optJSONObject(key);
        return val == null ? new JSONObject() : val;
    }

    public void hideKeyword(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
