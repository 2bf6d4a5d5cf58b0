/*
 * Encodes and decodes a BER SEQUENCE of two required components: an object identifier followed by
 * an open-type value whose content is kept undecoded. decode optionally matches the outer SEQUENCE
 * tag, clears both fields, reads the identifier and then the open type, and rejects a second
 * identifier that follows them. encode writes the components last-first and then the SEQUENCE
 * header sized by their total. print writes both fields one level below a heading line taken from
 * elementNames, which the static initializer fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type OtherCertificateFormat definition.
 */

public class OtherCertificateFormat extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Labels used by print and by missing-component errors, read at fixed indexes, so reordering
     * the array changes which label each call site reports.
     */
    private static final String[] elementNames;
    public Asn1ObjectIdentifier otherCertFormat;
    public Asn1OpenType otherCert;

    /**
     * Both components start null, so encode throws until both are assigned.
     */
    public OtherCertificateFormat() {
        init();
    }

    /**
     * Stores the arguments as given; a null argument is only caught when encode runs.
     */
    public OtherCertificateFormat(Asn1ObjectIdentifier otherCertFormat, Asn1OpenType otherCert) {
        this.otherCertFormat = otherCertFormat;
        this.otherCert = otherCert;
    }

    /**
     * Builds the identifier from its arc numbers, one int per arc.
     */
    public OtherCertificateFormat(int[] otherCertFormat, Asn1OpenType otherCert) {
        this.otherCertFormat = new Asn1ObjectIdentifier(otherCertFormat);
        this.otherCert = otherCert;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // With explicit false the caller has already read the tag and passes the content length in
        // implicitLength; with explicit true the length comes from matching the SEQUENCE tag here.
        int expectedTag = implicitLength;
        if (explicit) {
            try {
                expectedTag = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // Clearing first means a failed decode leaves null fields rather than values from an
        // earlier decode of a reused instance.
        init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, expectedTag);
        IntHolder intHolder = new IntHolder();
        try {
            // Tag (0, 0, 6) is universal, primitive, number 6, the OBJECT IDENTIFIER, which must
            // be the first component.
            if (asn1BerDecodeContext.matchElemTag((short) 0, (short) 0, 6, intHolder, false)) {
                this.otherCertFormat = new Asn1ObjectIdentifier();
                this.otherCertFormat.decode(asn1BerDecodeBuffer, true, intHolder.value);
            } else {
                try {
                    throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[5]);
                } catch (Asn1Exception e2) {
                    throw e2;
                }
            }
            try {
                // Content already used up means the required open-type value is absent.
                if (asn1BerDecodeContext.expired()) {
                    try {
                        throw new Asn1MissingRequiredException(asn1BerDecodeBuffer);
                    } catch (Asn1Exception e3) {
                        throw e3;
                    }
                }
                this.otherCert = new Asn1OpenType();
                // The open type takes whatever tagged element comes next, so no tag check comes
                // before it; it reads its own tag and length, hence the length argument of 0.
                this.otherCert.decode(asn1BerDecodeBuffer, true, 0);
                try {
                    // Leftover content that starts with another identifier tag means the
                    // components came out of order; leftover content with any other tag is not
                    // checked here.
                    if (!asn1BerDecodeContext.expired()) {
                        try {
                            if (asn1BerDecodeBuffer.peekTag().equals((short) 0, (short) 0, 6)) {
                                throw new Asn1SeqOrderException();
                            }
                        } catch (Asn1Exception e4) {
                            throw e4;
                        }
                    }
                    // -9999 marks an indefinite-length outer SEQUENCE, whose end-of-contents
                    // octets must be consumed here.
                    if (explicit && expectedTag == -9999) {
                        try {
                            matchTag(asn1BerDecodeBuffer, Asn1Tag.EOC);
                        } catch (Asn1Exception e5) {
                            throw e5;
                        }
                    }
                } catch (Asn1Exception e6) {
                    throw e6;
                }
            } catch (Asn1Exception e7) {
                throw e7;
            }
        } catch (Asn1Exception e8) {
            throw e8;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int encodeTagAndLength;
        int encode;
        try {
            // The open type is written before the identifier, the reverse of decode order, and the
            // SEQUENCE header is written last over both.
            if (this.otherCert == null) {
                try {
                    throw new Asn1MissingRequiredException(elementNames[0]);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
            encodeTagAndLength = this.otherCert.encode(asn1BerEncodeBuffer, true) + 0;
            try {
                if (this.otherCertFormat == null) {
                    try {
                        throw new Asn1MissingRequiredException(elementNames[1]);
                    } catch (Asn1Exception e2) {
                        throw e2;
                    }
                }
                encode = encodeTagAndLength + this.otherCertFormat.encode(asn1BerEncodeBuffer, true);
                if (explicit) {
                    // The header covers the summed content; for example 5 identifier bytes plus 10
                    // open-type bytes give 15, then a 2-byte tag and length make 17.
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
     * Called by the no-argument constructor and at the start of each decode.
     */
    public void init() {
        this.otherCertFormat = null;
        this.otherCert = null;
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        // Prints the heading, then each non-null component one level deeper, then an indented
        // empty line to close the block.
        indent(printStream, i);
        printStream.println(str + elementNames[4]);
        String[] strArr = elementNames;
        if (this.otherCertFormat != null) {
            this.otherCertFormat.print(printStream, strArr[3], i + 1);
        }
        if (this.otherCert != null) {
            this.otherCert.print(printStream, elementNames[2], i + 1);
        }
        indent(printStream, i);
        printStream.println("");
    }

    static {
        // Element names are stored XOR-masked and unmasked at class load
        String[] masked = {"", "", "", "", "", ""};
        String[] names = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                // The mask value depends on the character position modulo 5 and cycles through
                // five fixed values.
                int slot = position % 5;
                chars[position] = (char) ((slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 82 : 101 : 32 : 85 : 104) ^ chars[position]);
            }
            // Interning makes each label share the canonical String instance.
            names[index] = new String(chars).intern();
        }
        elementNames = names;
        setKey(KeyHolder.key);
    }
}
