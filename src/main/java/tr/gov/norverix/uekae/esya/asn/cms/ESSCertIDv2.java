/*
 * BER codec for a SEQUENCE of an optional hash AlgorithmIdentifier, a required certificate hash
 * OCTET STRING and an optional IssuerSerial, in that order. decode walks them through one decode
 * context after resetting all three fields, so nothing survives from an earlier decode. It also
 * rejects trailing elements that repeat a field's tag. encode writes the fields last to first into
 * a back-to-front buffer and closes with the SEQUENCE header, failing when certHash is null. A
 * null field means the element is absent, and print and the error messages use labels built at
 * class initialization.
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

public class ESSCertIDv2 extends Asn1Type {

    public ESSCertIDv2() {
        init();
    }

    public ESSCertIDv2(AlgorithmIdentifier hashAlgorithm, Asn1OctetString certHash, IssuerSerial issuerSerial) {
        this.hashAlgorithm = hashAlgorithm;
        this.certHash = certHash;
        this.issuerSerial = issuerSerial;
    }

    public ESSCertIDv2(AlgorithmIdentifier hashAlgorithm, byte[] digest, IssuerSerial issuerSerial) {
        this.hashAlgorithm = hashAlgorithm;
        this.certHash = new Asn1OctetString(digest);
        this.issuerSerial = issuerSerial;
    }

    public ESSCertIDv2(Asn1OctetString certHash) {
        this.certHash = certHash;
    }

    public ESSCertIDv2(byte[] digest) {
        this.certHash = new Asn1OctetString(digest);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTag, int totalLength) throws Asn1Exception, IOException {
        if (explicitTag) {
            try {
                // An explicit tag means the outer SEQUENCE header is read here and its content
                // length replaces totalLength.
                totalLength = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, totalLength);
        IntHolder l = new IntHolder();

        try {
            // hashAlgorithm and issuerSerial both carry the constructed SEQUENCE tag, so a
            // SEQUENCE found before the OCTET STRING is taken as hashAlgorithm; when there is
            // none, the first element must be the OCTET STRING.
            if (context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                hashAlgorithm = new AlgorithmIdentifier();
                hashAlgorithm.decode(buffer, true, l.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }


        try {
            // Tag 4 in primitive form is the required OCTET STRING; if it is missing here,
            // decoding stops with the missing-required error.
            if (context.matchElemTag((short) 0, (short) 0, 4, l, false)) {
                this.certHash = new Asn1OctetString();
                this.certHash.decode(buffer, true, l.value);

            } else
                throw new Asn1MissingRequiredException(buffer, labels[5]);
            if (CMSVersion.checkFlag != 0)
                throw new Asn1MissingRequiredException(buffer, labels[5]);
        } catch (Asn1Exception e) {
            throw e;
        }


        try {
            // A SEQUENCE after the hash is taken as issuerSerial; when it is absent the field
            // stays null.
            if (context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                issuerSerial = new IssuerSerial();
                issuerSerial.decode(buffer, true, l.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Any remaining element that starts with the SEQUENCE or OCTET STRING tag is a field out
        // of place or repeated, so the order exception is raised.
        if (!context.expired()) {
            Asn1Tag peeked;
            try {
                peeked = buffer.peekTag();
                if ((peeked.equals((short) 0, (short) 32, 16)) || peeked.equals((short) 0, (short) 0, 4))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception e) {
                throw e;
            }

        }
        // The -9999 length marks indefinite form, whose end-of-contents tag must be consumed to
        // leave the buffer just after this value.
        if (explicitTag && totalLength == -9999) {
            try {
                matchTag(buffer, Asn1Tag.EOC);

            } catch (Asn1Exception e) {
                throw e;
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTag) throws Asn1Exception {
        // ret sums the bytes written. For example, with no hashAlgorithm or issuerSerial and a
        // 20-byte hash, the OCTET STRING takes 22 bytes and the SEQUENCE header adds 2, so the
        // call returns 24.
        int ret = 0;

        if (issuerSerial != null) {
            ret += issuerSerial.encode(buffer, true);
        }
        if (this.certHash != null) {
            ret += this.certHash.encode(buffer, true);
            if (CMSVersion.checkFlag != 0)
                throw new Asn1MissingRequiredException(labels[0]);
            // hashAlgorithm is written after certHash because the buffer grows toward the front,
            // which puts it first in the output, as decode expects.
            if (hashAlgorithm != null) ret += hashAlgorithm.encode(buffer, true);


            if (explicitTag) {
                ret += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, ret);
                return ret;
            } else
                return ret;
        }

        // Reached only when certHash is null, since the hash is required.
        throw new Asn1MissingRequiredException(labels[0]);
    }

    public void init() {
        hashAlgorithm = null;
        certHash = null;
        issuerSerial = null;

    }

    @Override
    public void print(PrintStream out, String fieldName, int initialIndent) {
        indent(out, initialIndent);
        out.println(fieldName + labels[3]);
        if (hashAlgorithm != null) {
            hashAlgorithm.print(out, labels[2], initialIndent + 1);
        }

        if (certHash != null)
            certHash.print(out, labels[4], initialIndent + 1);

        if (issuerSerial != null)
            issuerSerial.print(out, labels[1], initialIndent + 1);
        indent(out, initialIndent);
        out.println("");

    }

    static {
        // Builds six labels when the class loads: index 0 names the encode error, 1 issuerSerial,
        // 2 hashAlgorithm, 3 the print heading, 4 certHash and 5 the decode error.
        String[] decoded = new String[6];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int position = 0;
            // XOR with a five-value cycling key
            if (chars.length > 0) do {
                int slot = position % 5;
                chars[position] = (char) (chars[position]
                        ^ (slot == 0 ? 79 : slot == 1 ? 94 : slot == 2 ? 17 : slot == 3 ? 80 : 113));
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        labels = decoded;
        setKey(CodecKeys.KeyIdentifiers);
    }

    private static final String[] labels;
    private static final long serialVersionUID = 0x37L;
    public AlgorithmIdentifier hashAlgorithm;
    public Asn1OctetString certHash;
    public IssuerSerial issuerSerial;
}
