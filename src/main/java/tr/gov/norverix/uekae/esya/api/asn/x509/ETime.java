/*
 * Wraps the X.509 Time choice, which holds either a UTCTime or a GeneralizedTime. getTime reads
 * whichever alternative is set. Each setter replaces the current choice with an alternative built
 * from a calendar.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Time;

/**
 * <p/>
 * ASN.1 implementation for the Time type.
 *
 *
 * @see Time
 */
public class ETime extends BaseASNWrapper<Time> {
    /**
     * Two error texts: index 1 reports a choice that is neither time type, and index 0 wraps a
     * failure reading the time value.
     */
    private static final String[] msgs;

    // decodes the XOR-obfuscated message strings
    static {
        String[] ss = new String[2];
        for (int i_ss = 0; i_ss < ss.length; i_ss++) {
            char[] cs = "".toCharArray();
            int i_cs = 0;
            do {
                int k = i_cs % 5;
                cs[i_cs] = (char) (cs[i_cs] ^ (k == 0 ? 111 : k == 1 ? 34 : k == 2 ? 77 : k == 3 ? 83 : 121));
                i_cs++;
            } while (cs.length > i_cs);
            ss[i_ss] = new String(cs).intern();
        }
        msgs = ss;
    }

    public ETime() {
        super(new Time());
    }

    public ETime(Time aTime) {
        super(aTime);
    }

    /**
     * The base class decodes aData into the new Time.
     */
    public ETime(byte[] aData) throws ESYAException {
        super(aData, new Time());
    }

    /**
     * Returns time choiced automiatically
     */
    public Calendar getTime() throws ESYAException {
        // Choice 1 is UTCTime and choice 2 is GeneralizedTime. Any other ID throws ESYAException
        // with msgs[1]; the catch below only wraps Asn1Exception, so it leaves that exception as
        // it is.
        try {
            if (mObject.getChoiceID() == 1)
                return ((Asn1UTCTime) mObject.getElement()).getTime();
            else if (mObject.getChoiceID() == 2)
                return ((Asn1GeneralizedTime) mObject.getElement()).getTime();
            else
                throw new ESYAException(msgs[1]);
        } catch (Asn1Exception e) {
            throw new ESYAException(msgs[0], e);
        }
    }

    /**
     * Makes a GeneralizedTime from aTime the current choice, replacing any UTCTime set before. An
     * Asn1Exception from the conversion reaches the caller.
     */
    public void setGeneralTime(GregorianCalendar aTime) throws Asn1Exception {
        Asn1GeneralizedTime time = new Asn1GeneralizedTime();
        time.setTime(aTime);
        mObject.set_generalTime(time);
    }

    /**
     * Mirrors setGeneralTime but sets the UTCTime alternative, which getTime then reads as choice
     * 1.
     */
    public void setUTCTime(GregorianCalendar aTime) throws Asn1Exception {
        Asn1UTCTime time = new Asn1UTCTime();
        time.setTime(aTime);
        mObject.set_utcTime(time);
    }
}
