/*
 * Models a CMS DigestedData value as a BER SEQUENCE of four fields in a fixed order: version,
 * digest algorithm, encapsulated content and digest. Decoding reads the four fields in that order,
 * throws when one is missing, and rejects a repeat of any of their tags after the fourth. Encoding
 * writes the same fields from last to first. Both decoding and the no-argument constructor first
 * clear all fields through init. Printing writes every non-null field one indent level deeper.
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

public class DigestedData extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public CMSVersion version;
    public AlgorithmIdentifier digestAlgorithm;
    public EncapsulatedContentInfo encapContentInfo;
    public Asn1OctetString digest;
    /**
     * Entries are picked by index and used as field names in missing-field exceptions and in
     * printed output.
     */
    private static final String[] labels;

    // Labels are stored XOR-encoded and decoded once when the class is loaded.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                // The key repeats every five characters, so characters 0, 5 and 10 are all XORed
                // with the same value.
                int pos = k % 5;
                chars[k] = (char) (chars[k] ^ (pos == 0 ? 21 : pos == 1 ? 101 : pos == 2 ? 67 : pos == 3 ? 5 : 16));
            }
            decoded[n] = new String(chars).intern();
        }
        labels = decoded;
        setKey(KeyConstants.KEY);
    }

    public DigestedData() {
        this.init();
    }

    /**
     * Wraps the raw long and byte array in new CMSVersion and Asn1OctetString objects, while the
     * algorithm and content objects are kept as passed.
     */
    public DigestedData(long ver, AlgorithmIdentifier digAlg, EncapsulatedContentInfo enc, byte[] dig) {
        this.version = new CMSVersion(ver);
        this.digestAlgorithm = digAlg;
        this.encapContentInfo = enc;
        this.digest = new Asn1OctetString(dig);
    }

    public DigestedData(CMSVersion ver, AlgorithmIdentifier digAlg, EncapsulatedContentInfo enc, Asn1OctetString dig) {
        this.version = ver;
        this.digestAlgorithm = digAlg;
        this.encapContentInfo = enc;
        this.digest = dig;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag is matched here and its length replaces len.
     * Otherwise the caller has already read the header and len is the content length.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len) throws Asn1Exception, IOException {
        IntHolder lenHolder = new IntHolder();

        if (explicit) {
            len = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Clears all four fields so that nothing from an earlier decode of this object remains.
        this.init();
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buffer, len);

        // Universal primitive tag 2 (INTEGER) must come first. lenHolder receives its length,
        // which is then passed to the version decoder.
        if(!ctxt.matchElemTag((short)0, (short)0, 2, lenHolder,
            false)) {
            throw new Asn1MissingRequiredException(buffer, labels[12]);
        }
        this.version = new CMSVersion();
        this.version.decode(buffer, true, lenHolder.value);

        // Universal constructed tag 16 (SEQUENCE) is used by both this field and the next, so only
        // their order tells them apart.
        if(!ctxt.matchElemTag((short)0, (short)32, 16, lenHolder,
            false)) {
            throw new Asn1MissingRequiredException(buffer, labels[10]);
        }
        this.digestAlgorithm = new AlgorithmIdentifier();
        this.digestAlgorithm.decode(buffer, true, lenHolder.value);

        if(!ctxt.matchElemTag((short)0, (short)32, 16, lenHolder,
            false)) {
            throw new Asn1MissingRequiredException(buffer, labels[9]);
        }
        this.encapContentInfo = new EncapsulatedContentInfo();
        this.encapContentInfo.decode(buffer, true, lenHolder.value);

        // Universal primitive tag 4 (OCTET STRING) holds the digest bytes.
        if(!ctxt.matchElemTag((short)0, (short)0, 4,
            lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer, labels[11]);
        }
        this.digest = new Asn1OctetString();
        this.digest.decode(buffer, true, lenHolder.value);

        // If content remains, another INTEGER, SEQUENCE or OCTET STRING here means a duplicated or
        // misplaced field. Any other tag is left unread.
        if(!ctxt.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if(tag.equals((short)0, (short)0, 2)) {
                throw new Asn1SeqOrderException();
            }

            if(tag.equals((short)0, (short)32, 16)) {
                throw new Asn1SeqOrderException();
            }

            if(tag.equals((short)0, (short)0, 4)) {
                throw new Asn1SeqOrderException();
            }
        }

        // When the length was -9999, the content is followed by an end-of-contents tag, which must
        // be consumed here.
        if(explicit && len == -9999) {
            this.matchTag(buffer, Asn1Tag.EOC);
        }
    }

    /**
     * Fields are encoded from last to first, and the SEQUENCE header is written only after them
     * because it needs the summed content length. The return value is the total number of bytes
     * written, header included.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int cumulativeLen = 0;
        int cumulativeLen1;
        // Null checks run in reverse field order. If, for example, only version is null, the other
        // three fields are already in the buffer when the exception is thrown.
        if(this.digest == null) {
            throw new Asn1MissingRequiredException(labels[6]);
        } else {
            cumulativeLen1 = cumulativeLen + this.digest.encode(buffer, true);
            if(this.encapContentInfo == null) {
                throw new Asn1MissingRequiredException(labels[7]);
            } else {
                cumulativeLen1 += this.encapContentInfo.encode(buffer, true);
                if(this.digestAlgorithm == null) {
                    throw new Asn1MissingRequiredException(labels[5]);
                } else {
                    cumulativeLen1 += this.digestAlgorithm.encode(buffer, true);
                    if(this.version == null) {
                        throw new Asn1MissingRequiredException(labels[8]);
                    } else {
                        cumulativeLen1 += this.version.encode(buffer, true);
                        if(explicit) {
                            cumulativeLen1 += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, cumulativeLen1);
                        }

                        return cumulativeLen1;
                    }
                }
            }
        }
    }

    public void init() {
        this.version = null;
        this.digestAlgorithm = null;
        this.encapContentInfo = null;
        this.digest = null;
    }

    /**
     * Prints varName on one line, then each non-null field at indent + 1, skipping null fields,
     * and ends with a line at the original indent.
     */
    public void print(PrintStream out, String varName, int indent) {
        try {
            this.indent(out, indent);
            out.println(varName + labels[1]);
            if(this.version != null) {
                this.version.print(out, labels[2], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(this.digestAlgorithm != null) {
                this.digestAlgorithm.print(out, labels[4], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(this.encapContentInfo != null) {
                this.encapContentInfo.print(out, labels[3], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if(this.digest != null) {
                this.digest.print(out, labels[0], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        this.indent(out, indent);
        out.println("");
    }
}
