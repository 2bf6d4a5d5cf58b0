package com.dorrimex.fonethbysweb.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Base of the fragments: the same server, session and date fields as RootAppCombatActivity, read
 * from the "fonetHbys" preferences in onCreate (before onCreateView).
 */
public class RootFragment extends Fragment {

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getActivity().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE);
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
}
