/*
 * Holds and BER-codes a three-field ASN.1 sequence: an integer m, an object identifier basis, and
 * an open-type parameters value that takes whatever element comes next. Decode matches the fields
 * in order inside the length given by the SEQUENCE header. Encode writes them in reverse order and
 * adds that header last when explicit. Both methods read a shared flag from _algorithmsValues once
 * on entry; when it is set, each throws a missing-required error right after handling its first
 * field, so no complete result comes back. Error texts and print labels come from a six-entry
 * table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Characteristic_two extends Asn1Type {
    /**
     * <!-- begin-asn1-type -->
     * <pre><b>Characteristic-two ::= SEQUENCE
     * {
     * 	   m INTEGER,
     * 	   basis OBJECT IDENTIFIER,
     * 	   parameters ANY
     * }
     * </pre><!-- end-asn1-type -->
     *
     */
    private static final long serialVersionUID = 55L;

    /**
     * Required; decode accepts any integer value with no range check, and encode only checks it
     * for null.
     */
    public Asn1Integer m;
    /**
     * Decoded only when the element after m carries the universal OBJECT IDENTIFIER tag (6).
     */
    public Asn1ObjectIdentifier basis;
    /**
     * Takes any single element; decode does not check its tag.
     */
    public Asn1OpenType parameters;

    /**
     * All three fields start null, so encode fails until each one is set.
     */
    public Characteristic_two() {
        init();
    }

    /**
     * Builds m and basis from raw values and keeps the given open-type object as it is.
     */
    public Characteristic_two(long mvalue, int[] basisvalue, Asn1OpenType openTypePara) {
        m = new Asn1Integer(mvalue);
        basis = new Asn1ObjectIdentifier(basisvalue);
        this.parameters = openTypePara;
    }

    /**
     * Stores the references without validation; encode later checks only for null.
     */
    public Characteristic_two(Asn1Integer m, Asn1ObjectIdentifier basis, Asn1OpenType parameters) {
        this.m = m;
        this.basis = basis;
        this.parameters = parameters;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implTag)
            throws Asn1Exception, IOException {
        // When the shared flag is set, decoding stops with a missing-element error
        boolean flowFlag = _algorithmsValues.flowFlag;

        int bufferEnd = 0;

        // Match header
        try {
            // When explicit, matchTag consumes the SEQUENCE header and yields the content length;
            // otherwise implTag is taken as that length.
            if (explicit)
                bufferEnd = matchTag(buffer, Asn1Tag.SEQUENCE);
            else
                bufferEnd = implTag;
        } catch (Asn1Exception ex1) {
            throw ex1;
        }

        // Clears values left from an earlier decode so they cannot mix with new ones.
        init();

        // The context bounds field matching to bufferEnd, and xLen receives each matched element's
        // content length.
        Asn1BerDecodeContext xContext = new Asn1BerDecodeContext(buffer, bufferEnd);
        IntHolder xLen = new IntHolder();

        // Decode field m

        if (!xContext.matchElemTag((short) 0, (short) 0, 2, xLen, false))
            throw new Asn1MissingRequiredException(buffer, "");
        else {

            try {
                // m must come first with the INTEGER tag (2); otherwise the matchElemTag check
                // above raises a missing-required error.
                m = new Asn1Integer();
                m.decode(buffer, true, xLen.value);
            } catch (Asn1Exception ex1) {
                throw ex1;
            }
            // The flag is tested after the field is decoded, so the buffer has already moved past
            // m when the error is thrown.
            if (flowFlag)
                throw new Asn1MissingRequiredException(buffer, "");
        }

        // Decode field basis

        if (!xContext.matchElemTag((short) 0, (short) 0, 6, xLen, false))
            throw new Asn1MissingRequiredException(buffer, messages[0]);
        else {

            try {
                basis = new Asn1ObjectIdentifier();
                basis.decode(buffer, true, xLen.value);
            } catch (Asn1Exception ex1) {
                throw ex1;
            }
            if (flowFlag)
                throw new Asn1MissingRequiredException(buffer, messages[0]);
        }

        // Decode field parameters

        if (xContext.expired())
          throw new Asn1MissingRequiredException(buffer);
        else {

            // Any element left inside the context is taken as parameters; an empty remainder means
            // the required field is absent.
            try {
                parameters = new Asn1OpenType();
                // explicit is true here, so the open type reads the element's own header instead
                // of relying on the length argument.
                parameters.decode(buffer, true, 0);
            } catch (Asn1Exception ex1) {
                throw ex1;
            }
            if (flowFlag)
                throw new Asn1MissingRequiredException(buffer);
        }

        // Leftover content starting with an INTEGER or OBJECT IDENTIFIER tag means a field was
        // repeated or misplaced, so it is reported as a sequence-order error; anything else is
        // left unread.
        if (!xContext.expired()) {
            Asn1Tag nextTag = buffer.peekTag();
            if (nextTag.equals((short) 0, (short) 0, 2)
                    || nextTag.equals((short) 0, (short) 0, 6))
                throw new Asn1SeqOrderException();
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        // When the shared flag is set, encoding stops with a missing-element error
        boolean flowFlag = _algorithmsValues.flowFlag;
        // Fields are written in reverse order (parameters, basis, then m), and each encode adds
        // its byte count to totalLength.
        int totalLength = 0;

        if (parameters == null)
            throw new Asn1MissingRequiredException(messages[1]);
        else {
            // The open type writes its stored element; only a null value is rejected, never its
            // contents.
            totalLength += parameters.encode(buffer, true);
        }
        if (flowFlag)
            throw new Asn1MissingRequiredException(messages[1]);

        if (basis == null)
            throw new Asn1MissingRequiredException(messages[2]);
        else {
            totalLength += basis.encode(buffer, true);
        }
        if (flowFlag)
            throw new Asn1MissingRequiredException(messages[2]);

        // m is written last among the fields, so its bytes come first in the finished sequence.
        if (m == null)
            throw new Asn1MissingRequiredException("");
        else {
            totalLength += m.encode(buffer, true);
        }
        if (flowFlag)
            throw new Asn1MissingRequiredException("");

        // Only the explicit form gets a SEQUENCE tag and length covering totalLength, and the
        // returned value then includes that header.
        if (explicit) {
            totalLength +=
                    buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }

    public void init() {
        m = null;
        basis = null;
        parameters = null;
    }

    /**
     * Prints the heading at the given level, then each non-null field in declaration order one
     * level deeper, then a blank line at the original level.
     */
    @Override
    public void print(PrintStream out, String varName, int level) {
        try {
            indent(out, level);
            out.println(varName + messages[5]);
            if (m != null)
                m.print(out, "", level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (basis != null)
                basis.print(out, messages[4], level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (parameters != null)
                parameters.print(out, messages[3], level + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        indent(out, level);
        out.println("");
    }

    /**
     * Decode uses index 0 when basis is missing, encode uses 1 and 2 for missing parameters and
     * basis, and print uses 3 to 5 for labels and the heading.
     */
    private static final String[] messages;

    static {
        // Builds each entry by XOR-ing every character of a source string with a key picked by the
        // index modulo 5. nIndex starts at -1, so the default branch fills slot 0, each case fills
        // the next slot, and case 4 fills slot 5 and leaves the outer loop.
        String[] infoArr = new String[6];
        int nIndex = -1;

        String str = "";

        char[] str_chars;
        int first_idx = 0;
        int last_idx = 0;
        boolean str_length_less_two;
        char multiplier;

        decoding:
        while (true) {
            str_length_less_two = false;
            str_chars = str.toCharArray();

            if ((last_idx = str_chars.length) <= 1)
                str_length_less_two = true;

            first_idx = 0;

            // With the flag set, one character is transformed and first_idx advances; with it
            // clear, the loop checks whether characters remain and stops once first_idx reaches
            // last_idx.
            while (true) {
                if (str_length_less_two) {
                    // XOR the next character with a five-value rolling key
                    multiplier = str_chars[first_idx];
                    multiplier = (char) (multiplier ^ (first_idx % 5 == 0 ? 16
                            : (first_idx % 5 == 1 ? 42
                            : (first_idx % 5 == 2 ? 16
                            : (first_idx % 5 == 3 ? 40
                            : 117)))));
                    str_chars[first_idx] = multiplier;
                    first_idx++;
                    str_length_less_two = false;
                    continue;
                }
                if (last_idx > first_idx) {
                    str_length_less_two = true;
                    continue;
                }
                String str4 = new String(str_chars);
                // Interning makes each stored entry the canonical String instance.
                str4 = str4.intern();

                switch (nIndex) {
                    case 0:
                        infoArr[1] = str4;
                        str = "";
                        nIndex = 1;
                        break;
                    case 1:
                        infoArr[2] = str4;
                        str = "";
                        nIndex = 2;
                        break;
                    case 2:
                        infoArr[3] = str4;
                        str = "";
                        nIndex = 3;
                        break;
                    case 3:
                        infoArr[4] = str4;
                        str = "";
                        nIndex = 4;
                        break;
                    case 4:
                        infoArr[5] = str4;
                        break decoding;
                    default:
                        infoArr[0] = str4;
                        str = "";
                        nIndex = 0;
                }
                break;
            }
        }
        // Assigned only once all six slots have been filled.
        messages = infoArr;
        setKey(AlgorithmKeys.key);
    }
}
