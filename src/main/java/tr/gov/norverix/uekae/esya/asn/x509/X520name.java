/*
 * Holds an X.520 name value that is exactly one of five ASN.1 string types (UTF8String,
 * PrintableString, TeletexString, UniversalString or BMPString) and moves it to and from BER. The
 * decoder peeks at the universal tag to pick the option, and the encoder picks the option from the
 * stored choice id. Both enforce a length of 1 to 32768 on the chosen string. The choice id set by
 * the constructor or setters must match the stored element's class, since encode casts the element
 * by id. Both read AlgorithmIdentifier.flowFlag, which decides whether a handled option ends the
 * method.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Choice ids 1 to 5 are shared by the constants below, the setters, decode, encode and
 * getElemName, so they must stay in step.
 */
public class X520name extends Asn1Choice {
    public static final byte _BMPSTRING = 5;
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _UTF8STRING = 1;
    /**
     * Message and element-name table built once by the static block; decode, encode, getElemName
     * and print index into it.
     */
    private static final String[] strings;
    private static final long serialVersionUID = 55;

    // string table, XOR-decoded when the class is loaded
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            do {
                int mask;
                // The XOR mask cycles with period five over character positions, so each character
                // is decoded from its position alone.
                switch (pos % 5) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 116;
                        break;
                    case 2:
                        mask = 111;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    default:
                        mask = 9;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
        // Runs after the table is filled, as the last step of class initialisation.
        setKey(KeyHolder.KEY);
    }

    public X520name() {
    }

