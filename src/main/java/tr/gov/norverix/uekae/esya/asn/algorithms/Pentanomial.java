/*
 * Maps an ASN.1 SEQUENCE of three required INTEGERs, k1, k2 and k3, to and from BER through the
 * asn1j runtime. decode resets the fields with init, then reads the three integers in order inside
 * a context bounded by the sequence length. encode writes them back from last to first, so the
 * outer header put in front last leaves them in the order k1, k2, k3. print dumps the non-null
 * fields as an indented block, using names from the label table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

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

public class Pentanomial extends Asn1Type {
    private static final long serialVersionUID = 55L;


    public Pentanomial() {
        init();
    }

    /**
     * Wraps each long in a new Asn1Integer; init is not called here because all three fields are
     * set directly.
     */
    public Pentanomial(long value1, long value2, long value3) {
        k1 = new Asn1Integer(value1);
        k2 = new Asn1Integer(value2);
        k3 = new Asn1Integer(value3);
    }

    /**
     * Stores the given objects as they are, so nulls are accepted here and only rejected when
     * encode reaches that field.
     */
    public Pentanomial(Asn1Integer k1, Asn1Integer k2, Asn1Integer k3) {
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        boolean dec = _algorithmsValues.controlFlag;
        // With explicit set, the outer SEQUENCE tag and length are read and that length replaces
        // implicitLength; otherwise the caller has already consumed the tag and passes the content
        // length.
        if (explicit) {
            try {
                implicitLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception error) {
                throw error;
            }
        }
        // Clearing first means a failed decode leaves unread fields null instead of keeping values
        // from an earlier use of this object.
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, implicitLength);
        IntHolder elemLength = new IntHolder();

        // Each element must carry the universal INTEGER tag (class 0, primitive, number 2); a
        // missing or different tag raises Asn1MissingRequiredException, since none of the three
        // fields is optional.
        if (!context.matchElemTag((short)0, (short)0, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[5]);
        }
        k1 = new Asn1Integer();
        k1.decode(decodeBuffer, true, elemLength.value);
        if (dec) {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[5]);
        }

        if (!context.matchElemTag((short)0, (short)0, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[4]);
        }
        k2 = new Asn1Integer();
        k2.decode(decodeBuffer, true, elemLength.value);
        if (dec) {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[4]);
        }

        if (!context.matchElemTag((short)0, (short)0, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[3]);
        }
        k3 = new Asn1Integer();
        k3.decode(decodeBuffer, true, elemLength.value);
        if (dec) {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[3]);
        }

        // After all three are read, another INTEGER still inside the sequence means an extra
        // element and is reported as a sequence-order error; any other trailing tag is left
        // unread.
        if (!context.expired()) {
            Asn1Tag tag = decodeBuffer.peekTag();
            if (tag.equals((short)0, (short)0, 2)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        boolean enc = _algorithmsValues.controlFlag;
        // bytes accumulates the total written; for k1=k2=k3=1 each INTEGER takes 3 bytes, so bytes
        // is 9 before the header and 11 after a two-byte SEQUENCE header when explicit.
        int bytes = 0;
        int seqBytes = 0;

        // Fields are encoded from last to first because each one is put in front of what is
        // already written; a null field stops encoding with an error, after any later fields have
        // already gone into the buffer.
        if (k3 == null) {
            try {
                throw new Asn1MissingRequiredException(labels[1]);
            } catch (Asn1Exception Asn1Missingerror) {
                throw Asn1Missingerror;
            }
        }
        bytes = this.k3.encode(encodeBuffer, true);
        if (enc)
            throw new Asn1MissingRequiredException(labels[1]);
        if (k2 == null) {
            try {
                throw new Asn1MissingRequiredException(labels[2]);
            } catch (Asn1Exception Asn1Missingerror) {
                throw Asn1Missingerror;
            }
        }
        bytes += this.k2.encode(encodeBuffer, true);
        if (enc)
            throw new Asn1MissingRequiredException(labels[2]);
        if (k1 == null) {
            try {
                throw new Asn1MissingRequiredException(labels[0]);
            } catch (Asn1Exception Asn1Missingerror) {
                throw Asn1Missingerror;
            }
        }
        bytes += this.k1.encode(encodeBuffer, true);
        if (enc)
            throw new Asn1MissingRequiredException(labels[0]);
        // The SEQUENCE header is added only when explicit; an implicit caller writes its own tag
        // around the returned length.
        if (explicit) {
            seqBytes = encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytes);
            bytes += seqBytes;
        }
        return bytes;
    }

    /**
     * Called by the no-argument constructor and at the start of decode.
     */
    public void init() {
        k1 = null;
        k2 = null;
        k3 = null;
    }

    @Override
    public void print(PrintStream outStream, String varName, int indentLevel) {
        try {
            // Prints a header line, then each non-null field one level deeper, then a closing
            // brace; null fields are skipped without error.
            indent(outStream, indentLevel);
            outStream.println(varName + labels[9]);
            if(k1 != null)
                k1.print(outStream, labels[8], indentLevel + 1);
        } catch (Asn1MissingRequiredException Asn1Missingerror) {
            throw Asn1Missingerror;
        }

        try {
            if(k2 != null)
                k2.print(outStream, labels[6], indentLevel + 1);
        } catch (Asn1MissingRequiredException Asn1Missingerror) {
            throw Asn1Missingerror;
        }

        try {
            if(k3 != null)
                k3.print(outStream, labels[7], indentLevel + 1);
        } catch (Asn1MissingRequiredException Asn1Missingerror) {
            throw Asn1Missingerror;
        }
        indent(outStream, indentLevel);
        outStream.println("}");
    }

    /**
     * Public and possibly null; encode requires all three to be set.
     */
    public Asn1Integer k1;
    public Asn1Integer k2;
    public Asn1Integer k3;
    private static final String[] labels;

    static {
        // labels are stored XOR-masked and unmasked here
        String[] masked = { "", "", "", "", "", "", "", "", "", "" };
        String[] unmasked = new String[10];
        // Each character is XORed with one of five key values chosen by its index modulo 5, and
        // the result is interned before the array is published to labels.
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int k = j % 5;
                chars[j] = (char) (chars[j] ^ (k == 0 ? 114 : k == 1 ? 78 : k == 2 ? 18 : k == 3 ? 7 : 8));
            }
            unmasked[n] = new String(chars).intern();
        }
        labels = unmasked;
        setKey(LicenseKey.value);
    }
}
