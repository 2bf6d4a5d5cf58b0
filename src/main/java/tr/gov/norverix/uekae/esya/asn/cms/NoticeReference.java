/*
 * Represents a two-field ASN.1 SEQUENCE, a DisplayText organization followed by a sequence of
 * integer notice numbers, and converts it to and from BER with the asn1j runtime. decode reads the
 * fields in order from a buffer and rejects a missing field or a second noticeNumbers sequence.
 * encode writes the fields in reverse into a back-to-front buffer and then prepends the SEQUENCE
 * header, and print dumps a readable tree. The field names used in error messages and output come
 * from the static strings table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NoticeReference extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Required first element; decode accepts it only when the next tag is universal 12, 26 or 30
     * (UTF8String, VisibleString or BMPString).
     */
    public DisplayText organization;
    /**
     * Required second element, a SEQUENCE OF INTEGER; encode throws if it is null.
     */
    public NoticeReference_noticeNumbers noticeNumbers;

    /**
     * Leaves both fields null, so they must be set before encode is called.
     */
    public NoticeReference() {
        init();
    }

    /**
     * Stores the given references as they are; null arguments are accepted here and only rejected
     * when encode runs.
     */
    public NoticeReference(DisplayText organization, NoticeReference_noticeNumbers noticeNumbers) {
        this.organization = organization;
        this.noticeNumbers = noticeNumbers;
    }

    /**
     * Reads the SEQUENCE contents from reader. With explicit true the SEQUENCE tag and length are
     * read first, and that length replaces implicitLength; with explicit false the caller has
     * already consumed the tag and passes the content length. Values from an earlier decode are
     * cleared first through init.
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
        // The context tracks how many content bytes remain, so expired() reports when the SEQUENCE
        // body has been fully read.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(reader, implicitLength);
        IntHolder lenTemp = new IntHolder();
        // An empty body means the required organization is absent.
        if (context.expired()) {
            throw new Asn1MissingRequiredException(reader, (strings[1]));
        }
        // Only peeks, so the tag stays in the buffer for DisplayText.decode to read itself.
        Asn1Tag mytag = reader.peekTag();
        try {
            if (!(mytag.equals((short) 0, (short) 0, 12) || mytag.equals((short) 0, (short) 0, 26) || mytag.equals((short) 0, (short) 0, 30))) {
                throw new Asn1MissingRequiredException(reader, (strings[0]));
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        organization = new DisplayText();
        organization.decode(reader, true, lenTemp.value);

        // noticeNumbers
        if (!context.matchElemTag((short) 0, (short) 32, 16, lenTemp, false)) {
            // Reached when the body ends after organization or the next element is not a
            // constructed universal SEQUENCE (class 0, form 32, number 16).
            throw new Asn1MissingRequiredException(reader, (strings[2]));
        }
        noticeNumbers = new NoticeReference_noticeNumbers();
        noticeNumbers.decode(reader, true, lenTemp.value);
        // Anything left in the body is only inspected: another SEQUENCE tag is reported as an
        // ordering error, and any other trailing tag is left unread.
        if (!(context.expired())) {
            mytag = reader.peekTag();
            try {
                if (mytag.equals((short) 0, (short) 32, 16)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // -9999 marks an outer SEQUENCE sent in indefinite-length form, whose end-of-contents
        // marker must be consumed here so the reader ends up positioned after this value.
        if (explicit && implicitLength == -9999) {
            matchTag(reader, Asn1Tag.EOC);
        }
        return;
    }

    /**
     * The buffer grows from the end toward the start, so noticeNumbers is encoded first and
     * organization after it, giving organization-then-noticeNumbers order in the output. The
     * return is the number of bytes written; for example 8 bytes of noticeNumbers plus 5 of
     * organization give 13, and with explicit true a SEQUENCE tag and one-byte length add 2,
     * returning 15.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer reverseCode, boolean explicit) throws Asn1Exception {
        int totalLength = 0;
        if (noticeNumbers == null) {
            try {
                throw new Asn1MissingRequiredException((strings[7]));
            } catch (Asn1Exception e) {
                // propagate required exception.
                throw e;
            }
        }

        totalLength += noticeNumbers.encode(reverseCode, true);

        // Each field is checked just before use, so a null noticeNumbers fails before anything is
        // written, while a null organization fails after noticeNumbers is already in the buffer.
        if (organization == null) {
            try {
                throw new Asn1MissingRequiredException((strings[6]));
            } catch (Asn1Exception e) {
                // propagate required exception.
                throw e;
            }
        }

        totalLength += organization.encode(reverseCode, true);

        // The header length is the content length summed so far, so it can only be written after
        // both fields.
        if (explicit) {
            totalLength += reverseCode.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }

    /**
     * Called by the no-argument constructor and at the start of decode; the two-argument
     * constructor does not call it.
     */
    public void init() {
        organization = null;
        noticeNumbers = null;
    }

    /**
     * Prints the field name plus a table suffix as a heading, then each non-null field one
     * indentation level deeper, and closes with an empty line at the original level; null fields
     * are skipped rather than reported.
     */
    @Override
    public void print(PrintStream stream, String fieldName, int indentLevel) {
        try {
            indent(stream, indentLevel);
            stream.println(fieldName + (strings[5]));

            // organization
            if (organization != null) {
                organization.print(stream, (strings[4]), indentLevel + 1);
            }

            // noticeNumbers
            if (noticeNumbers != null) {
                noticeNumbers.print(stream, (strings[3]), indentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(stream, indentLevel);
        stream.println("");
        return;
    }

    /**
     * Eight entries, filled in the static block below; decode errors use indexes 0 to 2, print
     * uses 3 to 5, and encode errors use 6 and 7.
     */
    private static final String[] strings;

    // XOR-decodes the field names used in error messages and printing
    static {
        // A small state machine fills one entry per loop pass: state -1 stores index 0, each state
        // n from 0 to 5 stores index n+1 and advances, and state 6 stores index 7 and leaves the
        // loop, so there are exactly eight passes.
        int state = -1;
        String values[] = new String[8];
        String encoded = "";
        int index = 0;
        decoding:
        while (true) {
            char chars[] = encoded.toCharArray();
            // Each character is XORed with one of five fixed keys chosen by its position modulo 5,
            // so the key sequence repeats every five characters.
            for (int pos = 0; chars.length > pos; pos++) {
                int ch = chars[pos];
                switch (pos % 5) {
                    case 0: // '\0'
                        ch ^= 0x23;
                        break;

                    case 1: // '\001'
                        ch ^= 0x40;
                        break;

                    case 2: // '\002'
                        ch ^= 0xa;
                        break;

                    case 3: // '\003'
                        ch ^= 0x58;
                        break;

                    case 4: // '\004'
                        ch ^= 0x24;
                        break;
                }
                chars[pos] = (char) ch;
            }

            // intern() makes each entry share the JVM's canonical String instance for its text.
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
