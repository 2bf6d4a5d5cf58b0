/*
 * Holds an ASN.1 SEQUENCE made of an object identifier and an optional open-type qualifier, and
 * converts it to and from BER through the runtime's buffers. encode writes the fields
 * last-to-first (qualifier, then identifier) and adds the SEQUENCE header after them, using the
 * sum of the lengths already written. decode clears the fields, reads the identifier, and takes
 * any remaining element as the qualifier. Both methods finish normally only when CMSVersion.flag
 * is 0. print writes an indented tree using the same labels array that names missing fields in
 * exceptions.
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

public class SigPolicyQualifierInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Filled once by the static initializer; indexes 0 to 4 are used by print and by the
     * missing-field exceptions.
     */
    private static final String[] labels;
    /**
     * Required: encode and decode both throw Asn1MissingRequiredException when it is absent.
     */
    public Asn1ObjectIdentifier sigPolicyQualifierId;
    /**
     * Optional: null leaves it out of the encoding. On decode, whatever element follows the
     * identifier lands here, whatever its tag.
     */
    public Asn1OpenType qualifier;

    public SigPolicyQualifierInfo() {
        // Both fields start null, so an object built this way cannot be encoded until
        // sigPolicyQualifierId is set.
        this.init();
    }

    public SigPolicyQualifierInfo(int[] sigPolicyQualifierId) {
        this.sigPolicyQualifierId = new Asn1ObjectIdentifier(sigPolicyQualifierId);
    }

    public SigPolicyQualifierInfo(Asn1ObjectIdentifier sigPolicyQualifierId) {
        this.sigPolicyQualifierId = sigPolicyQualifierId;
    }

    public SigPolicyQualifierInfo(int[] sigPolicyQualifierId, Asn1OpenType qualifier) {
        this.sigPolicyQualifierId = new Asn1ObjectIdentifier(sigPolicyQualifierId);
        this.qualifier = qualifier;
    }

    public SigPolicyQualifierInfo(Asn1ObjectIdentifier sigPolicyQualifierId, Asn1OpenType qualifier) {
        this.sigPolicyQualifierId = sigPolicyQualifierId;
        this.qualifier = qualifier;
    }

    public void init() {
        this.sigPolicyQualifierId = null;
        this.qualifier = null;
    }

    /**
     * Returns the byte count written. With explicit false only the contents are written, for
     * callers that apply their own tag.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        // Written before the identifier because fields go in reverse order, and its length must be
        // counted before the header is added.
        if (this.qualifier != null) {
            len += this.qualifier.encode(buffer, true);
        }

        if (this.sigPolicyQualifierId != null) {
            len += this.sigPolicyQualifierId.encode(buffer, true);
            // Encoding completes only when CMSVersion.flag is 0. Any other value, like a null
            // identifier, falls to the throw below.
            if (CMSVersion.flag == 0) {
                if (explicit) {
                    // The header length covers everything summed so far. For example, a 10-byte
                    // identifier plus a 6-byte qualifier gives a length of 16.
                    len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
                }

                return len;
            }
        }

        throw new Asn1MissingRequiredException(labels[3]);
    }

    /**
     * With explicit true, the SEQUENCE tag is matched and its length replaces implicitLength.
     * Otherwise the caller's length bounds the contents.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        Asn1BerDecodeContext context;
        if (explicit) {
            implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Clearing first stops a qualifier from an earlier decode surviving when this input has
        // none.
        this.init();
        // Limits reads to implicitLength, so expired() reports the end of this sequence.
        context = new Asn1BerDecodeContext(buffer, implicitLength);
        IntHolder holder = new IntHolder();
        // Universal primitive tag 6 is OBJECT IDENTIFIER. holder receives its content length.
        if (context.matchElemTag((short) 0, (short) 0, 6, holder, false)) {
            this.sigPolicyQualifierId = new Asn1ObjectIdentifier();
            this.sigPolicyQualifierId.decode(buffer, true, holder.value);
            if (CMSVersion.flag == 0) {
                if (!context.expired()) {
                    this.qualifier = new Asn1OpenType();
                    this.qualifier.decode(buffer, true, 0);
                }

                // An identifier still left at this point means the elements are repeated or out of
                // order, so a sequence-order error is thrown.
                if (!context.expired()) {
                    Asn1Tag tag = buffer.peekTag();
                    if (tag.equals((short) 0, (short) 0, 6)) {
                        throw new Asn1SeqOrderException();
                    }
                }

                return;
            }
        }

        // Reached when the first element is not an identifier, or when the flag is nonzero.
        throw new Asn1MissingRequiredException(buffer, labels[4]);
    }

    /**
     * Prints the name and header at level and each non-null field one level deeper. It ends with
     * an empty line at the original indent.
     */
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + labels[1]);

        try {
            if (this.sigPolicyQualifierId != null) {
                this.sigPolicyQualifierId.print(out, labels[2], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.qualifier != null) {
                this.qualifier.print(out, labels[0], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        indent(out, level);
        out.println("");
    }

    static {
        // Each entry is decoded by XOR with a mask that repeats every five characters
        String[] encoded = {"", "", "", "", ""};
        String[] strings = new String[5];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                char mask;
                switch (pos % 5) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 33;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    default:
                        mask = 52;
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
