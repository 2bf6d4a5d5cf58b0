/*
 * Represents a CHOICE between an implied policy, carried as an ASN.1 NULL, and a
 * SignaturePolicyId, using choice IDs 1 and 2 held by the Asn1Choice base. encode writes only the
 * selected element with its own tag, since a CHOICE adds no wrapper of its own. decode reads the
 * next tag, picks the alternative from it, and then checks that the bytes consumed agree with the
 * declared length. Both methods finish normally only when CMSVersion.flag is 0; with any other
 * value they reach an invalid-choice exception. getElemName and print share the labels array for
 * output.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Null;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class SignaturePolicy extends Asn1Choice {
    /**
     * Values passed to setElement and read back through choiceID. encode, decode and getElemName
     * all switch on them.
     */
    public static final byte _SIGNATUREPOLICYIMPLIED = 1;
    public static final byte _SIGNATUREPOLICYID = 2;
    private static final long serialVersionUID = 55L;
    private static final String[] labels;

    public SignaturePolicy() {
    }

    /**
     * choiceId must be one of the constants above and value of the matching type, because encode
     * casts getElement() on that basis.
     */
    public SignaturePolicy(byte choiceId, Asn1Type value) {
        this.setElement(choiceId, value);
    }

    public void set_signaturePolicyImplied() {
        // Stores the shared Asn1Null.NULL_VALUE instance, since a NULL carries no data.
        this.setElement(1, Asn1Null.NULL_VALUE);
    }

    public void set_signaturePolicyId(SignaturePolicyId value) {
        this.setElement(2, value);
    }

    /**
     * explicit is not used: each alternative always writes its own universal tag.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int flag = CMSVersion.flag;
        int len = 0;
        // An unset or unknown choiceID goes straight to default and throws.
        switch (this.choiceID) {
            case 1:
                len += ((Asn1Null) this.getElement()).encode(buffer, true);
                // With a nonzero flag, this case falls into the next one and then into default, so
                // encoding throws.
                if (flag == 0) {
                    return len;
                }
                // falls through when the flag is set
            case 2:
                len += ((SignaturePolicyId) this.getElement()).encode(buffer, true);
                if (flag == 0) {
                    return len;
                }
                // falls through when the flag is set
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    /**
     * explicit and implicitLength are not used. The alternative is chosen from the tag read here.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int flag = CMSVersion.flag;
        Asn1Tag tag = new Asn1Tag();
        // Marking before the tag lets reset() rewind, so the chosen alternative can read its own
        // tag and length again.
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);
        // The byte count just after the header is the baseline for the length check at the end.
        int startCount = buffer.getByteCount();
        label40:
        {
            // Universal primitive tag 5 is NULL.
            if (tag.equals((short) 0, (short) 0, 5)) {
                buffer.reset();
                Asn1Null nullValue = new Asn1Null();
                nullValue.decode(buffer, true, len);
                this.setElement(1, nullValue);
                if (flag == 0) {
                    break label40;
                }
            }

            // Constructed universal tag 16 is SEQUENCE, the form that SignaturePolicyId decodes.
            if (tag.equals((short) 0, (short) 32, 16)) {
                buffer.reset();
                SignaturePolicyId policyId = new SignaturePolicyId();
                policyId.decode(buffer, true, len);
                this.setElement(2, policyId);
                if (flag == 0) {
                    break label40;
                }
            }

            // Reached by any other tag, or by either match while the flag is nonzero.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }

        // Compares the declared length with the bytes counted since the baseline. A len of -9999
        // skips the comparison.
        int consumed = buffer.getByteCount() - startCount;
        if (len != -9999 && len != consumed) {
            throw new Asn1InvalidLengthException();
        }
    }

    /**
     * Gives the label print uses for the selected alternative. An unset or unknown choice gets
     * labels[0].
     */
    public String getElemName() {
        switch (this.choiceID) {
            case 1:
                return labels[2];
            case 2:
                return labels[1];
            default:
                return labels[0];
        }
    }

    /**
     * Prints the CHOICE heading, then the selected element one level deeper under its
     * alternative's label. Nothing is printed for it when no element is set.
     */
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + labels[3]);

        try {
            if (this.element != null) {
                this.element.print(out, this.getElemName(), level + 1);
            }
        } catch (Asn1InvalidChoiceOptionException e) {
            throw e;
        }

        indent(out, level);
        out.println("");
    }

    static {
        // Each entry is decoded by XOR with a mask that repeats every five characters
        String[] encoded = {"", "", "", ""};
        String[] strings = new String[4];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                char mask;
                switch (pos % 5) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 13;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    default:
                        mask = 93;
                }

                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);

            strings[index] = new String(chars).intern();
        }

        // Assigned once at class load; getElemName and print index into it.
        labels = strings;
        setKey(KeyConstants.key);
    }
}
