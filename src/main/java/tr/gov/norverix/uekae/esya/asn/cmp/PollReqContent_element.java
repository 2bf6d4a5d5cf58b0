/*
 * Represents one poll-request entry: a SEQUENCE holding a single required certReqId INTEGER,
 * converted to and from BER. decode clears the field, requires an INTEGER as the first component,
 * and throws Asn1SeqOrderException if another INTEGER follows inside the same SEQUENCE. encode
 * writes the INTEGER and then, for explicit tagging, the SEQUENCE header in front of it. Exception
 * texts and print labels come from the static messages table by index.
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

public class PollReqContent_element extends Asn1Type {

    static {
        // Decodes the XOR-masked string table
        String as[] = new String[4];
        String s1 = "";
        // i counts passes and j names the slot. The slots fill in order 0 to 3, and the pass with
        // i == 2 stores the last slot and leaves the loop.
        int i = -1;
        int j = 0;
        do {
            char ac[] = s1.toCharArray();
            int k = 0;
            for (boolean flag = ac.length <= 1; flag || ac.length > k; k++) {
                ac[k] = (char) (ac[k] ^ (k % 5 == 4 ? 'm' : k % 5 == 3 ? '\035' : k % 5 == 2 ? 'h' : k % 5 == 1 ? 'x' : '\037'));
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
                // messages is assigned only once all four slots hold values, and setKey follows
                // exactly once.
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
     * Required: decode throws if it is absent, and encode throws if it is null.
     */
    public Asn1Integer certReqId;


    /**
     * Leaves certReqId null, so it must be set before encode.
     */
    public PollReqContent_element() {
        init();
    }

    /**
     * Wraps the given number in a new Asn1Integer.
     */
    public PollReqContent_element(long l) {
        certReqId = new Asn1Integer(l);
    }

    public PollReqContent_element(Asn1Integer asn1Integer) {
        certReqId = asn1Integer;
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
        // Clears certReqId so that a failed decode on a reused instance does not leave the old
        // value in place.
        init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
        IntHolder intHolder = new IntHolder();
        boolean flag;
        try {
            // Universal, primitive, tag 2 is INTEGER. The matched content length goes into
            // intHolder for the decode call.
            flag = asn1BerDecodeContext.matchElemTag((short) 0,
                    (short) 0, 2, intHolder, false);
        } catch (Asn1Exception asn1exception) {
            throw asn1exception;
        }
        if (flag) {
            certReqId = new Asn1Integer();
            certReqId.decode(asn1BerDecodeBuffer, true, intHolder.value);
            if (PKIStatusInfo.breakFlag) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[3]);
            }
        } else {
            // A first component that is not an INTEGER ends decoding with messages[3] as the text.
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[3]);
        }
        // Only a second INTEGER counts as an ordering error. Any other trailing tag is left
        // without an exception here.
        if (!asn1BerDecodeContext.expired()) {
            Asn1Tag asn1tag = asn1BerDecodeBuffer.peekTag();
            try {
                if (asn1tag.equals((short) 0, (short) 0,
                        2)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception asn1exception1) {
                throw asn1exception1;
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int i = 0;
        if (certReqId != null) {
            i += certReqId.encode(asn1BerEncodeBuffer, true);
        } else {
            // A null certReqId fails here with messages[2] before anything is written.
            throw new Asn1MissingRequiredException(messages[2]);
        }
        if (PKIStatusInfo.breakFlag) {
            throw new Asn1MissingRequiredException(messages[2]);
        }
        if (explicit) {
            // The header goes in after the contents because its length, i, is known only then.
            i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        }
        return i;
    }

    /**
     * Sets certReqId to null. It is called by the no-arg constructor and at the start of decode.
     */
    public void init() {
        certReqId = null;
    }

    @Override
    public void print(PrintStream printstream, String s, int i) {
        // Prints s with a header label, then certReqId one level deeper if it is set, then a blank
        // line at the caller's indent.
        indent(printstream, i);
        printstream.println(s + messages[0]);
        if (certReqId != null) {
            certReqId.print(printstream, messages[1], i + 1);
        }
        indent(printstream, i);
        printstream.println("");
    }
    /**
     * Set once by the static block. Indices 0 and 1 label print output, 2 is used by encode and 3
     * by decode.
     */
    private static final String messages[];
    private static final long serialVersionUID = 55L;

}
