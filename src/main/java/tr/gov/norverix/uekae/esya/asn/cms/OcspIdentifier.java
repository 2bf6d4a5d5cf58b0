/*
 * Represents an ASN.1 SEQUENCE of an OCSP ResponderID followed by a GeneralizedTime producedAt,
 * and converts it to and from BER with the asn1j runtime. decode reads both required fields in
 * order, checking each tag before handing off to that field's own decoder. encode writes the
 * fields in reverse into a back-to-front buffer and then adds the SEQUENCE header, and print
 * writes an indented tree. Field names for errors and output come from the static strings table
 * filled at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.ocsp.ResponderID;

public class OcspIdentifier extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Required first element; decode accepts it only under the context-specific constructed tags
     * [1] or [2], the two tagged alternatives of a ResponderID choice.
     */
    public ResponderID ocspResponderID;
    /**
     * Required second element, carried under universal tag 24 (GeneralizedTime).
     */
    public Asn1GeneralizedTime producedAt;

    public OcspIdentifier() {
        init();
    }

    /**
     * Stores both references as given; nulls are rejected only by encode.
     */
    public OcspIdentifier(ResponderID ocspResponderID, Asn1GeneralizedTime producedAt) {
        this.ocspResponderID = ocspResponderID;
        this.producedAt = producedAt;
    }

    /**
     * Wraps the string in a new Asn1GeneralizedTime, and that class decides how the string is
     * checked.
     */
    public OcspIdentifier(ResponderID ocspResponderID, String time) {
        this.ocspResponderID = ocspResponderID;
        producedAt = new Asn1GeneralizedTime(time);
    }

    /**
     * With explicit true the SEQUENCE tag is matched first and its content length replaces
     * implicitLength. Both fields are cleared through init before reading, so values from an
     * earlier decode are dropped.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer reader, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        if (explicit) {
            try {
                implicitLength = super.matchTag(reader, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(reader, implicitLength);
        IntHolder lenTemp = new IntHolder();
        // An empty body means the ResponderID is missing.
        if (context.expired()) {
            throw new Asn1MissingRequiredException(reader, (strings[1]));
        }
        // Peeking leaves the tag in place for ResponderID.decode to read.
        Asn1Tag mytag = reader.peekTag();
        try {
            if (!(mytag.equals((short) 128, (short) 32, 1) || mytag.equals((short) 128, (short) 32, 2))) {
                throw new Asn1MissingRequiredException(reader, (strings[2]));
            }
        } catch (Asn1Exception exception) {
            throw exception;
        }
        ocspResponderID = new ResponderID();
        ocspResponderID.decode(reader, true, lenTemp.value);

        // producedAt
        if (!context.matchElemTag((short) 0, (short) 0, 24, lenTemp, false)) {
            // Thrown when the body ends after the ResponderID or the next tag is not universal 24.
            throw new Asn1MissingRequiredException(reader, (strings[0]));
        }
        producedAt = new Asn1GeneralizedTime(true);
        producedAt.decode(reader, true, lenTemp.value);
        // Leftover content is only inspected: a second GeneralizedTime is an ordering error, and
        // any other trailing tag is left unread.
        if (!(context.expired())) {
            mytag = reader.peekTag();
            try {
                if (mytag.equals((short) 0, (short) 0, 24)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        return;
    }

    /**
     * Writes producedAt first and ocspResponderID second because the buffer grows toward the
     * front, so the output reads ResponderID then producedAt. For example a 17-byte time element
     * and a 24-byte ResponderID give 41 content bytes; with explicit true the tag and a one-byte
     * length add 2, for a return of 43.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer reverseCode, boolean explicit) throws Asn1Exception {
        int totalLength = 0;
        if (producedAt == null) {
            try {
                throw new Asn1MissingRequiredException((strings[7]));
            } catch (Asn1Exception e) {
                // propagate required exception.
                throw e;
            }
        }

        totalLength += producedAt.encode(reverseCode, true);

        // Checked only after producedAt has been written, so a null ResponderID fails with
        // producedAt already in the buffer.
        if (ocspResponderID == null) {
            try {
                throw new Asn1MissingRequiredException((strings[6]));
            } catch (Asn1Exception e) {
                // propagate required exception.
                throw e;
            }
        }

        totalLength += ocspResponderID.encode(reverseCode, true);

        // The header must come after both fields because its length is the sum of their encodings.
        if (explicit) {
            totalLength += reverseCode.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }

    /**
     * Used by the no-argument constructor and by decode; the other constructors skip it.
     */
    public void init() {
        ocspResponderID = null;
        producedAt = null;
    }

    /**
     * Prints a heading line, then each non-null field one level deeper, and a closing empty line
     * at the caller's level; null fields are silently omitted.
     */
    @Override
    public void print(PrintStream stream, String fieldName, int indentLevel) {
        try {
            indent(stream, indentLevel);
            stream.println(fieldName + (strings[4]));

            // ocspResponderID
            if (ocspResponderID != null) {
                ocspResponderID.print(stream, (strings[5]), indentLevel + 1);
            }

            // producedAt
            if (producedAt != null) {
                producedAt.print(stream, (strings[3]), indentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(stream, indentLevel);
        stream.println("");
        return;
    }

    /**
     * Eight entries; decode errors use indexes 0 to 2, print uses 3 to 5, and encode errors use 6
     * and 7.
     */
    private static final String[] strings;

    // XOR-decodes the field names used in error messages and printing
    static {
        // The loop runs once per entry: starting state -1 fills index 0, states 0 through 5 each
        // fill the next index and step forward, and state 6 fills index 7 and exits through the
        // labelled break.
        int state = -1;
        String values[] = new String[8];
        String encoded = "";
        int index = 0;
        decoding:
        while (true) {
            char chars[] = encoded.toCharArray();
            // Applies five XOR keys by position modulo 5; they differ from the keys in
            // NoticeReference.
            for (int pos = 0; chars.length > pos; pos++) {
                int ch = chars[pos];
                switch (pos % 5) {
                    case 0: // '\0'
                        ch ^= 2;
                        break;

                    case 1: // '\001'
                        ch ^= 0x25;
                        break;

                    case 2: // '\002'
                        ch ^= 0x63;
                        break;

                    case 3: // '\003'
                        ch ^= 0x39;
                        break;

                    case 4: // '\004'
                        ch ^= 0x66;
                        break;
                }
                chars[pos] = (char) ch;
            }

            // Interned so each entry is the JVM's canonical instance of its text.
            String decoded = (new String(chars)).intern();
            switch (state) {
                case 0: // '\0'
                    values[index] = decoded;
                    encoded = "";
                    state = 1;
                    index = 2;
                    break;

                case 1: // '\001'
                    values[index] = decoded;
                    encoded = "";
                    state = 2;
                    index = 3;
                    break;

                case 2: // '\002'
                    values[index] = decoded;
                    encoded = "";
                    state = 3;
                    index = 4;
                    break;

                case 3: // '\003'
                    values[index] = decoded;
                    encoded = "";
                    state = 4;
                    index = 5;
                    break;

                case 4: // '\004'
                    values[index] = decoded;
                    encoded = "";
                    state = 5;
                    index = 6;
                    break;

                case 5: // '\005'
                    values[index] = decoded;
                    encoded = "";
                    state = 6;
                    index = 7;
                    break;

                case 6: // '\006'
                    values[index] = decoded;
                    break decoding;

                default:
                    values[index] = decoded;
                    encoded = "";
                    state = 0;
                    index = 1;
                    break;
            }
        }
        strings = values;
        setKey(RuntimeKey.key);
    }
}
