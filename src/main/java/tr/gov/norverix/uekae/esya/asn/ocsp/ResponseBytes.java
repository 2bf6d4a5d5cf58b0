/*
 * Pairs an object identifier naming a response type with the octet string carrying that response,
 * and converts the pair to and from a BER SEQUENCE. Both fields are required. encode writes
 * response, then responseType, then the SEQUENCE header. decode reads them in the opposite order,
 * which is their order on the wire, checking the tags one by one. Missing fields raise
 * Asn1MissingRequiredException named by entries of labels, which the static initializer fills once
 * per class load and print also uses.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class ResponseBytes extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required. decode matches it by universal primitive tag 6 (OBJECT IDENTIFIER).
     */
    public Asn1ObjectIdentifier responseType;
    /**
     * Required. decode matches it by universal primitive tag 4 (OCTET STRING). The bytes are kept
     * as one opaque value, and this class does not parse them.
     */
    public Asn1OctetString response;

    public ResponseBytes() {
        init();
    }

    public ResponseBytes(Asn1ObjectIdentifier value1, Asn1OctetString value2) {
        this.responseType = value1;
        this.response = value2;
    }

    /**
     * Wraps the arc numbers in an Asn1ObjectIdentifier and the raw bytes in an Asn1OctetString, so
     * callers need not build the runtime types themselves.
     */
    public ResponseBytes(int[] value1, byte[] value2) {
        this.responseType = new Asn1ObjectIdentifier(value1);
        this.response = new Asn1OctetString(value2);
    }

    public void init() {
        responseType = null;
        response = null;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
        int _total_size = 0;
        boolean branchFlag = _ocspValues.branchFlag;

        if (response != null) {
            int _size1 = response.encode(_buf, true);
            _total_size += _size1;
            if (branchFlag) {
                throw new Asn1MissingRequiredException(labels[1]);
            }
        } else {
            // A null response throws before any bytes are written.
            throw new Asn1MissingRequiredException(labels[1]);
        }
        if (responseType != null) {
            int _size1 = responseType.encode(_buf, true);
            _total_size += _size1;
            if (branchFlag) {
                throw new Asn1MissingRequiredException(labels[0]);
            }
        } else {
            // A null responseType throws after the response bytes are already in the buffer.
            throw new Asn1MissingRequiredException(labels[0]);
        }
        if (explicit) {
            _total_size += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_size);
        }
        return _total_size;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        boolean branchFlag = _ocspValues.branchFlag;

        int explicitLen = (explicit) ? matchTag(_buf, Asn1Tag.SEQUENCE) : implicitLen;
        // Clears both fields so a failed or repeated decode leaves no value from an earlier call.
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_buf, explicitLen);
        IntHolder l = new IntHolder();

        if (context.matchElemTag((short) 0, (short) 0, 6, l, false)) {
            responseType = new Asn1ObjectIdentifier();
            responseType.decode(_buf, true, l.value);
            if (branchFlag) {
                throw new Asn1MissingRequiredException(_buf, labels[3]);
            }
        } else {
            throw new Asn1MissingRequiredException(_buf, labels[3]);
        }
        if (context.matchElemTag((short) 0, (short) 0, 4, l, false)) {
            response = new Asn1OctetString();
            response.decode(_buf, true, l.value);
            if (branchFlag) {
                throw new Asn1MissingRequiredException(_buf, labels[2]);
            }
        } else {
            throw new Asn1MissingRequiredException(_buf, labels[2]);
        }
        // If content remains after both fields and its next tag is OBJECT IDENTIFIER or OCTET
        // STRING, a field is repeated or misordered, and Asn1SeqOrderException is thrown. Other
        // leftover tags are not rejected here.
        if (!context.expired()) {
            Asn1Tag tag = _buf.peekTag();
            boolean is_in_the_sequence = (tag.equals((short) 0, (short) 0, 6) || tag.equals((short) 0, (short) 0, 4));
            if (is_in_the_sequence) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public void print(java.io.PrintStream ps, String name, int indlev) {
        // Prints the name followed by labels[6], then responseType under labels[5] and response
        // under labels[4] one level deeper, each only when non-null, then an indented blank line.
        indent(ps, indlev);
        ps.println(name + labels[6]);
        try {
            if (responseType != null) {
                responseType.print(ps, labels[5], indlev + 1);
            }
        } catch (Asn1MissingRequiredException mre) {
            throw mre;
        }
        try {
            if (response != null) {
                response.print(ps, labels[4], indlev + 1);
            }
        } catch (Asn1MissingRequiredException mre) {
            throw mre;
        }
        indent(ps, indlev);
        ps.println("");
    }

    static final private String[] labels;

    static {

        // Each pass XORs the characters of tag with a key that cycles by position through five
        // values (i % 5), interns the result and stores it at slot index. The first pass runs with
        // state -1 and writes slot 0 through the default branch, and states 0 to 4 write slots 1
        // to 5. State 5 writes slot 6, publishes the seven-entry array as labels and calls setKey.
        String[] strings = new String[7];
        String tag = "";
        int index = 0, state = -1;

        decoding:
        for (;;) {

            char orig[] = tag.toCharArray();
            char code[] = orig;
            int len = code.length;
            boolean condition = false;
            int i = 0;

            // strings of at most one character are XORed before the length check
            if (len <= 1) {
                condition = true;
            }

            // The inner loop uses condition to switch between changing the character at i and
            // checking whether i has reached len. The string is interned only once every position
            // has been XORed.
            for (;;) {

                if (condition) {

                    int keyChar = 'A';

                    switch (i % 5) {
                        case 0:
                            keyChar = 2;
                            break;
                        case 1:
                            keyChar = 34;
                            break;
                        case 2:
                            keyChar = 16;
                            break;
                        case 3:
                            keyChar = 43;
                            break;
                        case 4:
                            keyChar = 105;
                    }

                    code[i] ^= keyChar;
                    i++;
                    condition = false;
                    continue;
                }

                if (len > i) {
                    condition = true;
                    continue;
                }

                String s = (new String(code)).intern();

                switch (state) {
                    case 0:
                        strings[index] = s;
                        index = 2;
                        state++;
                        tag = "";
                        continue decoding;
                    case 1:
                        strings[index] = s;
                        index = 3;
                        state++;
                        tag = "";
                        continue decoding;
                    case 2:
                        strings[index] = s;
                        index = 4;
                        state++;
                        tag = "";
                        continue decoding;
                    case 3:
                        strings[index] = s;
                        index = 5;
                        state++;
                        tag = "";
                        continue decoding;
                    case 4:
                        strings[index] = s;
                        index = 6;
                        state++;
                        tag = "";
                        continue decoding;
                    case 5:
                        strings[index] = s;
                        labels = strings;
                        setKey(KeyConstants.KeyIdentifiers);
                        break decoding;
                    default:
                        strings[index] = s;
                        index = 1;
                        state++;
                        tag = "";
                        continue decoding;
                }
            }

        }
    }
}
