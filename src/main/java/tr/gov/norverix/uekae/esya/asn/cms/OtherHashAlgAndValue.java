/*
 * Encodes and decodes a BER SEQUENCE holding a hash algorithm identifier followed by the hash
 * value as an OCTET STRING, both required. decode optionally matches the outer SEQUENCE tag,
 * clears both fields, reads the algorithm and then the value by their tags, and rejects leftover
 * content that starts with either tag. encode writes the value first and the algorithm second,
 * then the SEQUENCE header over both. OtherHash decodes and encodes this type as its second
 * alternative, always passing explicit true.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * ASN.1 type OtherHashAlgAndValue definition.
 */

public class OtherHashAlgAndValue extends Asn1Type {
    private static final long serialVersionUID = 55L;
    private static final String[] elementNames;
    /**
     * Required; decode reads it first, encode writes it after hashValue.
     */
    public AlgorithmIdentifier hashAlgorithm;
    public Asn1OctetString hashValue;

    public OtherHashAlgAndValue() {
        init();
    }

    /**
     * Stores both references as given; nulls surface only in encode.
     */
    public OtherHashAlgAndValue(AlgorithmIdentifier hashAlgorithm, Asn1OctetString hashValue) {
        this.hashAlgorithm = hashAlgorithm;
        this.hashValue = hashValue;
    }

    /**
     * Wraps the raw digest bytes in an OCTET STRING value.
     */
    public OtherHashAlgAndValue(AlgorithmIdentifier hashAlgorithm, byte[] hashValue) {
        this.hashAlgorithm = hashAlgorithm;
        this.hashValue = new Asn1OctetString(hashValue);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // With explicit false the caller has read the tag and passes the content length; with
        // explicit true the SEQUENCE tag is matched here and yields the length.
        int expectedTag = implicitLength;
        if (explicit) {
            try {
                expectedTag = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // Clearing first means a failed decode leaves null fields, not values from an earlier
        // decode.
        init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, expectedTag);
        IntHolder intHolder = new IntHolder();
        try {
            // AlgorithmIdentifier arrives as a nested universal constructed SEQUENCE, tag (0, 32,
            // 16), and must be the first component.
            if (asn1BerDecodeContext.matchElemTag((short) 0, (short) 32, 16, intHolder, false)) {
                this.hashAlgorithm = new AlgorithmIdentifier();
                this.hashAlgorithm.decode(asn1BerDecodeBuffer, true, intHolder.value);
            } else {
                try {
                    throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[6]);
                } catch (Asn1Exception e2) {
                    throw e2;
                }
            }
            try {
                // The value must be a universal primitive OCTET STRING, tag (0, 0, 4), directly
                // after the algorithm.
                if (asn1BerDecodeContext.matchElemTag((short) 0, (short) 0, 4, intHolder, false)) {
                    this.hashValue = new Asn1OctetString();
                    this.hashValue.decode(asn1BerDecodeBuffer, true, intHolder.value);
                } else {
                    try {
                        throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[5]);
                    } catch (Asn1Exception e3) {
                        throw e3;
                    }
                }
                try {
                    // Leftover content starting with a SEQUENCE or OCTET STRING tag would be a
                    // repeated component and is rejected as out of order; other leftover tags are
                    // not checked.
                    if (!asn1BerDecodeContext.expired()) {
                        try {
                            Asn1Tag peekTag = asn1BerDecodeBuffer.peekTag();
                            try {
                                if (peekTag.equals((short) 0, (short) 32, 16)) {
                                    throw new Asn1SeqOrderException();
                                } else if (peekTag.equals((short) 0, (short) 0, 4)) {
                                    throw new Asn1SeqOrderException();
                                }
                            } catch (Asn1Exception e5) {
                                throw e5;
                            }
                        } catch (Asn1Exception e6) {
                            throw e6;
                        }
                    }
                } catch (Asn1Exception e7) {
                    throw e7;
                }
            } catch (Asn1Exception e8) {
                throw e8;
            }
        } catch (Asn1Exception e9) {
            throw e9;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int encodeTagAndLength;
        int encode;
        try {
            // The value is checked and written before the algorithm, the reverse of decode order.
            if (this.hashValue == null) {
                try {
                    throw new Asn1MissingRequiredException(elementNames[1]);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
            encodeTagAndLength = this.hashValue.encode(asn1BerEncodeBuffer, true) + 0;
            try {
                if (this.hashAlgorithm == null) {
                    try {
                        throw new Asn1MissingRequiredException(elementNames[0]);
                    } catch (Asn1Exception e2) {
                        throw e2;
                    }
                }
                encode = encodeTagAndLength + this.hashAlgorithm.encode(asn1BerEncodeBuffer, true);
                if (explicit) {
                    // For a 20-byte digest the OCTET STRING takes 22 bytes; with, say, 11 bytes of
                    // algorithm identifier the content is 33, and the 2-byte SEQUENCE header
                    // brings the total to 35.
                    encode += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encode);
                }
            } catch (Asn1Exception e3) {
                throw e3;
            }
        } catch (Asn1Exception e4) {
            throw e4;
        }
        // The count includes the header only when explicit is true.
        return encode;
    }

    /**
     * Used by the no-argument constructor and at the start of decode, so unset fields are null and
     * encode throws on them.
     */
    public void init() {
        this.hashAlgorithm = null;
        this.hashValue = null;
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        // Prints a heading, each non-null component one level deeper, then an indented empty line.
        indent(printStream, i);
        printStream.println(str + elementNames[4]);
        String[] strArr = elementNames;
        if (this.hashAlgorithm != null) {
            this.hashAlgorithm.print(printStream, strArr[2], i + 1);
        }
        if (this.hashValue != null) {
            this.hashValue.print(printStream, elementNames[3], i + 1);
        }
        indent(printStream, i);
        printStream.println("");
    }

    static {
        // Element names are stored XOR-masked and unmasked at class load
        String[] masked = {"", "", "", "", "", "", ""};
        String[] names = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                // The mask value depends on the position modulo 5 and cycles through five fixed
                // values.
                int slot = position % 5;
                chars[position] = (char) (chars[position] ^ (slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 56 : 44 : 68 : 99 : 69));
            }
            // Interning makes each label share the canonical String instance.
            names[index] = new String(chars).intern();
        }
        elementNames = names;
        setKey(KeyProvider.key);
    }
}
