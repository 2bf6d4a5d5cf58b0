/*
 * Represents one poll-response entry: a SEQUENCE of a required certReqId INTEGER, a required
 * checkAfter INTEGER and an optional reason, converted to and from BER. decode first clears the
 * fields, then matches the components in order. It throws Asn1MissingRequiredException when a
 * required INTEGER is absent and Asn1SeqOrderException when a known tag appears again after the
 * last component. encode writes the components in reverse order so that the back-to-front buffer
 * ends up in declared order. The static messages table supplies exception texts and print labels
 * by index.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PollRepContent_element extends Asn1Type {

    static {
        // Decodes the XOR-masked string table
        String as[] = new String[8];
        String s1 = "";
        // i counts passes and j picks the slot. Each pass stores into as[j] and then advances
        // both, so slots 0 through 7 fill in order, and the pass with i == 6 ends the loop.
        int i = -1;
        int j = 0;
        do {
            char ac[] = s1.toCharArray();
            int k = 0;
            for (boolean flag = ac.length <= 1; flag || ac.length > k; k++) {
                ac[k] = (char) (ac[k] ^ (k % 5 == 4 ? 'B' : k % 5 == 3 ? '7' : k % 5 == 2 ? '<' : k % 5 == 1 ? '4' : 'N'));
                if (flag) {
                    break;
                }
            }

            String s3 = (new String(ac)).intern();
            if (i == 0) {
                as[j] = s3;
                s1 = "";
                i = 1;
                j = 2;
            } else if (i == 1) {
                as[j] = s3;
                s1 = "";
                i = 2;
                j = 3;
            } else if (i == 2) {
                as[j] = s3;
                s1 = "";
                i = 3;
                j = 4;
            } else if (i == 3) {
                as[j] = s3;
                s1 = "";
                i = 4;
                j = 5;
            } else if (i == 4) {
                as[j] = s3;
                s1 = "";
                i = 5;
                j = 6;
            } else if (i == 5) {
                as[j] = s3;
                s1 = "";
                i = 6;
                j = 7;
            } else if (i == 6) {
                as[j] = s3;
                // The array is published to messages only after all eight slots are set, and
                // setKey then runs once.
                messages = as;
                setKey(KeyConstants.KeyIdentifiers);
                break;
            } else {
                as[j] = s3;
                s1 = "";
                i = 0;
                j = 1;
            }
        } while (true);
    }
    /**
     * Required. encode throws when it is null, and decode fails if the first component is not an
     * INTEGER.
     */
    public Asn1Integer certReqId;
    /**
     * Also required, and it must directly follow certReqId in the encoding.
     */
    public Asn1Integer checkAfter;
    /**
     * Optional. It is left null when absent from the input and skipped by encode.
     */
    public PKIFreeText reason;


    /**
     * All three fields start null. The object must then be filled by decode or by assignment
     * before encode.
     */
    public PollRepContent_element() {
        init();
    }

    public PollRepContent_element(Asn1Integer asn1Integer, Asn1Integer asn1Integer1) {
        certReqId = asn1Integer;
        checkAfter = asn1Integer1;
    }

    public PollRepContent_element(Asn1Integer asn1Integer, Asn1Integer asn1Integer1, PKIFreeText pkifreetext) {
        certReqId = asn1Integer;
        checkAfter = asn1Integer1;
        reason = pkifreetext;
    }

    /**
     * Wraps the primitive values in Asn1Integer. reason stays null.
     */
    public PollRepContent_element(long l, long l1) {
        certReqId = new Asn1Integer(l);
        checkAfter = new Asn1Integer(l1);
    }

    public PollRepContent_element(long l, long l1, PKIFreeText pkifreetext) {
        certReqId = new Asn1Integer(l);
        checkAfter = new Asn1Integer(l1);
        reason = pkifreetext;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {

        if (explicit) {
            try {
                implicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception asn1Exception) {
                throw asn1Exception;
            }
        }
        // Clearing first keeps a reused instance from holding on to a reason from an earlier
        // decode when the new input omits one.
        init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
        IntHolder intHolder = new IntHolder();
        boolean flag;
        try {
            // Universal class, primitive form, tag 2 is INTEGER. On a match, intHolder receives
            // the content length that is then passed to decode.
            flag = asn1BerDecodeContext.matchElemTag((short) 0,
                    (short) 0, 2, intHolder, false);
        } catch (Asn1Exception asn1exception) {
            throw asn1exception;
        }
        if (flag) {
            certReqId = new Asn1Integer();
            certReqId.decode(asn1BerDecodeBuffer, true, intHolder.value);
            if (PKIStatusInfo.breakFlag) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[7]);
            }
        } else {
            // certReqId has no default, so any first component that is not an INTEGER aborts the
            // whole decode.
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[7]);
        }
        try {
            flag = asn1BerDecodeContext.matchElemTag((short) 0,
                    (short) 0, 2, intHolder, false);
        } catch (Asn1Exception asn1exception1) {
            throw asn1exception1;
        }
        if (flag) {
            checkAfter = new Asn1Integer();
            checkAfter.decode(asn1BerDecodeBuffer, true, intHolder.value);
            if (PKIStatusInfo.breakFlag) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[6]);
            }
        } else {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[6]);
        }
        try {
            // Tag 16 with the constructed bit 32 is a universal SEQUENCE. Any other tag here
            // leaves reason null and falls through to the trailing check.
            flag = asn1BerDecodeContext.matchElemTag((short) 0,
                    (short) 32, 16, intHolder, false);
        } catch (Asn1Exception asn1exception2) {
            throw asn1exception2;
        }
        if (flag) {
            reason = new PKIFreeText();
            reason.decode(asn1BerDecodeBuffer, true, intHolder.value);
        }
        // If content remains, a further INTEGER or SEQUENCE means a component repeated or out of
        // order. Other leftover tags raise no error here.
        if (!asn1BerDecodeContext.expired()) {
            Asn1Tag asn1tag = asn1BerDecodeBuffer.peekTag();
            try {
                if (asn1tag.equals((short) 0, (short) 0,
                        2)
                        || asn1tag.equals((short) 0, (short) 32, 16)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception asn1exception3) {
                throw asn1exception3;
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int i = 0;
        // reason is written first so that it lands after checkAfter in the final output, matching
        // the decode order.
        if (reason != null) {

            i = i + reason.encode(asn1BerEncodeBuffer, true);
        }
        if (checkAfter != null) {
            i += checkAfter.encode(asn1BerEncodeBuffer, true);
            if (PKIStatusInfo.breakFlag) {
                throw new Asn1MissingRequiredException(messages[0]);
            }
        } else {
            // A null checkAfter fails before certReqId is checked, so when both are missing the
            // exception uses messages[0].
            throw new Asn1MissingRequiredException(messages[0]);
        }
        if (certReqId != null) {
            i += certReqId.encode(asn1BerEncodeBuffer, true);
        } else {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        if (PKIStatusInfo.breakFlag) {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        if (explicit) {
            // The SEQUENCE header is written last, once i holds the total content length.
            i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        }
        return i;
    }

    /**
     * Resets every field to null. It is used by the no-arg constructor and at the start of decode.
     */
    public void init() {
        certReqId = null;
        checkAfter = null;
        reason = null;
    }

    @Override
    public void print(PrintStream printstream, String s, int i) {
        // Prints s with a header label, then each present field one indent level deeper, then a
        // blank line at the original indent. Null fields are skipped.
        indent(printstream, i);
        printstream.println(s + messages[5]);
        if (certReqId != null) {
            certReqId.print(printstream, messages[3], i + 1);
        }
        if (checkAfter != null) {
            checkAfter.print(printstream, messages[4], i + 1);
        }
        if (reason != null) {
            reason.print(printstream, messages[2], i + 1);
        }
        indent(printstream, i);
        printstream.println("");
    }
    /**
     * Filled once by the static block. Indices 0 and 1 serve encode, 2 to 5 serve print, and 6 and
     * 7 serve decode.
     */
    private static final String messages[];
    private static final long serialVersionUID = 55L;

}
