/*
 * Holds a principal name as an ASN.1 SEQUENCE and converts it to and from BER. The SEQUENCE has a
 * required context-tagged [0] integer name_type and a required [1] _SeqOfKerberosString
 * name_string. decode reads the optional outer SEQUENCE header, then each field in tag order, and
 * rejects a missing field, an out-of-range name_type or a length mismatch. encode writes the same
 * fields into an encode buffer, [1] first and [0] second, and then wraps them. Both paths read the
 * shared static AlgorithmIdentifier.bypassChecks flag, and all error and print text comes from the
 * messages table that the static initializer fills before it registers a key with the runtime.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 SEQUENCE with a required [0] name_type and a required [1] name_string.
 */
public class PrincipalName extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Leaves both fields null via init(), so encode throws a missing-element error until both are
     * assigned.
     */
    public PrincipalName() {
        init();
    }

    /**
     * Wraps the long in an Asn1Integer without checking its range; the signed 32-bit bound is
     * enforced only by encode, so 4294967296L is accepted here but rejected there.
     */
    public PrincipalName(long name_type, _SeqOfKerberosString name_string) {
        this.name_type = new Asn1Integer(name_type);
        this.name_string = name_string;
    }

    /**
     * Stores both references as given, with no range check on name_type.
     */
    public PrincipalName(Asn1Integer name_type, _SeqOfKerberosString name_string) {
        this.name_type = name_type;
        this.name_string = name_string;
    }

    /**
     * When explicit is true, the SEQUENCE tag and its length are read from the buffer; otherwise
     * explicitlen is taken as the content length and no header is consumed. Fields are cleared
     * first, so if decoding name_string fails, name_type stays set from this call and not from
     * earlier data.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int explicitlen)
        throws Asn1Exception, IOException {
        int len = 0;
        if (explicit) {
            try {
                len = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        } else {
            len = explicitlen;
        }

        init();

        // The context limits element matching to len bytes of content, and expired() later tests
        // whether those bytes are used up.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, len);
        IntHolder elemLen = new IntHolder();

        try {
            boolean secondPass = false;
            // Class 128 with form 32 is a context-specific constructed tag, so this matches the
            // [0] wrapper around the integer.
            if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
                secondPass = true;
                this.name_type = new Asn1Integer();
                this.name_type.decode(asn1BerDecodeBuffer, true, elemLen.value);
                // name_type must fit a signed 32-bit int: 2147483647 passes, while 2147483648
                // throws a constraint violation that carries the value.
                if (this.name_type.value < -2147483648L || this.name_type.value > 2147483647L) {
                     throw new Asn1ConsVioException(messages[0], this.name_type.value);
                }
            } else {
                secondPass = false;
            }
            // secondPass records whether [0] was present; an absent [0] is an error here, never a
            // skipped optional field.
            if (!secondPass) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[1]);
            }
        } catch (Asn1Exception e2) {
            try {
                throw e2;
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }

        try {
            boolean secondPass = false;
            if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
                secondPass = true;
                // The byte counts before and after decoding give the bytes the inner sequence
                // consumed. These must equal the [1] header length unless that length is -9999;
                // for a header length of 12, exactly 12 bytes must be read.
                int tmpposbyte = asn1BerDecodeBuffer.getByteCount();
                this.name_string = new _SeqOfKerberosString();
                this.name_string.decode(asn1BerDecodeBuffer, true, elemLen.value);
                int decodedlen = asn1BerDecodeBuffer.getByteCount() - tmpposbyte;
                if (decodedlen != elemLen.value && elemLen.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
                // with the flag set, the element is reported as missing
                if (AlgorithmIdentifier.bypassChecks) {
                    secondPass = false;
                }
            } else {
                secondPass = false;
            }
            if (!secondPass) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[2]);
            }
        } catch (Asn1Exception e2) {
            try {
                throw e2;
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }

        // If content bytes remain after both fields, a further [0] or [1] tag throws a
        // sequence-order error. Any other tag is left unread, and decode returns normally.
        if (!context.expired()) {
            Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
            if (!tag.equals((short) 128, (short) 32, 0) && !tag.equals((short) 128, (short) 32, 1)) {
                return;
            }
            throw new Asn1SeqOrderException();
        }
    }

    /**
     * Returns the number of bytes written. name_string is written before name_type, the reverse of
     * decode order, and each field's content length goes to encodeTagAndLength so that its [n]
     * header matches. The outer SEQUENCE header is added only when explicit is true and covers the
     * sum of both fields.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        int encodedlen = 0;
        int len;

        if (this.name_string != null) {
            len = this.name_string.encode(asn1BerEncodeBuffer, true);
            encodedlen += len + asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 1, len);
        } else {
            throw new Asn1MissingRequiredException(messages[3]);
        }
        // When the shared flag is set, encoding stops here with a missing-element error, after
        // name_string has already been written to the buffer.
        if (bypass) {
            throw new Asn1MissingRequiredException(messages[3]);
        }
        if (this.name_type != null) {
            // Uses the same signed 32-bit bound as decode and checks it before any byte of
            // name_type is written.
            if (this.name_type.value < -2147483648L || this.name_type.value > 2147483647L) {
                 throw new Asn1ConsVioException(messages[5], this.name_type.value);
            }
            len = this.name_type.encode(asn1BerEncodeBuffer, true);
            encodedlen += len + asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, len);
        } else {
            throw new Asn1MissingRequiredException(messages[4]);
        }

        if (explicit) {
            encodedlen += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodedlen);
        }

        return encodedlen;
    }

    /**
     * Two instances are equal when each field is either null in both or equal by that field's own
     * equals; the instanceof test also admits subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PrincipalName)) return false;

        PrincipalName objPrincipalName = (PrincipalName)obj;

        if (this.name_type == null) {
            if (objPrincipalName.name_type != null) return false;
        } else if (! this.name_type.equals(objPrincipalName.name_type)) return false;

        if (this.name_string == null) {
            if (objPrincipalName.name_string != null) return false;
        } else if (! this.name_string.equals(objPrincipalName.name_string)) return false;

        return true;
    }

    /**
     * Mixes in only the non-null fields with multiplier 31, so objects that equals treats as equal
     * hash alike; with both fields null the result is 1.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        if (this.name_type != null) result = prime * result + this.name_type.hashCode();
        if (this.name_string != null) result = prime * result + this.name_string.hashCode();

        return result;
    }

    /**
     * Called by the no-argument constructor and at the start of decode, so each decode starts from
     * empty fields.
     */
    public void init() {
        this.name_type = null;
        this.name_string = null;
    }

    /**
     * Prints a header line from messages[7], then each non-null field one level deeper under its
     * label, then an indented blank line.
     */
    @Override
    public void print(PrintStream ps, String prefix, int indent) {
        indent(ps, indent);
        ps.println(prefix + messages[7]);
        if (this.name_type != null) this.name_type.print(ps, messages[8], indent + 1);

        if (this.name_string != null) this.name_string.print(ps, messages[6], indent + 1);

        indent(ps, indent);
        ps.println("");
    }

    /**
     * Public and mutable; encode needs both fields non-null.
     */
    public Asn1Integer name_type;
    public _SeqOfKerberosString name_string;

    private static final String[] messages;

    // Builds the message table and registers the runtime key.
    static {
        // Fills nine slots in order: tmpMsgState steps from -1 through 7 while tmpMsgState2 names
        // the slot, 0 through 8, and the case for state 7 leaves the outer loop.
        String[] tmpMessages = new String[9];
        int tmpMsgState = -1;
        String tmpMessage = "";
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
                        // The XOR mask for each character is chosen by its position modulo 5.
                        switch (maskCounter % 5) {
                            case 1: mask = 71;
                                break;

                            case 2: mask = 107;
                                break;

                            case 3: mask = 97;
                                break;

                            default: mask = 73;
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
                    // Once every character has been processed, the string is interned and stored
                    // in the current slot before the state advances.
                    String message = (new String(messageChars)).intern();

                    switch (tmpMsgState) {
                        default:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMessage = "";
                            tmpMsgState = 0;
                            tmpMsgState2 = 1;
                            continue L1;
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
                            tmpMessage = "";
                            tmpMsgState = 6;
                            tmpMsgState2 = 7;
                            continue L1;
                        case 6:
                            tmpMessages[tmpMsgState2] = message;
                            tmpMsgState2 = 8;
                            tmpMessage = "";
                            tmpMsgState = 7;
                            continue L1;
                        case 7:
                            tmpMessages[tmpMsgState2] = message;
                            break L1;
                    }
                }
                decodeChar = true;
            }
        }

        messages = tmpMessages;

        // Runs once the table is complete and passes PolicyStringKeys.KEY to the runtime's setKey.
        setKey(PolicyStringKeys.KEY);
    }
}
