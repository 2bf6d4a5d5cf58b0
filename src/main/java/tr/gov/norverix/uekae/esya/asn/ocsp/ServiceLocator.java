/*
 * Pairs an issuer Name with an AuthorityInfoAccessSyntax locator as a BER-coded ASN.1 SEQUENCE of
 * two required fields. Both fields carry the same universal SEQUENCE tag, so decode tells them
 * apart only by position: the first match becomes issuer, the second becomes locator, and a third
 * SEQUENCE inside the element is rejected. encode writes locator before issuer because the buffer
 * is filled from the end. print renders the pair as an indented tree, using names from the labels
 * table that the static initializer fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AuthorityInfoAccessSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class ServiceLocator extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Seven names filled by the static initializer; encode, decode and print each read different
     * slots, so reordering the table changes every message and printed field name.
     */
    private static final String[] labels;

    /**
     * Required: decode throws when it is missing, and so does encode when it is null.
     */
    public Name issuer;
    public AuthorityInfoAccessSyntax locator;

    /**
     * Leaves both fields null; encode throws until both are set.
     */
    public ServiceLocator() {
        init();
    }

    /**
     * Stores the references as given; a null is caught only when encoding.
     */
    public ServiceLocator(Name issuer, AuthorityInfoAccessSyntax locator) {
        this.issuer = issuer;
        this.locator = locator;
    }

    /**
     * With explicit true the outer SEQUENCE header is consumed first; otherwise explicitLen must
     * already hold the content length.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asn1DecodeData, boolean explicit,
                       int explicitLen) throws Asn1Exception, IOException {
        try {
            if (explicit) {
                explicitLen = matchTag(asn1DecodeData, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Clears both fields before reading, so values from a previous decode do not carry over.
        init();

        Asn1BerDecodeContext mainContext = new Asn1BerDecodeContext(
                asn1DecodeData, explicitLen);
        IntHolder holder = new IntHolder();

        try {
            // Tag (0,32,16) is the universal constructed SEQUENCE tag; the final false makes the
            // field mandatory, so a missing issuer throws.
            if (mainContext.matchElemTag((short) 0, (short) 32, 16,
                    holder, false)) {
                issuer = new Name();
                issuer.decode(asn1DecodeData, true, holder.value);

                // When _ocspValues.flowFlag is set, the required-field exception is thrown even
                // after a successful decode.
                if (_ocspValues.flowFlag) {
                    throw new Asn1MissingRequiredException(asn1DecodeData,
                            labels[6]);
                }
            } else {
                throw new Asn1MissingRequiredException(asn1DecodeData,
                        labels[6]);
            }

            // This is the same tag as issuer, so only the order separates the two fields; input
            // with the fields swapped would hand the locator bytes to Name.decode.
            if (mainContext.matchElemTag((short) 0, (short) 32, 16,
                    holder, false)) {
                locator = new AuthorityInfoAccessSyntax();
                locator.decode(asn1DecodeData, true, holder.value);

                if (_ocspValues.flowFlag) {
                    throw new Asn1MissingRequiredException(asn1DecodeData,
                            labels[5]);
                }
            } else {
                throw new Asn1MissingRequiredException(asn1DecodeData,
                        labels[5]);
            }
            // A further SEQUENCE left within the bounds counts as an extra or misplaced field and
            // fails with Asn1SeqOrderException.
            if (!mainContext.expired()) {
                Asn1Tag tag = asn1DecodeData.peekTag();
                if (tag.equals((short) 0, (short) 32, 16))
                    throw new Asn1SeqOrderException();
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    /**
     * Writes backward, locator first and then issuer, then the outer header if requested, and
     * returns the total byte count.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer asn1EncodeData, boolean explicit)
            throws Asn1Exception {
        int totalEncodedLen = 0;
        int explicitLen = 0;

        if (locator != null) {
            totalEncodedLen += locator.encode(asn1EncodeData, true);

            if (_ocspValues.flowFlag) {
                throw new Asn1MissingRequiredException(labels[1]);
            }
        } else
            throw new Asn1MissingRequiredException(labels[1]);
        if (issuer != null) {
            totalEncodedLen += issuer.encode(asn1EncodeData, true);

            if (_ocspValues.flowFlag) {
                throw new Asn1MissingRequiredException(labels[0]);
            }
        } else
            throw new Asn1MissingRequiredException(labels[0]);
        // Example: a 40-byte locator and a 30-byte issuer give 70 content bytes; with explicit
        // true the header adds a tag byte and a one-byte length (70 is under 128), so 72 is
        // returned.
        if (explicit) {
            explicitLen = totalEncodedLen;
            totalEncodedLen += asn1EncodeData.encodeTagAndLength(
                    Asn1Tag.SEQUENCE, explicitLen);
        }
        return totalEncodedLen;
    }

    /**
     * Resets both fields to null; decode calls it before reading.
     */
    public void init() {
        issuer = null;
        locator = null;
    }

    /**
     * Prints a header line, then each non-null field one level deeper, then an empty line at the
     * starting indent.
     */
    @Override
    public void print(PrintStream out, String name, int indentLevel) {
        try {
            indent(out, indentLevel);
            out.println(name + labels[4]);
            if (issuer != null) {
                issuer.print(out, labels[2], indentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (locator != null) {
                locator.print(out, labels[3], indentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(out, indentLevel);
        out.println("");
    }

    static {
        // Decodes the label table
        String[] decoded = new String[7];
        // stage picks the slot in decoded for the next string: the default case (stage -1) fills
        // slot 0, cases 0 to 4 fill slots 1 to 5, and case 5 fills slot 6, publishes the array to
        // labels, calls setKey and leaves the loop.
        int stage = -1;
        String encoded = "";
        int index = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int pos = 0;
            int pending;
            if (charCount <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int counter = pos;
                    while (true) {
                        char c = chars[pos];
                        int keyIndex = counter % 5;
                        // Each character is XORed with one of five constants chosen by its
                        // position modulo 5, so the pattern repeats every five characters.
                        chars[pos] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 20 : 45 : 83 : 59 : 6));
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = counter;
                    pending = 0;
                    continue;
                }
                // Once pos reaches the end of the array, the transformed characters are interned
                // and stored in the current slot; otherwise pending is set so that the transform
                // runs.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            stage = 1;
                            index = 2;
                            continue outer;

                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            stage = 2;
                            index = 3;
                            continue outer;

                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            stage = 3;
                            index = 4;
                            continue outer;

                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            stage = 4;
                            index = 5;
                            continue outer;

                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            stage = 5;
                            index = 6;
                            continue outer;

                        case 5:
                            decoded[index] = value;
                            labels = decoded;
                            setKey(KeyConstants.KeyIdentifiers);
                            break outer;

                        default:
                            decoded[index] = value;
                            encoded = "";
                            stage = 0;
                            index = 1;
                            continue outer;
                    }
                }
                pending = 1;
            }
        }
    }
}
