/*
 * Models a revocation record as an ASN.1 SEQUENCE and converts it to and from BER. The SEQUENCE
 * holds a required GeneralizedTime and an optional CRLReason wrapped in an explicit context tag
 * [0]. decode reads the time, then the optional tagged reason, then rejects a repeated field.
 * encode writes the same fields in reverse order, because each tag and length follows its contents
 * in the buffer. print dumps the fields as an indented tree using names from the labels table,
 * which the static initializer fills once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.CRLReason;

public class RevokedInfo extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Display and error names, set only by the static initializer; decode, encode and print index
     * into it, and class loading fills it before any of them can run.
     */
    private static final String[] labels;

    /**
     * Required: both decode and encode throw Asn1MissingRequiredException when it is absent.
     */
    public Asn1GeneralizedTime revocationTime;
    /**
     * Optional: null means the [0] element is left out on encode, or was absent on decode.
     */
    public CRLReason revocationReason = null;

    /**
     * Starts with both fields null so that decode can fill them.
     */
    public RevokedInfo() {
        init();
    }

    /**
     * Leaves revocationReason null, so encode writes no reason element.
     */
    public RevokedInfo(Asn1GeneralizedTime revocationTime) {
        this.revocationTime = revocationTime;
    }

    public RevokedInfo(Asn1GeneralizedTime revocationTime, CRLReason revocationReason) {
        this.revocationTime = revocationTime;
        this.revocationReason = revocationReason;
    }

    /**
     * Wraps the given text in a new Asn1GeneralizedTime; no reason is set.
     */
    public RevokedInfo(String revocationTime) {
        this.revocationTime = new Asn1GeneralizedTime(revocationTime);
    }

    public RevokedInfo(String revocationTime, CRLReason revocationReason) {
        this.revocationTime = new Asn1GeneralizedTime(revocationTime);
        this.revocationReason = revocationReason;
    }

    /**
     * With explicit true the outer SEQUENCE tag and length are still in the buffer; with false the
     * caller has already consumed them and passes the content length in explicitLen.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asn1DecodeData, boolean explicit,
                       int explicitLen) throws Asn1Exception, IOException {
        try {
            if (explicit) {
                // matchTag consumes the SEQUENCE header and returns its content length, which
                // replaces the caller's explicitLen.
                explicitLen = matchTag(asn1DecodeData, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Clears both fields so that a reused object does not keep a reason from an earlier decode
        // when this input omits it.
        init();

        // The context limits field matching to explicitLen bytes, so matching stops at the end of
        // this SEQUENCE.
        Asn1BerDecodeContext mainContext = new Asn1BerDecodeContext(
                asn1DecodeData, explicitLen);
        IntHolder holder = new IntHolder();

        try {
            // Universal primitive tag 24 is GeneralizedTime; the final false makes the field
            // mandatory, so a mismatch falls to the else branch.
            if (mainContext.matchElemTag((short) 0,
                    (short) 0, 24, holder, false)) {
                revocationTime = new Asn1GeneralizedTime(true);
                revocationTime.decode(asn1DecodeData, true, holder.value);

                // When _ocspValues.flowFlag is set, the required-field exception is thrown even
                // though the time decoded.
                if (_ocspValues.flowFlag) {
                    throw new Asn1MissingRequiredException(asn1DecodeData,
                            labels[1]);
                }
            } else {
                throw new Asn1MissingRequiredException(asn1DecodeData,
                        labels[1]);
            }

            // Optional field revocationReason
            if (mainContext.matchElemTag((short) 128,
                    (short) 32, 0, holder, true)) {
                // Byte counts taken before and after check that the inner ENUMERATED used exactly
                // the [0] wrapper's length: a wrapper length of 3 with 3 bytes consumed passes,
                // while a mismatch throws Asn1InvalidLengthException unless holder.value is -9999.
                int startCount = asn1DecodeData.getByteCount();

                revocationReason = CRLReason.valueOf(asn1DecodeData
                        .decodeEnumValue(CRLReason.TAG, true, holder.value));

                int explicitTag = asn1DecodeData.getByteCount() - startCount;
                if (explicitTag != holder.value) {
                    if (holder.value != -9999) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            }
            // If bytes remain inside the SEQUENCE and the next tag is one of the two field tags, a
            // field is repeated or out of order, so decoding fails; any other trailing tag is left
            // unread.
            if (!mainContext.expired()) {
                Asn1Tag tag = asn1DecodeData.peekTag();
                if (tag.equals((short) 0, (short) 0, 24)
                        || tag.equals((short) 128, (short) 32, 0)) {
                    throw new Asn1SeqOrderException();
                }
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns the total number of bytes written; the optional reason is written first because the
     * buffer is filled from the end toward the start.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer asn1EncodeData, boolean explicit)
            throws Asn1Exception {
        int totalEncodedLen = 0;
        int explicitLen = 0;
        // Example: a reason whose ENUMERATED encodes to 3 bytes gets a 2-byte [0] header (one tag
        // byte, one length byte), so explicitLen and totalEncodedLen become 5.
        if (revocationReason != null) {
            int optionalLen = revocationReason.encode(asn1EncodeData, true);
            explicitLen += optionalLen;
            explicitLen += asn1EncodeData.encodeTagAndLength((short) 128,
                    (short) 32, 0, optionalLen);
            totalEncodedLen += explicitLen;
        }
        if (revocationTime != null) {
            totalEncodedLen += revocationTime.encode(asn1EncodeData, true);

            // When _ocspValues.flowFlag is set, encode throws even though the time was written.
            if (_ocspValues.flowFlag) {
                throw new Asn1MissingRequiredException(labels[0]);
            }
        } else
            throw new Asn1MissingRequiredException(labels[0]);
        // explicit false omits the outer SEQUENCE header; with the 5-byte reason and a 17-byte
        // time, 22 content bytes get a 2-byte header and 24 is returned.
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
        revocationTime = null;
        revocationReason = null;
    }

    /**
     * Prints a header line, then each non-null field one indent level deeper, then an empty line
     * at the starting indent.
     */
    @Override
    public void print(PrintStream out, String name, int indentLevel) {
        try {
            indent(out, indentLevel);
            out.println(name + labels[2]);
            if (revocationTime != null) {
                revocationTime.print(out, labels[3], indentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (revocationReason != null) {
                revocationReason.print(out, labels[4], indentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(out, indentLevel);
        out.println("");
    }

    static {
        // Decodes the label table
        String[] decoded = new String[5];
        // stage picks the slot in decoded for the next string: the default case (stage -1) writes
        // slot 0, cases 0 to 2 write slots 1 to 3, and case 3 writes slot 4, publishes the array
        // to labels, calls setKey and ends the loop.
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
                        chars[pos] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 121 : 73 : 1 : 56 : 17));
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
                // and stored; otherwise pending is set so that the transform runs.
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
                            index = 4;
                            encoded = "";
                            stage = 3;
                            continue outer;

                        case 3:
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
