/*
 * Represents an ASN.1 CHOICE between a NumericString and a PrintableString, each limited to 1 to
 * 16 characters, and converts it to and from BER. decode reads the universal tag to pick the
 * alternative, re-reads the whole element through the chosen string type, checks the size bound
 * and stores the result with setElement. encode switches on choiceID to write the stored string.
 * Both paths read the shared AlgorithmIdentifier.bypassChecks flag, and element names and error
 * texts come from a messages table that the static initializer builds before it registers a key.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 CHOICE of a NumericString or a PrintableString, each 1 to 16 characters long.
 */
public class PrivateDomainName extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    public PrivateDomainName() {}

    /**
     * id should be _NUMERIC or _PRINTABLE, with a value of the matching string type, because
     * encode casts getElement() according to choiceID.
     */
    public PrivateDomainName(byte id, Asn1Type value) {
        setElement(id, value);
    }

    /**
     * The alternative is chosen from the tag read from the buffer, whatever explicit and
     * explicitlen hold.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asn1ber, boolean explicit, int explicitlen) throws Asn1Exception, IOException {
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        int tmplen;
        Asn1Tag tag = new Asn1Tag();

        // Marking before reading the header lets each branch reset, so the string type decodes its
        // own tag and length; tmplen and orgpos are kept for the final length check.
        asn1ber.mark(8);
        tmplen = asn1ber.decodeTagAndLength(tag);
        int orgpos = asn1ber.getByteCount();

        // Universal tag 18 is NumericString. Its length counts characters, so "12345" gives 5 and
        // passes, while an empty value or 17 digits throws.
        if (tag.equals((short) 0, (short) 0, 18)) {
            asn1ber.reset();
            Asn1NumericString	numeric = new Asn1NumericString();
            try	{
                numeric.decode(asn1ber, true, tmplen);
                if (numeric.getLength() < 1 || numeric.getLength() > 16) {
                    throw new Asn1ConsVioException(messages[4], numeric.getLength());
                }
                setElement(_NUMERIC, numeric);
                // With the shared flag set, even a valid string is stored and then rejected as an
                // invalid option.
                if (bypass) {
                    throw new Asn1InvalidChoiceOptionException(asn1ber, tag);
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        } else if (tag.equals((short) 0, (short) 0, 19)) {
            asn1ber.reset();
            Asn1PrintableString printable = new Asn1PrintableString();
            try {
                    printable.decode(asn1ber, true, tmplen);
                    if (printable.getLength() < 1 || printable.getLength() > 16) {
                            throw new Asn1ConsVioException(messages[3], printable.getLength());
                    }
                    setElement(_PRINTABLE, printable);
                    if (bypass) {
                            throw new Asn1InvalidChoiceOptionException(asn1ber, tag);
                    }
            } catch (Asn1Exception e) {
                    throw e;
            }
        } else {
            // Any tag other than universal 18 or 19 is rejected before any content is read.
            throw new Asn1InvalidChoiceOptionException(asn1ber, tag);
        }
        // Bytes read since orgpos must equal the header length unless it is -9999; for example, a
        // 5-byte header whose string decode reads 5 bytes passes.
        int decodedlen = asn1ber.getByteCount() - orgpos;
        if (tmplen != -9999 && tmplen != decodedlen) {
            throw new Asn1InvalidLengthException();
        }
    }

    /**
     * Each string is written with its own universal tag whatever explicit holds. The size bound is
     * checked before any bytes are written, and the byte count written is returned.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer asn1ber, boolean explicit) throws Asn1Exception {
        int encodedlen = 0;
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        switch (choiceID) {
            case _NUMERIC:
                Asn1NumericString	numeric = (Asn1NumericString)getElement();
                try {
                        if (numeric.getLength() < 1 || numeric.getLength() > 16) {
                                throw new Asn1ConsVioException(messages[6], numeric.getLength());
                        }
                        encodedlen += numeric.encode(asn1ber, true);
                } catch (Asn1Exception e) {
                        throw e;
                }
                // Without the flag, each branch returns straight after writing its string.
                if (!bypass) {
                        return encodedlen;
                }
                // with the flag set, falls through to the printable branch

            case _PRINTABLE:
                Asn1PrintableString	printable = (Asn1PrintableString)getElement();
                try {
                        if (printable.getLength() < 1 || printable.getLength() > 16) {
                                throw new Asn1ConsVioException(messages[7], printable.getLength());
                        }
                        encodedlen += printable.encode(asn1ber, true);
                } catch (Asn1Exception e) {
                        throw e;
                }
                if (!bypass) {
                        return encodedlen;
                }
                break;
        }
        // Reached when choiceID matches neither alternative, and after a branch has written its
        // string when the flag is set.
        try {
            throw new Asn1InvalidChoiceOptionException();
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Supplies the label that print uses for the element; messages[2] covers a choiceID that is
     * neither alternative.
     */
    @Override
    public String getElemName() {
        switch (choiceID) {
            case _NUMERIC: return messages[0];
            case _PRINTABLE: return messages[1];
        }
        return messages[2];
    }

    /**
     * Prints a header from messages[5], then the stored element one level deeper under its
     * getElemName label, if an element is set.
     */
    @Override
    public void print(PrintStream _ps, String _name, int _indent) {
        indent(_ps, _indent);
        _ps.println(_name + messages[5]);
        if (element != null) element.print(_ps, getElemName(), _indent + 1);
        indent(_ps, _indent);
        _ps.println("");
    }

    /**
     * Typed setter that pairs the value with its matching id, so the cast in encode holds.
     */
    public void set_numeric(Asn1NumericString value) {
        setElement(_NUMERIC, value);
    }

    public void set_printable(Asn1PrintableString value) {
        setElement(_PRINTABLE, value);
    }

    /**
     * Choice ids stored in choiceID and tested by encode and getElemName.
     */
    public static final byte _NUMERIC = 1;
    public static final byte _PRINTABLE = 2;

    private static final String[] messages;

    // Builds the message table and registers the runtime key.
    static {
        // Fills eight slots: the default case handles the starting state -1 into slot 0, states 0
        // through 5 fill slots 1 to 6, and state 6 fills slot 7 and leaves the loop.
        String[] tmpMessages = new String[8];
        String tmpMessage = "";
        int tmpMsgState = -1;
        int tmpMsgState2 = 0;

        L1: while (true) {
            char[] messageChars = tmpMessage.toCharArray();
            int length = messageChars.length;
            int counter = 0;
            boolean decodeChar = length <= 1;
            while (true) {
                if (decodeChar) {
                    int maskCounter = counter;
                    while (true) {
                        char nextChar = messageChars[counter];
                        int mask;
                        // Each character's position modulo 5 selects its XOR mask.
                        switch (maskCounter % 5) {
                            case 0: mask = 127;
                                break;

                            case 1: mask = 118;
                                break;

                            case 2: mask = 37;
                                break;

                            case 3: mask = 97;
                                break;

                            default: mask = 90;
                                break;
                        }
                        messageChars[counter] = (char) (nextChar ^ mask);
                        maskCounter++;
                        if (length != 0) {
                            break;
                        }
                        counter = length;
                    }
                    counter = maskCounter;
                    decodeChar = false;
                    continue;
                }
                if (length <= counter) {
                    String message = (new String(messageChars)).intern();

                    switch (tmpMsgState) {
                        case 0:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMessage = "";
                            tmpMsgState = 1;
                            tmpMsgState2 = 2;
                            continue L1;

                        case 1:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMessage = "";
                            tmpMsgState = 2;
                            tmpMsgState2 = 3;
                            continue L1;

                        case 2:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMessage = "";
                            tmpMsgState = 3;
                            tmpMsgState2 = 4;
                            continue L1;

                        case 3:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMessage = "";
                            tmpMsgState = 4;
                            tmpMsgState2 = 5;
                            continue L1;

                        case 4:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMessage = "";
                            tmpMsgState = 5;
                            tmpMsgState2 = 6;
                            continue L1;

                        case 5:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMsgState2 = 7;
                            tmpMessage = "";
                            tmpMsgState = 6;
                            continue L1;

                        case 6:
                            tmpMessages[tmpMsgState2] = message;
                            break L1;

                        default:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMessage = "";
                            tmpMsgState = 0;
                            tmpMsgState2 = 1;
                            continue L1;
                    }
                }
                decodeChar = true;
            }
        }

        messages = tmpMessages;
        // Registers KeyConstants.KeyIdentifiers with the runtime after the table is assigned.
        setKey(KeyConstants.KeyIdentifiers);
    }
}