    /**
     * The id must be the one whose class matches asn1Type (1 UTF8, 2 Printable, 3 Teletex, 4
     * Universal, 5 BMP), otherwise encode fails with a ClassCastException.
     */
    public X520name(byte b, Asn1Type asn1Type) {
        this.setElement(b, asn1Type);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        boolean flowFlag = AlgorithmIdentifier.flowFlag;
        Asn1Tag asn1Tag = new Asn1Tag();
        // Marks the start of the tag so the option's own decode can reread it after reset.
        asn1BerDecodeBuffer.mark(8);
        // Only the header is read here; its returned length is checked against the bytes consumed
        // once the chosen string has been decoded.
        int decodeTagAndLength = asn1BerDecodeBuffer.decodeTagAndLength(asn1Tag);
        int byteCount = asn1BerDecodeBuffer.getByteCount();
        // with the flow flag set, a matched option falls through to the remaining tag checks
        decoded: {
            // Universal tag 12 is UTF8String; 19, 20, 28 and 30 below are PrintableString,
            // TeletexString, UniversalString and BMPString.
            if (asn1Tag.equals((short) 0, (short) 0, 12)) {
                asn1BerDecodeBuffer.reset();
                Asn1UTF8String asn1UTF8String = new Asn1UTF8String();
                // Explicit is true because the buffer was rewound to the tag, so the string
                // decodes its own tag and length.
                asn1UTF8String.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                // A string of 0 characters, or of 32769 or more, fails the size constraint before
                // it is stored.
                if (asn1UTF8String.getLength() < 1 || asn1UTF8String.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[8], asn1UTF8String.getLength());
                }
                this.setElement(1, asn1UTF8String);
                if (!flowFlag) {
                    break decoded;
                }
            }
            if (asn1Tag.equals((short) 0, (short) 0, 19)) {
                asn1BerDecodeBuffer.reset();
                Asn1PrintableString asn1PrintableString = new Asn1PrintableString();
                asn1PrintableString.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                if (asn1PrintableString.getLength() < 1 || asn1PrintableString.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[10], asn1PrintableString.getLength());
                }
                this.setElement(2, asn1PrintableString);
                if (!flowFlag) {
                    break decoded;
                }
            }
            if (asn1Tag.equals((short) 0, (short) 0, 20)) {
                asn1BerDecodeBuffer.reset();
                Asn1T61String asn1T61String = new Asn1T61String();
                asn1T61String.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                if (asn1T61String.getLength() < 1 || asn1T61String.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[6], asn1T61String.getLength());
                }
                this.setElement(3, asn1T61String);
                if (!flowFlag) {
                    break decoded;
                }
            }
            if (asn1Tag.equals((short) 0, (short) 0, 28)) {
                asn1BerDecodeBuffer.reset();
                Asn1UniversalString asn1UniversalString = new Asn1UniversalString();
                asn1UniversalString.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                if (asn1UniversalString.getLength() < 1 || asn1UniversalString.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[7], asn1UniversalString.getLength());
                }
                this.setElement(4, asn1UniversalString);
                if (!flowFlag) {
                    break decoded;
                }
            }
            if (asn1Tag.equals((short) 0, (short) 0, 30)) {
                asn1BerDecodeBuffer.reset();
                Asn1BMPString asn1BMPString = new Asn1BMPString();
                asn1BMPString.decode(asn1BerDecodeBuffer, true, decodeTagAndLength);
                if (asn1BMPString.getLength() < 1 || asn1BMPString.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[9], asn1BMPString.getLength());
                }
                this.setElement(5, asn1BMPString);
                if (!flowFlag) {
                    break decoded;
                }
            }
            // Reached when no tested tag matched, or after the last option when the flow flag is
            // set.
            throw new Asn1InvalidChoiceOptionException(asn1BerDecodeBuffer, asn1Tag);
        }
        int byteCount2 = asn1BerDecodeBuffer.getByteCount() - byteCount;
        // The check is skipped when the header returned -9999; otherwise a header declaring 10
        // bytes whose string consumed 12 is rejected.
        if (decodeTagAndLength != -9999 && decodeTagAndLength != byteCount2) {
            throw new Asn1InvalidLengthException();
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        boolean flowFlag = AlgorithmIdentifier.flowFlag;
        int i = 0;
        // A value with no option set (id 0) or any id outside 1 to 5 goes to the default branch
        // and throws.
        int choiceId = this.choiceID;
        // with the flow flag set, each option falls through to the next one
        switch (choiceId) {
            case 1: {
                Asn1UTF8String utf8String = (Asn1UTF8String) this.getElement();
                // Applies the same 1 to 32768 length rule as decode, so an empty string cannot be
                // encoded.
                if (utf8String.getLength() < 1 || utf8String.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[14], utf8String.getLength());
                }
                i += utf8String.encode(asn1BerEncodeBuffer, true);
                if (!flowFlag) {
                    return i;
                }
            }
            case 2: {
                Asn1PrintableString printableString = (Asn1PrintableString) this.getElement();
                if (printableString.getLength() < 1 || printableString.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[12], printableString.getLength());
                }
                i += printableString.encode(asn1BerEncodeBuffer, true);
                if (!flowFlag) {
                    return i;
                }
            }
            case 3: {
                Asn1T61String teletexString = (Asn1T61String) this.getElement();
                if (teletexString.getLength() < 1 || teletexString.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[13], teletexString.getLength());
                }
                i += teletexString.encode(asn1BerEncodeBuffer, true);
                if (!flowFlag) {
                    return i;
                }
            }
            case 4: {
                Asn1UniversalString universalString = (Asn1UniversalString) this.getElement();
                if (universalString.getLength() < 1 || universalString.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[16], universalString.getLength());
                }
                i += universalString.encode(asn1BerEncodeBuffer, true);
                if (!flowFlag) {
                    return i;
                }
            }
            case 5: {
                Asn1BMPString bmpString = (Asn1BMPString) this.getElement();
                if (bmpString.getLength() < 1 || bmpString.getLength() > 32768) {
                    throw new Asn1ConsVioException(strings[15], bmpString.getLength());
                }
                i += bmpString.encode(asn1BerEncodeBuffer, true);
                if (!flowFlag) {
                    return i;
                }
            }
            default:
                break;
        }
        throw new Asn1InvalidChoiceOptionException();
    }

    @Override
    public String getElemName() {
        int choiceId = this.choiceID;
        if (choiceId == 1) {
            return strings[2];
        }
        if (choiceId == 2) {
            return strings[3];
        }
        if (choiceId == 3) {
            return strings[4];
        }
        if (choiceId == 4) {
            return strings[5];
        }
        if (choiceId == 5) {
            return strings[0];
        }
        return strings[1];
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        indent(printStream, i);
        printStream.println(str + strings[11]);
        if (this.element != null) {
            this.element.print(printStream, this.getElemName(), i + 1);
        }
        indent(printStream, i);
        printStream.println("");
    }

    /**
     * Each setter stores the value under its matching choice id, replacing whichever option was
     * held before.
     */
    public void set_bmpString(Asn1BMPString bmpString) {
        this.setElement(5, bmpString);
    }

    public void set_printableString(Asn1PrintableString printableString) {
        this.setElement(2, printableString);
    }

    public void set_teletexString(Asn1T61String teletexString) {
        this.setElement(3, teletexString);
    }

    public void set_universalString(Asn1UniversalString universalString) {
        this.setElement(4, universalString);
    }

    public void set_utf8String(Asn1UTF8String utf8String) {
        this.setElement(1, utf8String);
    }
}
