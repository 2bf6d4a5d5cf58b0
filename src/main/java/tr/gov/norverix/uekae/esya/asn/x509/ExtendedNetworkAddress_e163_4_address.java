/*
 * Holds one ASN.1 SEQUENCE of a required number and an optional sub-address, both numeric strings,
 * and converts it to and from BER. decode reads the [0] number and then an optional [1]
 * sub_address, enforces sizes of 1 to 15 and 1 to 40 characters, and checks the bytes each element
 * consumed. encode applies the same limits, writes sub_address before number and adds the SEQUENCE
 * header last. Error and print labels come from a string table built once in the static
 * initializer. The static flag AlgorithmIdentifier.forceMissingRequired is shared state that makes
 * both directions fail with a missing-required error even when number is present.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Callers read and write the public fields directly, and either may be null, but encode rejects a
 * null number.
 */
public class ExtendedNetworkAddress_e163_4_address extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Nine labels indexed by position: decode uses 0 to 2, print uses 3 to 5 and encode uses 6 to
     * 8.
     */
    private static final String[] stringTable;

    static {
        // Each pass of the outer loop transforms x one character at a time, interns the result and
        // stores it in s[j]. The i and j counters fill slots 0 through 8 in order, and the pass
        // that fills slot 8 leaves the loop.
        String[] s = new String[9];
        {
            int i = -1, j = 0;
            String x = "";
            outer:
            for (;;) {
                char[] ac = x.toCharArray();
                int k = ac.length, l = 0;
                // set when the character at index l has to be decoded next
                boolean decodeNext = k <= 1;
                for (;;) {
                    if (decodeNext) {
                        int i1 = l;
                        for (;;) {
                            int j1 = ac[l];
                            // The XOR constant is chosen by the character's index mod 5, so
                            // characters five positions apart share a constant.
                            switch (i1 % 5) {
                                case 0:
                                    ac[l] = (char)(j1 ^ 0xd);
                                    break;
                                case 1:
                                    ac[l] = (char)(j1 ^ 0x32);
                                    break;
                                case 2:
                                    ac[l] = (char)(j1 ^ 0x79);
                                    break;
                                case 3:
                                    ac[l] = (char)(j1 ^ 0x6f);
                                    break;
                                default:
                                    ac[l] = (char)(j1 ^ 0x54);
                                    break;
                            }
                            i1++;
                            if (k != 0) break;
                            l = k;
                        }
                        // One character is handled per entry here; l then moves past it, and the k
                        // <= l test below decides whether another character remains.
                        l = i1;
                        decodeNext = false;
                        continue;
                    }
                    // Once l reaches the array length, the string is complete and goes into the
                    // next slot.
                    if (k <= l) {
                        x = new String(ac).intern();
                        if (0 == i) {
                            s[j] = x;
                            x = "";
                            i = 1;
                            j = 2;
                        } else {
                            if (1 == i) {
                                s[j] = x;
                                x = "";
                                i = 2;
                                j = 3;
                            } else if (2 == i) {
                                s[j] = x;
                                x = "";
                                i = 3;
                                j = 4;
                            } else if (3 == i) {
                                s[j] = x;
                                x = "";
                                i = 4;
                                j = 5;
                            } else if (4 == i) {
                                s[j] = x;
                                x = "";
                                i = 5;
                                j = 6;
                            } else if (5 == i) {
                                s[j] = x;
                                x = "";
                                i = 6;
                                j = 7;
                            } else if (6 == i) {
                                s[j] = x;
                                x = "";
                                i = 7;
                                j = 8;
                            } else if (7 == i) {
                                s[j] = x;
                                break outer;
                            } else {
                                s[j] = x;
                                x = "";
                                i = 0;
                                j = 1;
                            }
                        }
                        continue outer;
                    }
                    decodeNext = true;
                }
            }
        }

        stringTable = s;
        setKey(KeyHolder.KeyIdentifiers);
    }
    /**
     * Encoded as context tag [0]; it is required and must hold 1 to 15 characters.
     */
    public Asn1NumericString number;
    /**
     * Encoded as context tag [1]; null means absent, and when present it must hold 1 to 40
     * characters.
     */
    public Asn1NumericString sub_address;

    /**
     * Both fields start null through init, so the object must be filled or decoded before encode
     * can succeed.
     */
    public ExtendedNetworkAddress_e163_4_address() {
        init();
    }

    /**
     * sub_address stays null, so encode omits the [1] element.
     */
    public ExtendedNetworkAddress_e163_4_address(Asn1NumericString number) {
        this.number = number;
    }

    public ExtendedNetworkAddress_e163_4_address(Asn1NumericString number, Asn1NumericString sub_address) {
        this.number = number;
        this.sub_address = sub_address;
    }

    /**
     * The string is wrapped without a size check; the 1 to 15 limit is enforced only by encode and
     * decode.
     */
    public ExtendedNetworkAddress_e163_4_address(String number) {
        this.number = new Asn1NumericString(number);
    }

    public ExtendedNetworkAddress_e163_4_address(String number, String sub_address) {
        this.number = new Asn1NumericString(number);
        this.sub_address = new Asn1NumericString(sub_address);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int _length)
            throws Asn1Exception, IOException {
        // With explicit set, the outer SEQUENCE tag is read here and its length becomes the
        // content length; otherwise the caller has already consumed the tag and passes the length
        // in _length.
        int totalLength;
        if (explicit) {
            try {
                totalLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception asn1Exception) {
                throw asn1Exception;
            }
        } else {
            totalLength = _length;
        }
        // Clearing first stops a reused instance from keeping a sub_address from an earlier decode
        // when the new input lacks one.
        init();
        Asn1BerDecodeContext  decodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, totalLength);
        IntHolder byteLength = new IntHolder();
        // Matches context tag [0] (class 128, form 0, id 0) within the content, and byteLength
        // receives that element's length.
        if (decodeContext.matchElemTag((short)128, (short)0, 0, byteLength, true)) {
            // The byte count is taken before decoding, so the bytes actually consumed can be
            // compared with the declared length.
            int counter = asn1BerDecodeBuffer.getByteCount();

            number = new Asn1NumericString();
            // Passing false decodes implicitly, because the [0] tag takes the place of the
            // NumericString tag.
            number.decode(asn1BerDecodeBuffer, false, byteLength.value);

            // For example, a 16-digit number has length 16 and fails here, and so does an empty
            // one with length 0.
            if (number.getLength() < 1 ||
                number.getLength() > 15) {
                throw new Asn1ConsVioException(stringTable[0], number.getLength());
            }

            int currentByteCount = asn1BerDecodeBuffer.getByteCount() - counter;
            // Fails when the declared element length differs from what the string decoder read,
            // unless the holder reports -9999.
            if (currentByteCount != byteLength.value &&
                byteLength.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        } else {
            // Without a [0] element at the start of the content, the whole value is rejected.
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, stringTable[2]);
        }
        // When this shared static flag is set, decoding fails here even though number was read
        // successfully.
        if (AlgorithmIdentifier.forceMissingRequired) {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, stringTable[2]);
        }
        // If the next tag is not [1], sub_address is simply left null.
        if (decodeContext.matchElemTag((short)128, (short)0, 1, byteLength, true)) {
            int counter = asn1BerDecodeBuffer.getByteCount();

            sub_address = new Asn1NumericString();
            sub_address.decode(asn1BerDecodeBuffer, false, byteLength.value);

            if (sub_address.getLength() < 1 ||
                sub_address.getLength() > 40) {
                throw new Asn1ConsVioException(stringTable[1], sub_address.getLength());
            }

            int currentByteCount = asn1BerDecodeBuffer.getByteCount() - counter;
            if (currentByteCount != byteLength.value &&
                byteLength.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        // Leftover content whose next tag is [0] or [1] means a repeated or out-of-order field;
        // other trailing tags pass without error.
        if (!decodeContext.expired()) {
            Asn1Tag asn1Tag = asn1BerDecodeBuffer.peekTag();
            if (asn1Tag.equals((short)128, (short)0, 0) ||
                asn1Tag.equals((short)128, (short)0, 1)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
            throws Asn1Exception {
        int totalLength = 0;
        int contentLength = 0;
        // sub_address is written before number, and the SEQUENCE header comes after both because
        // it needs their summed length; a null sub_address writes nothing.
        if (sub_address != null) {
            if (sub_address.getLength() >= 1 &&
                sub_address.getLength() <= 40) {
                contentLength = sub_address.encode(asn1BerEncodeBuffer, false);
                // Example: a 4-digit sub-address with a one-byte tag and a one-byte length adds 4
                // + 2 = 6 to totalLength.
                totalLength += contentLength + asn1BerEncodeBuffer.encodeTagAndLength((short)128, (short)0, 1, contentLength);
            } else {
                // Out-of-range sizes are rejected before anything for this field is written.
                throw new Asn1ConsVioException(stringTable[6], sub_address.getLength());
            }
        }
        if (number != null) {
            if (number.getLength() >= 1 &&
                number.getLength() <= 15) {
                contentLength = number.encode(asn1BerEncodeBuffer, false);
                totalLength += contentLength + asn1BerEncodeBuffer.encodeTagAndLength((short)128, (short)0, 0, contentLength);
                // With the shared flag set, encoding fails after number has already been written
                // to the buffer.
                if (AlgorithmIdentifier.forceMissingRequired) {
                    throw new Asn1MissingRequiredException(stringTable[8]);
                }
                // Only the explicit form adds the SEQUENCE tag and length; for implicit use the
                // caller wraps the content in its own tag.
                if (explicit) {
                    totalLength += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
                }
            } else {
                throw new Asn1ConsVioException(stringTable[7], number.getLength());
            }
        } else {
            throw new Asn1MissingRequiredException(stringTable[8]);
        }
        return totalLength;
    }

    @Override
    public boolean equals(Object other) {
        // Apart from identity, objects are equal when both fields match, and two null fields count
        // as equal.
        if (this == other) {
            return true;
        }
        try {
            if (!(other instanceof ExtendedNetworkAddress_e163_4_address)) {
                return false;
            }
        } catch (Asn1ConsVioException asn1ConsVioException) {
            throw asn1ConsVioException;
        }
        ExtendedNetworkAddress_e163_4_address that = (ExtendedNetworkAddress_e163_4_address) other;
        try {
            if (number == null) {
                if (that.number != null) {
                    return false;
                }
            } else if (!number.equals(that.number)) {
                return false;
            }
        } catch (Asn1ConsVioException asn1ConsVioException) {
            try {
                throw asn1ConsVioException;
            } catch (Asn1ConsVioException asn1ConsVioException1) {
                throw asn1ConsVioException1;
            }
        }
        try {
            if (sub_address == null) {
                if (that.sub_address != null) {
                    return false;
                }
            } else if (!sub_address.equals(that.sub_address)) {
                return false;
            }
        } catch (Asn1ConsVioException asn1ConsVioException) {
            throw asn1ConsVioException;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: both fields null gives 1, and only number set gives 31 + number.hashCode().
        // Objects that equals accepts get equal codes, because both methods use the same two
        // fields.
        int hashcode = 1;
        if (number != null) {
            hashcode = hashcode * 31 + number.hashCode();
        }
        if (sub_address != null) {
            hashcode = hashcode * 31 + sub_address.hashCode();
        }
        return hashcode;
    }

    /**
     * Used by the no-argument constructor and at the start of decode.
     */
    public void init() {
        number = null;
        sub_address = null;
    }

    @Override
    public void print(PrintStream out, String fieldName, int indentLvl) {
        // Prints the field name and a table label at indentLvl, then each non-null field one level
        // deeper.
        try {
            indent(out, indentLvl);
            out.println(fieldName + stringTable[4]);
            if (number != null) {
                number.print(out, stringTable[3], indentLvl + 1);
            }
        } catch (Asn1ConsVioException asn1ConsVioException) {
            throw asn1ConsVioException;
        }
        try {
            if (sub_address != null) {
                sub_address.print(out, stringTable[5], indentLvl + 1);
            }
        } catch (Asn1ConsVioException asn1ConsVioException) {
            throw asn1ConsVioException;
        }
        // The closing line is printed at the outer level whether or not any field was printed.
        indent(out, indentLvl);
        out.println("");
    }
}
