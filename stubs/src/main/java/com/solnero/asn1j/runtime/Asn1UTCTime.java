// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** UTCTime: the text as encoded (DER: YYMMDDHHMMSSZ; years 50-99 are 19xx), read as a calendar. */
public class Asn1UTCTime extends Asn1GeneralizedTime {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 23);

    public Asn1UTCTime() { super((short) 23); }
    public Asn1UTCTime(boolean derRules) { this(); this.derRules = derRules; }
    public Asn1UTCTime(String value) { this(); this.value = value; }

    @Override
    public Calendar getTime() { return parse(value, 2); }

    @Override
    public void setTime(GregorianCalendar time) { value = format(time, "yyMMddHHmmss", derRules); }
}
