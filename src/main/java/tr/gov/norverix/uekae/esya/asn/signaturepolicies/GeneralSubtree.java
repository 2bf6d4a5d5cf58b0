/*
 * Reads and writes one BER-encoded SEQUENCE that holds a GeneralName base, an optional [0] minimum
 * and an optional [1] maximum, each of which must be non-negative. The decode method resets the
 * fields through init, checks that the base is present and reads it, then reads the tagged
 * integers and rejects fields that appear in the wrong order. The encode method writes the fields
 * in reverse order because the buffer fills backwards, and it leaves out a minimum of 0. The print
 * method and the error paths take their labels and texts from messages, which the static block
 * fills once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class GeneralSubtree extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Eleven texts, filled by the static block; indices 0 to 6 are used as exception texts and
     * indices 7 to 10 as labels in print.
     */
    private static final String[] messages;

    public GeneralName base;

    /**
     * After init or the one-argument constructor, minimum is 0, which encode treats as the default
     * and leaves out; a null maximum means the [1] field is absent.
     */
    public Asn1Integer minimum;
    public Asn1Integer maximum;

    public GeneralSubtree() {
        init();
    }

    /**
     * Only the base and the default minimum are set here, so maximum stays null and is not
     * encoded.
     */
    public GeneralSubtree(GeneralName base) {
        this.base = base;
        this.minimum = new Asn1Integer(0);
    }

    public GeneralSubtree(GeneralName base, long minimum, long maximum) {
        this.base = base;
        this.minimum = new Asn1Integer(minimum);
        this.maximum = new Asn1Integer(maximum);
    }

    public GeneralSubtree(GeneralName base, Asn1Integer minimum,
                          Asn1Integer maximum) {
        this.base = base;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        boolean controlFlag = SignPolExtensions.controlFlag;
        Asn1BerDecodeContext decodeCtxt = null;

        // With explicit set, the SEQUENCE tag is consumed and its length replaces implicitLen as
        // the bound for the context below.
        if (explicit) {
            implicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
        }
        // Clears fields left from an earlier decode, so an absent [0] gives back the default
        // minimum of 0 and an absent [1] leaves maximum null.
        init();
        decodeCtxt = new Asn1BerDecodeContext(buf, implicitLen);
        IntHolder bytesDecoded = new IntHolder();
        // If the context has no bytes left, the sequence is empty and the required base is
        // missing.
        if (decodeCtxt.expired()) {
            throw new Asn1MissingRequiredException(buf, messages[4]);
        }
        Asn1Tag peekedTag = buf.peekTag();
        // base is a GeneralName choice: accept any of its alternative tags [0]..[8]
        boolean isPeekedTagValid = false;
        // The loop never repeats: each test breaks at the first match, and the last break ends the
        // loop when no test matches. Tags 0, 3, 4 and 5 are tested in constructed form (0x20), and
        // the others in primitive form (0).
        while (true) {
            if (peekedTag.equals((short) 0x80, (short) 0x20, 0)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0, 1)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0, 2)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0x20, 3)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0x20, 4)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0x20, 5)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0, 6)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0, 7)) {
                isPeekedTagValid = true;
                break;
            }
            if (peekedTag.equals((short) 0x80, (short) 0, 8)) {
                isPeekedTagValid = true;
                break;
            }
            break;
        }
        if (!isPeekedTagValid) {
            throw new Asn1MissingRequiredException(buf, messages[5]);
        }
        base = new GeneralName();
        // The tag was only peeked, so GeneralName reads its own choice tag because it is decoded
        // with explicit set to true.
        base.decode(buf, true, bytesDecoded.value);
        if (controlFlag) {
            throw new Asn1MissingRequiredException(buf, messages[5]);
        }

        // When the next element carries the constructed [0] tag, matchElemTag consumes it and
        // stores its content length in bytesDecoded. The inner INTEGER is then decoded with its
        // own tag.
        if (decodeCtxt.matchElemTag((short) 0x80, (short) 0x20, 0,
                bytesDecoded, true)) {
            this.minimum = new Asn1Integer();
            this.minimum.decode(buf, true, bytesDecoded.value);
            if (minimum.value < 0) {
                throw new Asn1ConsVioException(messages[3], minimum.value);
            }
        }
        // Same handling as for minimum, but with tag [1]; a maximum of 0 is accepted, and only
        // values below 0 fail.
        if (decodeCtxt.matchElemTag((short) 0x80, (short) 0x20, 1,
                bytesDecoded, true)) {
            this.maximum = new Asn1Integer();
            this.maximum.decode(buf, true, bytesDecoded.value);
            if (maximum.value < 0) {
                throw new Asn1ConsVioException(messages[6], maximum.value);
            }
        }
        // A [0] or [1] still present at this point is out of place. For example, if [1] comes
        // before [0], the minimum test fails, maximum is read, and the [0] that remains causes the
        // order exception.
        if (!decodeCtxt.expired()) {
            peekedTag = buf.peekTag();
            if (peekedTag.equals((short) 0x80,
                    (short) 0x20, 0)
                    || peekedTag.equals((short) 0x80,
                    (short) 0x20, 1)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Asn1BerEncodeBuffer writes from the end backwards, so maximum is written first and base
     * last, and the SEQUENCE header ends up in front of them all.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer code, boolean explicit)
            throws Asn1Exception {
        int totLen = 0;

        if (maximum != null) {
            if (maximum.value >= 0) {
                int seqLen = maximum.encode(code, true);
                // The [1] wrapper's tag and length are added around the INTEGER length that was
                // just written. For a maximum of 5, the INTEGER takes 3 bytes and the wrapper adds
                // 2 more, giving 5.
                totLen += seqLen
                        + code.encodeTagAndLength((short) 0x80,
                        (short) 0x20, 1, seqLen);
            } else {
                throw new Asn1ConsVioException(messages[0], maximum.value);
            }
        }
        // A minimum equal to 0 is skipped because it matches the default that decode restores
        // through init.
        if ((minimum != null) && (!minimum.equals(0))) {
            if (minimum.value >= 0) {
                int seqLen = minimum.encode(code, true);
                totLen += seqLen
                        + code.encodeTagAndLength((short) 0x80,
                        (short) 0x20, 0, seqLen);
            } else {
                throw new Asn1ConsVioException(messages[2], minimum.value);
            }
        }

        // The base is required, so a null base stops encoding with a missing-required error.
        if (base != null) {
            int seqLen = base.encode(code, true);
            totLen += seqLen;

            if (SignPolExtensions.controlFlag) {
                throw new Asn1MissingRequiredException(messages[1]);
            }
        } else {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        if (explicit) {
            totLen += code.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
        }
        return totLen;
    }

    /**
     * Sets the field values that decode starts from; the no-argument constructor calls it as well.
     */
    public void init() {
        base = null;
        minimum = new Asn1Integer(0);
        maximum = null;
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
        // Prints the header line, then each field that is not null at one indent level deeper,
        // then an empty line at the original level.
        indent(out, level);
        out.println(varName + messages[8]);
        if (base != null) {
            base.print(out, messages[9], level + 1);
        }
        if (minimum != null) {
            minimum.print(out, messages[7], level + 1);
        }
        if (maximum != null) {
            maximum.print(out, messages[10], level + 1);
        }
        indent(out, level);
        out.println("");
    }

    static {
        // Each loop pass turns one literal into a string by XORing every character with a key
        // chosen by its position modulo 5, interns it and stores it at index. The state starts at
        // -1 and moves to 9 while index goes from 0 to 10, so all eleven slots are filled in
        // order.
        String[] strings = new String[11];

        int state = -1;
        int index = 0;
        int i;
        char set[];
        int length;
        char ch;
        decoding:
        do {
            set = "".toCharArray();
            i = 0;
            for (length = set.length; length > i; ++i) {
                ch = set[i];
                int mo5 = i % 5;
                set[i] = (char) (ch ^ (mo5 != 0 ? mo5 != 1 ? mo5 != 2 ? mo5 != 3 ? 'e' : '\u0018' : 'j' : 'T' : '4'));
            }
            String str = new String(set).intern();
            switch (state) {
                case 0:
                    strings[index] = str;
                    state = 1;
                    index = 2;
                    break;
                case 1:
                    strings[index] = str;
                    state = 2;
                    index = 3;
                    break;
                case 2:
                    strings[index] = str;
                    state = 3;
                    index = 4;
                    break;
                case 3:
                    strings[index] = str;
                    state = 4;
                    index = 5;
                    break;
                case 4:
                    strings[index] = str;
                    state = 5;
                    index = 6;
                    break;
                case 5:
                    strings[index] = str;
                    state = 6;
                    index = 7;
                    break;
                case 6:
                    strings[index] = str;
                    state = 7;
                    index = 8;
                    break;
                case 7:
                    strings[index] = str;
                    state = 8;
                    index = 9;
                    break;
                case 8:
                    strings[index] = str;
                    state = 9;
                    index = 10;
                    break;
                case 9:
                    strings[index] = str;
                    // The array is published to messages only after the last slot is filled, and
                    // then setKey is called before the loop exits.
                    messages = strings;
                    setKey(PolicyKeys.KeyIdentifiers);
                    break decoding;
                default:
                    strings[index] = str;
                    state = 0;
                    index = 1;
                    break;
            }
        }
        while (true);
    }
}
