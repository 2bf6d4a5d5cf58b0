/*
 * Represents a BER-coded SEQUENCE of a required object identifier under primitive context tag [0]
 * and a required value under constructed context tag [1]. The value is an open type that carries
 * its own tag inside the [1] wrapper. decode fills the public type and value fields in that order
 * after init clears them. encode writes them back to an Asn1BerEncodeBuffer in reverse order and
 * returns the byte count. Both methods read the static IssuerSerial.decodeFlag once at entry, and
 * a nonzero flag makes either one end with Asn1MissingRequiredException. print dumps the fields
 * under headings taken from the fieldLabels table built in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SecurityCategory extends Asn1Type {

    private static final long serialVersionUID = 55;

    /**
     * Required; decode reports a missing [0] element with fieldLabels[0], and encode reports a
     * null value with fieldLabels[2].
     */
    public Asn1ObjectIdentifier type;

    /**
     * Required; holds the already-tagged contents of the [1] element, so decode and encode treat
     * it as explicitly tagged.
     */
    public Asn1OpenType value;

    /**
     * Set once by the static block; slots 0 to 2 name fields in missing-field errors and slots 3
     * to 5 label the print output.
     */
    private static final String[] fieldLabels;

    // XOR-decodes the label strings one after another, then registers the runtime key
    static {
        String[] decoded = new String[6];
        // stage picks which branch stores the next string; starting at -1 sends the first pass to
        // the default branch and slot 0.
        int stage = -1;
        String encoded = "";
        int slot = 0;
        label_zero_:
        do {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                int mask;
                // The mask repeats every five character positions, so positions 1 and 6 share one
                // mask.
                switch (pos % 5) {
                    case 0:
                        mask = 74;
                        break;
                    case 1:
                        mask = 20;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 112;
                        break;
                    default:
                        mask = 56;
                        break;
                }
                char ch = chars[pos];
                chars[pos] = (char) (mask ^ ch);
                pos++;
            } while (length > pos);
            // Five branches follow the default one, so six strings fill slots 0 to 5 in order
            // before case 4 leaves the loop.
            switch (stage) {
                default:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 0;
                    slot = 1;
                    continue label_zero_;
                case 0:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 1;
                    slot = 2;
                    continue label_zero_;
                case 1:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 2;
                    slot = 3;
                    continue label_zero_;
                case 2:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 3;
                    slot = 4;
                    continue label_zero_;
                case 3:
                    decoded[slot] = (new String(chars)).intern();
                    encoded = "";
                    stage = 4;
                    slot = 5;
                    continue label_zero_;
                case 4:
                    decoded[slot] = (new String(chars)).intern();
                    break;
            }
            break;
        } while (true);
        fieldLabels = decoded;
        setKey(KeyConstants.KeyIdentifiers);
    }

    public SecurityCategory() {
        init();
    }

    public SecurityCategory(Asn1ObjectIdentifier asn1objectidentifier,
            Asn1OpenType asn1opentype) {
        type = asn1objectidentifier;
        value = asn1opentype;
    }

    /**
     * Builds the identifier from an array of arc values, one per element, so {1, 2, 3} gives the
     * identifier 1.2.3.
     */
    public SecurityCategory(int[] ai, Asn1OpenType asn1opentype) {
        type = new Asn1ObjectIdentifier(ai);
        value = asn1opentype;
    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit,
            int implicitLength) throws Asn1Exception, IOException {
        int flagState;
        // The flag is sampled once, before any input is read, so a change to
        // IssuerSerial.decodeFlag during this call has no effect on it.
        if (IssuerSerial.decodeFlag == 0) {
            flagState = 0;
        } else {
            flagState = 1;
        }
        if (explicit) {
            try {
                implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
        }
        init();
        final Asn1BerDecodeContext context = new Asn1BerDecodeContext(
                asn1berdecodebuffer, implicitLength);
        final IntHolder lenHolder = new IntHolder();
        // Form 0 means primitive: the identifier content is read directly, using the length from
        // the [0] header.
        if (context.matchElemTag((short) 128, (short) 0, 0, lenHolder, true)) {
            final int byteCount = asn1berdecodebuffer.getByteCount();
            type = new Asn1ObjectIdentifier();
            type.decode(asn1berdecodebuffer, false, lenHolder.value);
            // Checks the bytes the identifier read against its declared length; for example 9
            // declared and 8 consumed throws Asn1InvalidLengthException, and -9999 skips the
            // check.
            final int consumed = asn1berdecodebuffer.getByteCount() - byteCount;
            try {
                if (consumed == lenHolder.value || lenHolder.value == -9999) {
                } else {
                    throw new Asn1InvalidLengthException();
                }
            } catch (Asn1Exception asn1exception1) {
                throw asn1exception1;
            }
            if (flagState == 0) {
                if (context.matchElemTag((short) 128, (short) 32, 1, lenHolder, true)) {
                    value = new Asn1OpenType();
                    // The open type is decoded with explicit set and length 0, so it reads its own
                    // inner tag and length from inside the [1] wrapper rather than using
                    // lenHolder.
                    value.decode(asn1berdecodebuffer, true, 0);
                } else
                    try {
                        // A missing [1] element throws without a field label, unlike the missing
                        // type case below.
                        throw new Asn1MissingRequiredException(asn1berdecodebuffer);
                    } catch (Asn1Exception asn1exception2) {
                        throw asn1exception2;
                    }
                if (flagState != 0)
                    throw new Asn1MissingRequiredException(asn1berdecodebuffer);
                try {
                    // A further [0] tag before the sequence ends means a repeated type element and
                    // raises Asn1SeqOrderException.
                    if (!context.expired()) {
                        Asn1Tag asn1tag = asn1berdecodebuffer.peekTag();
                        if (asn1tag.equals((short) 128, (short) 0, 0))
                            throw new Asn1SeqOrderException();
                    }
                } catch (Asn1Exception asn1exception3) {
                    throw asn1exception3;
                }
                return;
            }
        }
        try {
            // Reached when the [0] element is absent or the flag sampled at entry was nonzero.
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, fieldLabels[0]);
        } catch (Asn1Exception asn1exception4) {
            throw asn1exception4;
        }
    }

    /**
     * Writes value before type, the reverse of decode order: value is encoded with its own tag and
     * then wrapped in constructed [1], while type is encoded without its tag and wrapped in
     * primitive [0]. Example: a 5-byte value gets a 2-byte [1] header and 3 bytes of identifier
     * content get a 2-byte [0] header, so i is 12, or 14 with explicit.
     */
    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
            throws Asn1Exception {
        int i = 0;
        int flagValue = IssuerSerial.decodeFlag;
        if (value != null) {
            int len = value.encode(asn1berencodebuffer, true);
            i += len + asn1berencodebuffer.encodeTagAndLength((short) 128,
                    (short) 32, 1, len);
        } else
            try {
                throw new Asn1MissingRequiredException(fieldLabels[1]);
            } catch (Asn1Exception asn1exception) {
                throw asn1exception;
            }
        // Only a zero flag lets the type be written; otherwise the method throws with
        // fieldLabels[1] after value is already in the buffer.
        if (flagValue == 0) {
            if (type != null) {
                int len = type.encode(asn1berencodebuffer, false);
                i += len + asn1berencodebuffer.encodeTagAndLength((short) 128,
                        (short) 0, 0, len);
            } else
                try {
                    throw new Asn1MissingRequiredException(fieldLabels[2]);
                } catch (Asn1Exception asn1exception1) {
                    throw asn1exception1;
                }
            if (flagValue == 0)
                return explicit ? i
                        + asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
                        i)
                        : i;
            throw new Asn1MissingRequiredException(fieldLabels[2]);
        }
        throw new Asn1MissingRequiredException(fieldLabels[1]);
    }

    /**
     * Shared by the no-argument constructor and decode, so each decode starts with both fields
     * absent.
     */
    public void init() {
        type = null;
        value = null;
    }


    /**
     * Prints heading s plus a label at indent i, then type and value one level deeper when
     * present, and ends with an indented empty line.
     */
    public void print(PrintStream printstream, String s, int i) {
        try {
            indent(printstream, i);
            printstream.println((new StringBuilder()).append(s).append(fieldLabels[3]).toString());
            if (type != null)
                type.print(printstream, fieldLabels[4], i + 1);
        } catch (Asn1InvalidLengthException asn1invalidlengthexception) {
            throw asn1invalidlengthexception;
        }
        try {
            if (value != null)
                value.print(printstream, fieldLabels[5], i + 1);
        } catch (Asn1InvalidLengthException asn1invalidlengthexception1) {
            throw asn1invalidlengthexception1;
        }
        indent(printstream, i);
        printstream.println("");
    }
}
