package com.dorrimex.fonethbysweb.Common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picks the part of a server date to show. The mode "tarih" gives "dd.MM.yyyy", "saat" gives
 * "HH:mm" and "tarihsaat" gives "dd.MM.yyyy HH:mm". Null gives ""; a text that is no date, or an
 * unknown mode, comes back unchanged.
 */
public class DateUtil {

    private static final String[] FORMATS = {
            "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public static String DateUtil(String value, String mode) {
        if (value == null) {
            return "";
        }
        String val = value.trim();
        Date date = null;
        if (val.matches("\\d{10,}")) {
            date = new Date(Long.parseLong(val));
        }
        for (int i = 0; date == null && i < FORMATS.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(FORMATS[i], Locale.ROOT);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = format.parse(val, pos);
            if (d != null && pos.getIndex() == val.length()) {
                date = d;
            }
        }
        if (date == null) {
            return value;
        }
        String pattern;
        if ("tarih".equals(mode)) {
            pattern = "dd.MM.yyyy";
        } else if ("saat".equals(mode)) {
            pattern = "HH:mm";
        } else if ("tarihsaat".equals(mode)) {
            pattern = "dd.MM.yyyy HH:mm";
        } else {
            return value;
        }
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }
}
