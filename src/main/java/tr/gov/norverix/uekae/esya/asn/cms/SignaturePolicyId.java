/*
 * Models an ASN.1 SEQUENCE of a policy object identifier, a required OtherHashAlgAndValue and
 * optional SignaturePolicyId_sigPolicyQualifiers, with BER encoding and decoding through the
 * runtime buffers. encode writes the fields in reverse (qualifiers, then hash, then identifier)
 * and sums their lengths, so the SEQUENCE header can be added last when explicit is true. decode
 * reads the fields in declared order inside a context bounded by the sequence length, and rejects
 * leftover elements whose tags would match an identifier or a sequence. Both paths need
 * CMSVersion.flag to be 0 and throw Asn1MissingRequiredException otherwise. SignaturePolicy uses
 * this type as its second alternative.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignaturePolicyId extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * All eight entries are used: 0, 1, 6 and 7 name missing fields in exceptions, and 2 to 5 are
     * print headings.
     */
    private static final String[] labels;
    /**
     * Required, and must come first in the encoding.
     */
    public Asn1ObjectIdentifier sigPolicyId;
    /**
     * Required, and decoded as a constructed SEQUENCE.
     */
    public OtherHashAlgAndValue sigPolicyHash;
    /**
     * Optional: null leaves it out of the encoding entirely.
     */
    public SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers;

    public SignaturePolicyId() {
        this.init();
    }

    /**
     * Sets both required fields; the qualifiers stay null and are omitted.
     */
    public SignaturePolicyId(int[] sigPolicyId, OtherHashAlgAndValue sigPolicyHash) {
        this.sigPolicyId = new Asn1ObjectIdentifier(sigPolicyId);
        this.sigPolicyHash = sigPolicyHash;
    }

    public SignaturePolicyId(Asn1ObjectIdentifier sigPolicyId, OtherHashAlgAndValue sigPolicyHash) {
        this.sigPolicyId = sigPolicyId;
        this.sigPolicyHash = sigPolicyHash;
    }

    public SignaturePolicyId(int[] sigPolicyId, OtherHashAlgAndValue sigPolicyHash, SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers) {
        this.sigPolicyId = new Asn1ObjectIdentifier(sigPolicyId);
        this.sigPolicyHash = sigPolicyHash;
        this.sigPolicyQualifiers = sigPolicyQualifiers;
    }

    public SignaturePolicyId(Asn1ObjectIdentifier sigPolicyId, OtherHashAlgAndValue sigPolicyHash, SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers) {
        this.sigPolicyId = sigPolicyId;
        this.sigPolicyHash = sigPolicyHash;
        this.sigPolicyQualifiers = sigPolicyQualifiers;
    }

    public void init() {
        this.sigPolicyId = null;
        this.sigPolicyHash = null;
        this.sigPolicyQualifiers = null;
    }

    /**
     * Returns the byte count written. With explicit false only the field contents are written, for
     * callers that apply their own tag.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int flag = CMSVersion.flag;
        int len = 0;
        // Written first because the fields go last-to-first and the qualifiers are the final
        // element.
        if (this.sigPolicyQualifiers != null) {
            len += this.sigPolicyQualifiers.encode(buffer, true);
        }

        // A null hash skips everything below and throws with labels[7], even when the identifier
        // is set.
        if (this.sigPolicyHash != null) {
            len += this.sigPolicyHash.encode(buffer, true);
            if (flag == 0) {
                if (this.sigPolicyId != null) {
                    len += this.sigPolicyId.encode(buffer, true);
                    if (flag == 0) {
                        if (explicit) {
                            // The header length is the sum of all three fields. For example, a
                            // 12-byte identifier, a 40-byte hash and no qualifiers give 52.
                            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
                        }

                        return len;
                    }
                }

                // Reached when the identifier is null or the flag is nonzero.
                throw new Asn1MissingRequiredException(labels[6]);
            }
        }

        throw new Asn1MissingRequiredException(labels[7]);
    }

    /**
     * With explicit true, the SEQUENCE tag is matched and its length replaces implicitLength
     * before the fields are read.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int flag = CMSVersion.flag;
        if (explicit) {
            implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Clearing first stops qualifiers from an earlier decode surviving when this input has
        // none.
        this.init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder holder = new IntHolder();
        policyIdDecoded:
        {
            // The identifier (universal tag 6) must come first. If it is missing, or the flag is
            // nonzero, the decode throws with labels[0].
            if (context.matchElemTag((short) 0, (short) 0, 6, holder, false)) {
                this.sigPolicyId = new Asn1ObjectIdentifier();
                this.sigPolicyId.decode(buffer, true, holder.value);
                if (flag == 0) {
                    break policyIdDecoded;
                }
            }

            throw new Asn1MissingRequiredException(buffer, labels[0]);
        }

        policyHashDecoded:
        {
            // The hash must follow as a constructed SEQUENCE, tag 16 with the constructed bit 32.
            // Otherwise the decode throws with labels[1].
            if (context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
                this.sigPolicyHash = new OtherHashAlgAndValue();
                this.sigPolicyHash.decode(buffer, true, holder.value);
                if (flag == 0) {
                    break policyHashDecoded;
                }
            }

            throw new Asn1MissingRequiredException(buffer, labels[1]);
        }

        // A further SEQUENCE, if present, becomes the qualifiers; leaving it out is allowed.
        if (context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
            this.sigPolicyQualifiers = new SignaturePolicyId_sigPolicyQualifiers();
            this.sigPolicyQualifiers.decode(buffer, true, holder.value);
        }

        // Remaining data that starts with an identifier or sequence tag means a field is repeated
        // or out of order. Other tags are left unread.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 6) || tag.equals((short) 0, (short) 32, 16)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Prints the name and header, then each non-null field one level deeper under its label in
     * declared order. It ends with an empty line.
     */
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + labels[2]);

        try {
            if (this.sigPolicyId != null) {
                this.sigPolicyId.print(out, labels[3], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.sigPolicyHash != null) {
                this.sigPolicyHash.print(out, labels[4], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.sigPolicyQualifiers != null) {
                this.sigPolicyQualifiers.print(out, labels[5], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        indent(out, level);
        out.println("");
    }

    static {
        // Each entry is decoded by XOR with a mask that repeats every five characters
        String[] encoded = {"", "", "", "", "", "", "", ""};
        String[] strings = new String[8];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                char mask;
                switch (pos % 5) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    default:
                        mask = 100;
                }

                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);

            strings[index] = new String(chars).intern();
        }

        // Assigned once at class load; encode, decode and print index into this array.
        labels = strings;
        setKey(KeyConstants.key);
    }
}
