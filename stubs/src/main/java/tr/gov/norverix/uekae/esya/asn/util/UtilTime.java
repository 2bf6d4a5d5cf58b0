// Stand-in for part of the vendored e-signature library (tr.gov.norverix...asn.util; the class is absent from the
// vendored tree): time values for certificates, CRLs and signatures. Written from its callers.
package tr.gov.norverix.uekae.esya.asn.util;

import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

import tr.gov.norverix.uekae.esya.asn.x509.Time;

public class UtilTime {

    /** RFC 3280 (and RFC 5652 for the signing time): UTCTime for the years 1950-2049, GeneralizedTime otherwise. */
    public static Time calendarToTimeFor3280(Calendar aCalendar) {
        if (aCalendar == null)
            return null;
        GregorianCalendar calendar = new GregorianCalendar(aCalendar.getTimeZone());
        calendar.setTimeInMillis(aCalendar.getTimeInMillis());
        calendar.set(Calendar.MILLISECOND, 0);
        int year = calendar.get(Calendar.YEAR);
        Time time = new Time();
        if (year >= 1950 && year < 2050) {
            Asn1UTCTime utc = new Asn1UTCTime();
            utc.setTime(calendar);
            time.set_utcTime(utc);
        } else {
            Asn1GeneralizedTime general = new Asn1GeneralizedTime();
            general.setTime(calendar);
            time.set_generalTime(general);
        }
        return time;
    }

    /** The time a Time holds (UTCTime or GeneralizedTime); null if it holds none. */
    public static Calendar timeToCalendar(Time aTime) {
        if (aTime == null || aTime.getElement() == null)
            return null;
        return ((Asn1GeneralizedTime) aTime.getElement()).getTime();
    }
}
