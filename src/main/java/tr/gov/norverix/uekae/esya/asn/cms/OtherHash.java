/*
 * Represents a BER CHOICE between an OCTET STRING (choice 1, _SHA1HASH) and an
 * OtherHashAlgAndValue SEQUENCE (choice 2, _OTHERHASH). decode reads the tag to pick the
 * alternative, rewinds, lets that alternative decode its own tag and content, and then compares
 * the bytes consumed against the decoded length. encode dispatches on choiceID and writes only the
 * selected element. The constructor and both setters go through setElement, which records the
 * alternative that encode, print and getElemName later read.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type OtherHash definition.
 */

public class OtherHash extends Asn1Choice {
    /**
     * Choice IDs kept in choiceID; decode, encode and getElemName use the same numbers as
     * literals, so they must stay in step.
     */
    public static final byte _OTHERHASH = (byte) 2;
    public static final byte _SHA1HASH = (byte) 1;
    private static final long serialVersionUID = 55L;
    private static final String[] elementNames;

    public OtherHash() {
    }

    /**
     * A type other than 1 or 2 is accepted here but makes encode throw.
     */
    public OtherHash(byte type, Asn1Type value) {
        setElement(type, value);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        Asn1Tag asn1Tag = new Asn1Tag();
        // Marks the position before the tag so the buffer can rewind after the tag is read,
        // letting the chosen alternative decode from its own tag.
        asn1BerDecodeBuffer.mark(8);
        int tagAndLength = asn1BerDecodeBuffer.decodeTagAndLength(asn1Tag);
        int byteCount = asn1BerDecodeBuffer.getByteCount();
        try {
            // (0, 0, 4) is the universal primitive OCTET STRING tag and selects choice 1.
            if (asn1Tag.equals((short) 0, (short) 0, 4)) {
                asn1BerDecodeBuffer.reset();
                Asn1OctetString asn1OctetString = new Asn1OctetString();
                asn1OctetString.decode(asn1BerDecodeBuffer, true, tagAndLength);
                setElement(1, asn1OctetString);
            } else if (asn1Tag.equals((short) 0, (short) 32, 16)) {
                asn1BerDecodeBuffer.reset();
                OtherHashAlgAndValue otherHashAlgAndValue = new OtherHashAlgAndValue();
                otherHashAlgAndValue.decode(asn1BerDecodeBuffer, true, tagAndLength);
                setElement(2, otherHashAlgAndValue);
            } else {
                // Any other tag, context-specific ones included, matches neither alternative.
                try {
                    throw new Asn1InvalidChoiceOptionException(asn1BerDecodeBuffer, asn1Tag);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
            int byteCount2 = asn1BerDecodeBuffer.getByteCount() - byteCount;
            // An indefinite length (-9999) skips the check; otherwise a count that differs from
            // the decoded length is rejected.
            if (tagAndLength != -9999 && tagAndLength != byteCount2) {
                try {
                    throw new Asn1InvalidLengthException();
                } catch (Asn1Exception e2) {
                    throw e2;
                }
            }
        } catch (Asn1Exception e3) {
            throw e3;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        // explicit is ignored because an untagged CHOICE has no tag of its own; each alternative
        // always writes its own tag.
        switch (this.choiceID) {
            case (byte) 1:
                int encode = 0 + ((Asn1OctetString) getElement()).encode(asn1BerEncodeBuffer, true);
                return encode;
            case (byte) 2:
                int encode2 = 0 + ((OtherHashAlgAndValue) getElement()).encode(asn1BerEncodeBuffer, true);
                return encode2;
            // Reached when choiceID is neither 1 nor 2, as when no element was ever set.
            default:
                try {
                    throw new Asn1InvalidChoiceOptionException();
                } catch (Asn1Exception e3) {
                    throw e3;
                }
        }
    }

    public void set_otherHash(OtherHashAlgAndValue otherHashAlgAndValue) {
        setElement((byte) 2, otherHashAlgAndValue);
    }

    public void set_sha1Hash(Asn1OctetString asn1OctetString) {
        setElement((byte) 1, asn1OctetString);
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        indent(printStream, i);
        printStream.println(str + elementNames[3]);
        // With no alternative set, only the heading and the closing line are printed.
        if (this.element != null) {
            this.element.print(printStream, getElemName(), i + 1);
        }
        indent(printStream, i);
        printStream.println("");
    }

    static {
        // Element names are stored XOR-masked and unmasked at class load
        String[] masked = {"", "", "", ""};
        String[] names = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                // The mask cycles over five fixed values chosen by the position modulo 5.
                int slot = position % 5;
                chars[position] = (char) (chars[position] ^ (slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 45 : 118 : 73 : 16 : 18));
            }
            names[index] = new String(chars).intern();
        }
        elementNames = names;
        setKey(KeyProvider.key);
    }

    /**
     * Label of the active alternative; index 0 serves any choiceID other than 1 or 2.
     */
    @Override
    public String getElemName() {
        switch (this.choiceID) {
            case (byte) 1:
                return elementNames[1];
            case (byte) 2:
                return elementNames[2];
            default:
                return elementNames[0];
        }
    }
}
