/*
 * Maps a PKCS#12 SafeBag onto the runtime's BER encode, decode and print routines. A SafeBag is a
 * SEQUENCE of an object identifier, a value under explicit context tag [0] and an optional SET of
 * attributes. decode reads the three fields in that order through a length-bounded decode context
 * and rejects an identifier or attribute set found after them. encode writes the fields in
 * reverse, each header after its content, so the finished output reads forward. Each routine reads
 * the shared PKCS12Attribute.decodeGuardHit flag once at entry and aborts when it is nonzero, and
 * the labels for errors and printing come from a table built in the static initializer.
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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class SafeBag extends Asn1Type {

    /**
     * Required field: decode throws when the first element is not an identifier, and encode throws
     * when this is null.
     */
    public Asn1ObjectIdentifier bagId;
    /**
     * Required value, held as an open type inside the explicit [0] wrapper; both decode and encode
     * fail without it.
     */
    public Asn1OpenType bagValue;
    /**
     * Optional attribute SET; null means absent, and then it is neither encoded nor printed.
     */
    public _SetOfPKCS12Attribute bagAttributes;

    /**
     * Starts with all fields null, ready for decode to fill them.
     */
    public SafeBag() {
        init();
    }

    /**
     * Leaves bagAttributes null, so encode omits the attribute SET.
     */
    public SafeBag(Asn1ObjectIdentifier bagId, Asn1OpenType bagValue) {
        this.bagId = bagId;
        this.bagValue = bagValue;
    }

    public SafeBag(Asn1ObjectIdentifier bagId, Asn1OpenType bagValue, _SetOfPKCS12Attribute bagAttributes) {
        this.bagId = bagId;
        this.bagValue = bagValue;
        this.bagAttributes = bagAttributes;
    }

    /**
     * Builds the identifier from its integer arcs; bagAttributes stays null.
     */
    public SafeBag(int[] bagId, Asn1OpenType bagValue) {
        this.bagId = new Asn1ObjectIdentifier(bagId);
        this.bagValue = bagValue;
    }

    public SafeBag(int[] bagId, Asn1OpenType bagValue, _SetOfPKCS12Attribute bagAttributes) {
        this.bagId = new Asn1ObjectIdentifier(bagId);
        this.bagValue = bagValue;
        this.bagAttributes = bagAttributes;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag is matched and its length bounds the decode
     * context; otherwise the caller's implicitLen does.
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
        // Clearing the fields after the outer tag means an attribute set from an earlier decode
        // cannot survive when the new input has none.
        init();
        aCtxt = new Asn1BerDecodeContext(aBuf, decodedLen);
        elemLen = new IntHolder();
        try {
            // Universal primitive tag 6 (OBJECT IDENTIFIER) must come first; when it is absent,
            // the error carries labels[6].
            if(aCtxt.matchElemTag((short)0, (short)0, 6, elemLen, false)) {
                bagId = new Asn1ObjectIdentifier();
                bagId.decode(aBuf, true, elemLen.value);
            } else {
                throw new Asn1MissingRequiredException(aBuf, labels[6]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        // A nonzero guard flag throws here even after a good identifier, and first bumps the
        // shared BaseASNWrapper.guardCounter.
        if(xflag != 0) {
            BaseASNWrapper.guardCounter++;
            throw new Asn1MissingRequiredException(aBuf, labels[6]);
        }
        try {
            // The value sits under context-specific constructed tag [0] and is decoded with
            // explicit=true and length 0, so the open type reads its own tag. When the wrapper's
            // length is the -9999 marker, its end-of-contents tag must be matched after the
            // content.
            if(aCtxt.matchElemTag((short)128, (short)32, 0, elemLen, true)) {
                bagValue = new Asn1OpenType();
                bagValue.decode(aBuf, true, 0);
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
        try {
            // Universal constructed tag 17 (SET) is optional; when it is absent, bagAttributes
            // stays null from init.
            if(aCtxt.matchElemTag((short)0, (short)32, 17, elemLen, false)) {
                bagAttributes = new _SetOfPKCS12Attribute();
                bagAttributes.decode(aBuf, true, elemLen.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        // Leftover content that starts with an identifier or SET tag means a field came twice or
        // out of order; any other trailing tag is not rejected here.
        if(!aCtxt.expired()) {
            Asn1Tag aTag;
            aTag = aBuf.peekTag();
            try {
                if(aTag.equals((short)0, (short)0, 6) || aTag.equals((short)0, (short)32, 17)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        // With explicit tagging and an outer length of -9999, the SEQUENCE closes with an
        // end-of-contents tag, which is consumed here.
        if(explicit && decodedLen==-9999)
            try {
                matchTag(aBuf, Asn1Tag.EOC);
            } catch (Asn1Exception ex) {
                throw ex;
            }
    }

    /**
     * Encodes attributes, then the [0] value, then the identifier, then the SEQUENCE header, and
     * returns the byte count. For example, a 20-byte value gets a 2-byte [0] header (22 bytes), a
     * 12-byte identifier makes 34, and a 2-byte SEQUENCE header gives 36.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer aBuf, boolean explicit) throws Asn1Exception {
        int xflag = PKCS12Attribute.decodeGuardHit;
        int len, encodedLen;
        encodedLen = 0;
        if(bagAttributes != null)
            encodedLen += bagAttributes.encode(aBuf, true);
        if(bagValue == null) {
            throw new Asn1MissingRequiredException(labels[1]);
        } else {
            len = bagValue.encode(aBuf, true);
            // The [0] length is len, the value's bytes only, not the attribute bytes already
            // counted in encodedLen.
            encodedLen += len + aBuf.encodeTagAndLength((short)128, (short)32, 0, len);
            if(xflag != 0)
                throw new Asn1MissingRequiredException(labels[1]);
            if(bagId == null) {
                throw new Asn1MissingRequiredException(labels[0]);
            } else {
                encodedLen += bagId.encode(aBuf, true);
                if(xflag != 0)
                    throw new Asn1MissingRequiredException(labels[0]);
                // With explicit false the caller writes the outer tag, so only the content length
                // is returned.
                if(!explicit)
                    return encodedLen;
                encodedLen += aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, encodedLen);
            }
            return encodedLen;
        }
    }

    /**
     * Prints the name with labels[3], then each non-null field one level deeper, then an indented
     * blank line; null fields are skipped.
     */
    @Override
    public void print(PrintStream ps, String varName, int level) {
        indent(ps, level);
        ps.println(varName + labels[3]);
        if(bagId == null) {

        } else {
            bagId.print(ps, labels[4], level + 1);
        }
        if(bagValue == null) {

        } else {
            bagValue.print(ps, labels[2], level + 1);
        }
        if(bagAttributes == null) {

        } else {
            bagAttributes.print(ps, labels[5], level + 1);
        }
        indent(ps, level);
        ps.println("");
    }

    /**
     * Called by the no-argument constructor and at the start of decode.
     */
    public void init() {
        bagId = null;
        bagValue = null;
        bagAttributes = null;
    }

    private static final long serialVersionUID = 55L;

    /**
     * Seven strings used above: 0 and 1 in encode errors, 2 to 5 in print, 6 in decode errors.
     */
    private static final String labels[];

    // Unmasks the label table with a rotating XOR key
    static {
        String decoded[] = new String[7];
        int state = -1;

        String encoded = "";
        int index = 0;
        // Each outer pass turns one encoded string into one slot. State starts at -1, so the
        // default case stores slot 0; each later state stores the next slot, until state 5 stores
        // slot 6 and leaves the loop.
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
                        // The mask depends on the character's position modulo 5, so the key
                        // repeats every five characters.
                        switch(count % 5)
                        {
                            default:
                                mask = 117;
                                break;
                            case 0:
                                mask = 121;
                                break;
                            case 1:
                                mask = 61;
                                break;
                            case 2:
                                mask = 99;
                                break;
                            case 3:
                                mask = 103;
                                break;
                            case 4:
                                mask = 117;
                                break;
                        }
                        chars[pos] = (char)(c ^ mask);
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
                    // Interning lets equal label strings share one instance.
                    String value = (new String(chars)).intern();
                    switch(state)
                    {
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
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;

                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            state = 5;
                            break;

                        case 5:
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
        // Runs after labels is assigned, passing KeyConstants.KeyIdentifiers to the inherited
        // setKey.
        setKey(KeyConstants.KeyIdentifiers);
    }
}
