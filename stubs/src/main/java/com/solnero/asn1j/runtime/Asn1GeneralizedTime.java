// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** GeneralizedTime: the text as encoded (DER: YYYYMMDDHHMMSS[.fff]Z), read as a calendar. */
public class Asn1GeneralizedTime extends Asn1CharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24);
    private static final String FORM = "(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)?(\\d\\d)?(?:[.,](\\d+))?(Z|[+-]\\d{4})?";

    /** True: the DER form (UTC, "Z") is written by setTime. */
    protected boolean derRules = true;

    public Asn1GeneralizedTime() { super((short) 24); }
    public Asn1GeneralizedTime(boolean derRules) { this(); this.derRules = derRules; }
    public Asn1GeneralizedTime(String value) { super(value, (short) 24); }

    protected Asn1GeneralizedTime(short type) { super(type); }

    public Calendar getTime() { return parse(value, 4); }

    public void setTime(GregorianCalendar time) { value = format(time, "yyyyMMddHHmmss", derRules); }

    static Calendar parse(String text, int yearDigits) {
        Matcher m = text == null ? null : Pattern.compile("(\\d{" + yearDigits + "})" + FORM).matcher(text.trim());
        if (m == null || !m.matches()) throw new Asn1ValueParseException("bad time: " + text);
        String zone = m.group(8) == null ? null : m.group(8).equals("Z") ? "GMT" : "GMT" + m.group(8);
        GregorianCalendar c = new GregorianCalendar(zone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zone));
        c.clear();
        int year = Integer.parseInt(m.group(1));
        if (yearDigits == 2) year += year < 50 ? 2000 : 1900;
        c.set(year, Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        if (m.group(7) != null) c.set(Calendar.MILLISECOND, Integer.parseInt((m.group(7) + "00").substring(0, 3)));
        return c;
    }

    static String format(Calendar time, String pattern, boolean utc) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern);
        f.setTimeZone(utc ? TimeZone.getTimeZone("GMT") : time.getTimeZone());
        String s = f.format(time.getTime());
        return utc ? s + "Z" : s;
    }
}
