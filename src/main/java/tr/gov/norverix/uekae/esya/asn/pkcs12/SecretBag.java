/*
 * Maps a PKCS#12 SecretBag, a SEQUENCE of a type identifier and a value under explicit context tag
 * [0], onto BER routines. decode reads the identifier and then the wrapped value, and rejects a
 * second identifier found after them. encode writes the value, its [0] header, the identifier and
 * the SEQUENCE header, in that reverse order. Both fields are required and raise
 * Asn1MissingRequiredException when absent. The shared PKCS12Attribute.decodeGuardHit flag is read
 * at entry and makes decode and encode throw when it is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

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

public class SecretBag extends Asn1Type {

    /** secretTypeId provides an object identifier indicating the type of secret */
    public Asn1ObjectIdentifier secretTypeId;
    /**
     * Required value, held as an open type inside the explicit [0] wrapper.
     */
    public Asn1OpenType secretValue;

    /**
     * Starts with both fields null, ready for decode to fill them.
     */
    public SecretBag() {
        init();
    }

    public SecretBag(Asn1ObjectIdentifier secretTypeId, Asn1OpenType secretValue) {
        this.secretTypeId = secretTypeId;
        this.secretValue = secretValue;
    }

    /**
     * Builds the identifier from its integer arcs.
     */
    public SecretBag(int[] secretTypeId, Asn1OpenType secretValue) {
        this.secretTypeId = new Asn1ObjectIdentifier(secretTypeId);
        this.secretValue = secretValue;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag supplies the length bound; otherwise
     * implicitLen does. init then clears any earlier content.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer aBuf, boolean explicit, int implicitLen) throws IOException, Asn1Exception {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int decodedLen;
        Asn1BerDecodeContext aCtxt;
        IntHolder elemLen;
        if (explicit) {
            try {
                decodedLen = matchTag(aBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw(ex);
            }
        } else {
            decodedLen = implicitLen;
        }
        init();
        aCtxt = new Asn1BerDecodeContext(aBuf, decodedLen);
        elemLen = new IntHolder();
        try {
            // Tag 6 (OBJECT IDENTIFIER) must come first; when it is absent, the error carries
            // labels[5].
            if(aCtxt.matchElemTag((short)0, (short)0, 6, elemLen, false)) {
                secretTypeId = new Asn1ObjectIdentifier();
                secretTypeId.decode(aBuf, true, elemLen.value);
            } else {
                throw new Asn1MissingRequiredException(aBuf, labels[5]);
            }
        }   catch (Asn1Exception ex) {
            throw ex;
        }
        // A nonzero guard flag throws even after a good identifier; unlike SafeBag, no counter is
        // bumped here.
        if(xflag != 0)
            throw new Asn1MissingRequiredException(aBuf, labels[5]);
        try {
            // The [0] wrapper is matched and the open type reads its own inner tag. When the
            // wrapper's length is the -9999 marker, its end-of-contents tag follows the content
            // and must be matched.
            if(aCtxt.matchElemTag((short)128, (short)32, 0, elemLen, true)) {
                secretValue = new Asn1OpenType();
                secretValue.decode(aBuf, true, 0);
                if(elemLen.value == -9999) {
                    matchTag(aBuf, Asn1Tag.EOC);
                    if(xflag != 0)
                        throw new Asn1MissingRequiredException(aBuf);
                }
            } else {
                throw new Asn1MissingRequiredException(aBuf);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        // Leftover content that starts with another identifier tag is an ordering error; other
        // trailing tags are not rejected.
        if(!aCtxt.expired()) {
            Asn1Tag aTag = aBuf.peekTag();
            try {
                if(aTag.equals((short)0, (short)0, 6))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        // Consumes the outer end-of-contents tag, which is needed only for an explicit SEQUENCE
        // with the -9999 length.
        if(explicit && decodedLen==-9999) {
            try {
                matchTag(aBuf, Asn1Tag.EOC);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
    }

    /**
     * Encodes the value first, then its header, then the identifier and the outer header, and
     * returns the total. For example, a 10-byte value plus a 2-byte [0] header makes 12, an
     * 11-byte identifier makes 23, and the 2-byte SEQUENCE header gives 25.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer aBuf, boolean explicit) throws Asn1Exception {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int encodedLen;
        encodedLen = 0;
        if(secretValue == null)
            throw new Asn1MissingRequiredException(labels[4]);
        encodedLen += secretValue.encode(aBuf, true);
        // At this point encodedLen holds only the value's bytes, which is exactly the [0] length.
        encodedLen += aBuf.encodeTagAndLength((short)128, (short)32, 0, encodedLen);
        if(xflag != 0)
            throw new Asn1MissingRequiredException(labels[4]);
        if(secretTypeId == null) {
            throw new Asn1MissingRequiredException(labels[3]);
        } else {
            encodedLen += secretTypeId.encode(aBuf, true);
            if(xflag != 0)
                throw new Asn1MissingRequiredException(labels[3]);
            // Without explicit tagging the caller writes the outer header, so the content length
            // is returned as is.
            if(!explicit)
                return encodedLen;
            encodedLen += aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, encodedLen);
        }
        return encodedLen;
    }

    /**
     * Prints the name with labels[2], then each non-null field one level deeper, using labels[1]
     * and labels[0].
     */
    @Override
    public void print(PrintStream ps, String varName, int level) {
        indent(ps, level);
        ps.println(varName + labels[2]);
        if(secretTypeId != null)
            secretTypeId.print(ps, labels[1], level + 1);
        if (secretValue != null)
            secretValue.print(ps, labels[0], level + 1);
        indent(ps, level);
        ps.println("");
    }

    /**
     * Used by the no-argument constructor and at the start of decode.
     */
    public void init() {
        secretTypeId = null;
        secretValue = null;
    }

    private static final long serialVersionUID = 55L;

    /**
     * Six strings: 0 to 2 used by print, 3 and 4 by encode errors, 5 by decode errors.
     */
    private static final String labels[];

    // Unmasks the label table with a rotating XOR key
    static {
        String decoded[] = new String[6];
        int state = -1;

        String encoded = "";
        int index = 0;
        // Each outer pass fills one slot. State -1 takes the default case and stores slot 0, each
        // later state stores the next slot, and state 4 stores slot 5 and exits.
        decoding:
        while(true) {
            char chars[] = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean pending;
            if(length <= 1)
                pending = true;
            else
                pending = false;
            while(true) {
                if(pending) {
                    int count = pos;
                    while(true) {
                        char c = chars[pos];
                        int mask;
                        // The mask is picked by position modulo 5, so it repeats every five
                        // characters.
                        switch(count % 5)
                        {
                            default:
                                mask = 20;
                                break;
                            case 0:
                                mask = 82;
                                break;
                            case 1:
                                mask = 77;
                                break;
                            case 2:
                                mask = 67;
                                break;
                            case 3:
                                mask = 44;
                                break;
                            case 4:
                                mask = 20;
                                break;
                        }
                        chars[pos] = (char)(mask ^ c);
                        count++;
                        if(length != 0)
                            break;
                        pos = length;
                    }
                    pos = count;
                    pending = false;
                    continue;
                }
                if(length <= pos) {
                    String value = (new String(chars)).intern();
                    switch(state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;

                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;

                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            break;

                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            break;

                        case 4:
                            decoded[index] = value;
                            break decoding;

                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                pending = true;
            }
        }
        labels = decoded;
        // Called after labels is set, passing KeyConstants.KeyIdentifiers to the inherited setKey.
        setKey(KeyConstants.KeyIdentifiers);
    }
}
