/*
 * Reads and writes one BER/DER SEQUENCE of two context-tagged elements: an implicit [0] INTEGER
 * restricted to 0..256, and an explicit [1] open-type value. decode takes bytes from the buffer in
 * field order. encode writes them in reverse, because each value is encoded before its own tag and
 * length, so the buffer must grow toward the front. The labels table built at class load supplies
 * every error label and print label. equals and hashCode agree field by field and allow null
 * fields.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

public class ExtensionAttribute  extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Checked against 0..256 by both decode and encode; no constructor checks it.
     */
    public Asn1Integer	extension_attribute_type;
    /**
     * Carried inside the constructed [1] tag and kept as an open type, so its inner bytes are not
     * interpreted here.
     */
    public Asn1OpenType	extension_attribute_value;

    public ExtensionAttribute () {
        super();
        init();
    }

    /**
     * Wraps the raw long without a range check, so a value such as 300 is accepted here and
     * rejected only when encode runs; init is not called because both fields are assigned
     * directly.
     */
    public ExtensionAttribute (long value, Asn1OpenType tmp) {
        super();
        this.extension_attribute_type = new Asn1Integer((long)value);
        this.extension_attribute_value = tmp;
    }

    public ExtensionAttribute (Asn1Integer extension_attribute_type,
                               Asn1OpenType extension_attribute_value) {
        super();
        this.extension_attribute_type = extension_attribute_type;
        this.extension_attribute_value = extension_attribute_value;
    }

    /**
     * When explicit is true, the SEQUENCE header is consumed and its length replaces implicitLen;
     * the context then bounds both element reads to that length.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, java.io.IOException {
        int mark = 0;

        if (explicit) {
            implicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
        }
        // Clearing both fields first means a reused object never keeps values from an earlier
        // decode if this decode fails partway.
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, implicitLen);

        IntHolder elemLen = new IntHolder();

        // --- Element 'extension_attribute_type'
        if (context.matchElemTag((short)128, (short)0 , 0, elemLen, true)) {
            mark = buf.getByteCount();
            extension_attribute_type = new Asn1Integer();
            extension_attribute_type.decode(buf, false, elemLen.value);

            // The bounds are inclusive: 0 and 256 pass, while -1 or 257 raise a constraint
            // violation labelled by labels[0].
            if (extension_attribute_type.value < 0L || extension_attribute_type.value > 256L) {
                throw new Asn1ConsVioException(labels[0], extension_attribute_type.value);
            }

            // mark now holds the number of bytes the INTEGER consumed; it must equal the declared
            // length, except when elemLen holds -9999, where the comparison is skipped.
            mark = buf.getByteCount() - mark;
            if (mark != elemLen.value && elemLen.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        } else {
            throw new Asn1MissingRequiredException(buf, labels[1]);
        }

        // --- Element 'extension_attribute_value'
        if (context.matchElemTag((short)128, (short)32 , 1, elemLen, true)) {
            extension_attribute_value = new Asn1OpenType();
            extension_attribute_value.decode(buf, true, 0);
        } else {
            throw new Asn1MissingRequiredException(buf);
        }

        // Only a second [0] tag left inside the sequence is reported, as an order error; any other
        // trailing content stays unread without an error.
        if (! context.expired()) {
            // There are probably some out of sequence fields (error)
            Asn1Tag tmpTag = buf.peekTag();
            if (tmpTag.equals((short)128, (short)0 , 0)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        int mySize, totSize = 0;

        // --- Element 'extension_attribute_value'
        if (extension_attribute_value != null) {
            // The value is written first and then wrapped in the [1] constructed header, whose
            // length is the size of that inner encoding.
            mySize =  extension_attribute_value.encode(buf, true);
            mySize += buf.encodeTagAndLength((short)128, (short)32 , 1, mySize);
            totSize += mySize;
        } else {
            throw new Asn1MissingRequiredException(labels[3]);
        }

        // --- Element 'extension_attribute_type'
        if (extension_attribute_type == null) {
            throw new Asn1MissingRequiredException(labels[4]);
        }
        // This uses the same inclusive range as decode. When it fails, the [1] element has already
        // been written to buf.
        if (extension_attribute_type.value < 0L || extension_attribute_type.value > 256L) {
            throw new Asn1ConsVioException(labels[2], extension_attribute_type.value);
        }
        // Implicit tagging: the INTEGER is written without its universal tag, and then the
        // primitive [0] header is written in front of it.
        mySize =  extension_attribute_type.encode(buf, false);
        mySize += buf.encodeTagAndLength((short)128, (short)0 , 0, mySize);
        totSize += mySize;

        // totSize covers both elements; with explicit true, the SEQUENCE header is added in front,
        // and its size is included in the returned count.
        return explicit ? totSize + buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totSize) : totSize;
    }

    /**
     * Two instances are equal when each field is either null on both sides or equal by the field's
     * own equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExtensionAttribute)
                ) return false;
        ExtensionAttribute lhs = (ExtensionAttribute)obj;

        if(extension_attribute_type == null)
        {
            if (lhs.extension_attribute_type != null)
                return false;
        }
        else if(!extension_attribute_type.equals(lhs.extension_attribute_type))
            return false;


        if(extension_attribute_value == null)
        {
            if (lhs.extension_attribute_value != null)
                return false;
        }
        else if(!extension_attribute_value.equals(lhs.extension_attribute_value))
            return false;

        return true;
    }

    /**
     * A null field is skipped rather than mixed in. For example, a type hash of 5 and a value hash
     * of 7 give 31*1+5=36, then 31*36+7=1123.
     */
    public int hashCode() {
        int retVal = 1;

        if (extension_attribute_type != null)
            retVal = 31 * retVal + extension_attribute_type.hashCode();

        if (extension_attribute_value != null)
            retVal = 31 * retVal + extension_attribute_value.hashCode();


        return retVal;
    }

    /**
     * Used by the no-argument constructor and at the start of decode, so both fields start null.
     */
    public void init () {
        extension_attribute_type = null;
        extension_attribute_value = null;
    }

    /**
     * Prints var with the labels[7] suffix, then each non-null field one level deeper under
     * labels[5] or labels[6], and ends with a blank line.
     */
    public void print(java.io.PrintStream ps, String var, int level) {
        indent(ps, level);
        ps.println(var + labels[7]);
        if (extension_attribute_type != null) {
            extension_attribute_type.print(ps, labels[5], level + 1);
        }
        if (extension_attribute_value != null) {
            extension_attribute_value.print(ps, labels[6], level + 1);
        }
        indent(ps, level);
        ps.println("");
    }

    /**
     * Indexes in use: 0 and 2 label range errors, 1, 3 and 4 label missing elements, 5 and 6 name
     * the fields in print, and 7 is the print heading suffix.
     */
    private static final String[] labels;

    // Builds the label table by XOR-decoding each stored string in turn
    static {
        String s = "";
        // step records how many strings have been stored, and slot is the array index that the
        // next string fills.
        int step = -1;
        String[] table = new String[8];
        int slot = 0;
        decoding:
        while (true) {
            char chars[] = s.toCharArray();
            int len = chars.length;
            int pos = 0;
            boolean pending = len <= 1;
            while (true) {
                if (pending) {
                    int next = pos;
                    while (true) {
                        char c = chars[pos];
                        int keyIndex = next % 5;
                        // Each character is XORed with one of five constants, chosen by its index
                        // modulo 5.
                        chars[pos] = (char)(c ^ (keyIndex == 0 ? 117 : keyIndex == 1 ? 84 : keyIndex == 2 ? 43 : keyIndex == 3 ? 37 : 98));
                        next++;
                        if (len != 0)
                            break;
                        pos = len;
                    }
                    pos = next;
                    pending = false;
                    continue;
                }
                if (len <= pos)
                    break;
                pending = true;
            }
            String value = (new String(chars)).intern();
            // Each case stores the string in the current slot and moves on to the next one; case 6
            // fills slot 7 and leaves the loop, so slots 0 through 7 are filled in order.
            switch(step)
            {
                default:
                    table[slot] = value;
                    s = "";
                    step = 0;
                    slot = 1;
                    break;

                case 0:
                    table[slot] = value;
                    s = "";
                    step = 1;
                    slot = 2;
                    break;

                case 1:
                    table[slot] = value;
                    s = "";
                    step = 2;
                    slot = 3;
                    break;

                case 2:
                    table[slot] = value;
                    s = "";
                    step = 3;
                    slot = 4;
                    break;

                case 3:
                    table[slot] = value;
                    s = "";
                    step = 4;
                    slot = 5;
                    break;

                case 4:
                    table[slot] = value;
                    s = "";
                    step = 5;
                    slot = 6;
                    break;

                case 5:
                    table[slot] = value;
                    slot = 7;
                    s = "";
                    step = 6;
                    break;

                case 6:
                    table[slot] = value;
                    break decoding;
            }
        }
        labels = table;
        setKey(RuntimeKey.key);
    }
}
