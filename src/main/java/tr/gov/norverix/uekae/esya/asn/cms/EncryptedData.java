/*
 * Encodes and decodes, in BER, a SEQUENCE of a CMS version integer, a required
 * EncryptedContentInfo and an optional [1]-tagged UnprotectedAttributes, and prints the fields as
 * an indented tree. decode first resets the fields through init, then reads the elements in order
 * through an Asn1BerDecodeContext that holds the enclosing length. encode writes the elements in
 * reverse order, so each length is known before its tag and length are placed in front. The static
 * block fills elementNames once, and both print and the missing-field exceptions read their labels
 * from it.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EncryptedData extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Labels shared by print and the missing-field exceptions, filled once by the static block and
     * read at fixed positions.
     */
    private static final String[] elementNames;

    static {
        // Each pass changes the characters of a string with a key that repeats every 5 positions
        // and stores the interned result. The state counter y starts at -1, so the default branch
        // fills slot 0, cases 0 to 5 fill slots 1 to 6, and case 6 fills slot 7 and leaves the
        // outer loop.
        String[] names = new String[8];
        int y = -1;
        String x = "";
        int i = 0;
        for (;;) {
            char[] cArray = x.toCharArray();
            int n = cArray.length;
            int m = 0;
            boolean b = n <= 1;
            for (;;) {
                if (b) {
                    int z = m;
                    for (;;) {
                        char c = cArray[m];
                        char k = 0;
                        switch (z % 5) {
                        case 0:
                            k = 'q';
                            break;
                        case 1:
                            k = 'B';
                            break;
                        case 2:
                            k = '#';
                            break;
                        case 3:
                            k = 'j';
                            break;
                        default:
                            k = 'r';
                            break;
                        }
                        cArray[m] = (char) (c ^ k);
                        ++z;
                        if (n != 0) {
                            b = false;
                            m = z;
                            break;
                        }
                        m = n;
                    }

                    continue;
                }
                if (n <= m) {
                    break;
                }
                b = true;
            }
            x = (new String(cArray)).intern();
            switch (y) {
            case 0:
                names[i++] = x;
                y = 1;
                x = "";
                i = 2;
                continue;
            case 1:
                names[i++] = x;
                y = 2;
                x = "";
                i = 3;
                continue;
            case 2:
                names[i++] = x;
                y = 3;
                x = "";
                i = 4;
                continue;
            case 3:
                names[i++] = x;
                y = 4;
                x = "";
                i = 5;
                continue;
            case 4:
                names[i++] = x;
                y = 5;
                x = "";
                i = 6;
                continue;
            case 5:
                names[i++] = x;
                y = 6;
                x = "";
                i = 7;
                continue;
            case 6:
                names[i++] = x;
                break;
            default:
                names[i++] = x;
                y = 0;
                x = "";
                i = 1;
                continue;
            }
            break;
        }

        elementNames = names;
        setKey(CodecKeys.KeyIdentifiers);
    }

    /**
     * Required by both encode and decode; the constructors that take a long wrap the number in a
     * new CMSVersion.
     */
    public CMSVersion version; 
    public EncryptedContentInfo encryptedContentInfo; 
    /**
     * A null value means the [1] element is absent, and encode then skips it.
     */
    public UnprotectedAttributes unprotectedAttrs; // optional

    /**
     * All three fields start null, so encode throws until version and encryptedContentInfo are
     * set.
     */
    public EncryptedData() {
        init();
    }

    /**
     * unprotectedAttrs stays null here, so encode leaves out the [1] element.
     */
    public EncryptedData(long version,
    					 EncryptedContentInfo encryptedContentInfo) {
    	this.version = new CMSVersion(version);
    	this.encryptedContentInfo = encryptedContentInfo;
    }
    
    public EncryptedData(long version,
                         EncryptedContentInfo encryptedContentInfo,
                         UnprotectedAttributes unprotectedAttrs) {
    	this.version = new CMSVersion(version);
    	this.encryptedContentInfo = encryptedContentInfo;
    	this.unprotectedAttrs = unprotectedAttrs;
    }

    /**
     * The given objects are stored by reference, so later changes to them show up in this
     * instance's encoding.
     */
    public EncryptedData(CMSVersion version,
    					 EncryptedContentInfo encryptedContentInfo) {
    	this.version = version;
    	this.encryptedContentInfo = encryptedContentInfo;
    }
    
    public EncryptedData(CMSVersion version,
                         EncryptedContentInfo encryptedContentInfo,
                         UnprotectedAttributes unprotectedAttrs) {
    	this.version = version;
    	this.encryptedContentInfo = encryptedContentInfo;
    	this.unprotectedAttrs = unprotectedAttrs;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer __buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        // With explicit set, the outer SEQUENCE tag is consumed here and its length replaces
        // implicitLen; otherwise the caller has already read the tag and passes the length in.
        if (explicit) implicitLen = matchTag(__buf, Asn1Tag.SEQUENCE);

        // Without this reset, an unprotectedAttrs left over from an earlier decode on the same
        // object would survive when the new input has no [1] element.
        init(); /* initialize all fields to their defaults */

        // The context limits element matching and expired() to the bytes of this SEQUENCE.
        Asn1BerDecodeContext __bc = new Asn1BerDecodeContext(__buf, implicitLen);

        IntHolder __ih = new IntHolder();

        Asn1Tag __t1;
        // Universal class, primitive form, tag 2 is an INTEGER. version must be the first element,
        // so any other first tag fails.
        if (__bc.matchElemTag((short)0, (short)0, 2, __ih, false)) {
            version = new CMSVersion();
            version.decode(__buf, true, __ih.value);
        }
        else {
            throw new Asn1MissingRequiredException(__buf, elementNames[5]);
        }
        // Universal class, constructed form, tag 16 is a SEQUENCE, which is the form
        // EncryptedContentInfo takes.
        if (__bc.matchElemTag((short)0, (short)32, 16, __ih, false)) {
            encryptedContentInfo = new EncryptedContentInfo();
            encryptedContentInfo.decode(__buf, true, __ih.value);
        }
        else {
            throw new Asn1MissingRequiredException(__buf, elementNames[4]);
        }
        // Context-specific, constructed [1], tag byte 0xA1. There is no else branch, so when this
        // tag is absent, unprotectedAttrs stays null.
        if (__bc.matchElemTag((short)128, (short)32, 1, __ih, true)) {
            // The tag is implicit, so UnprotectedAttributes decodes with explicit false and takes
            // only the length from the [1] header. The byte counts before and after show how much
            // it really read: a header that declares 30 bytes must be followed by exactly 30 bytes
            // of content.
            int __size1 = __buf.getByteCount();

            unprotectedAttrs = new UnprotectedAttributes();
            unprotectedAttrs.decode(__buf, false, __ih.value);

            int __elemLen1 = __buf.getByteCount() - __size1;
            // -9999 marks an indefinite length
            if (__elemLen1 != __ih.value && __ih.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
            // With an indefinite length, the [1] content ends at an end-of-contents marker, which
            // must be consumed before the next element.
            if (__ih.value == -9999) {
                matchTag(__buf, Asn1Tag.EOC);
            }
        }
        // If leftover content carries the tag of any element already read, the elements were
        // repeated or out of order. Leftover content with any other tag is not rejected here.
        if (! __bc.expired()) {
            __t1 = __buf.peekTag();
            if (__t1.equals((short)0, (short)0, 2)) {
                throw new Asn1SeqOrderException();
            }
            if (__t1.equals((short)0, (short)32, 16)) {
                throw new Asn1SeqOrderException();
            }
            if (__t1.equals((short)128, (short)32, 1)) {
                throw new Asn1SeqOrderException();
            }
        }
        // An outer SEQUENCE of indefinite length closes with its own end-of-contents marker, which
        // is read after all the elements.
        if (explicit && implicitLen == -9999) {
            matchTag(__buf, Asn1Tag.EOC);
        }
    }

    /**
     * Returns the number of bytes written. Fields go in reverse order, unprotectedAttrs first and
     * version last, because each tag and length is written in front of content already in the
     * buffer.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer __buf, boolean explicit) throws Asn1Exception {
        int __bytes = 0;

        if (unprotectedAttrs != null) {
            int __bytes1 = 0;
            // Example: if the attributes encode to 20 bytes, the [1] header adds tag 0xA1 and a
            // one-byte length, so the element totals 22 bytes.
            __bytes1 += unprotectedAttrs.encode(__buf, false);
            __bytes += (__bytes1 + __buf.encodeTagAndLength((short)128, (short)32, 1, __bytes1));
        }
        // Each required field throws when it is null, before the SEQUENCE header is written.
        if (encryptedContentInfo != null) {
            __bytes += encryptedContentInfo.encode(__buf, true);
        }
        else {
            throw new Asn1MissingRequiredException(elementNames[7]);
        }
        if (version != null) {
            __bytes += version.encode(__buf, true);
        }
        else {
            throw new Asn1MissingRequiredException(elementNames[6]);
        }

        // With explicit false, only the contents are written, so a caller can put its own implicit
        // tag around them.
        if (explicit) {
            __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);
        }
        return __bytes;
    }

    /**
     * decode calls this too, so an object that is reused for decoding starts with every field
     * empty.
     */
    public void init() {
        version = null;
        encryptedContentInfo = null;
        unprotectedAttrs = null;
    }

    /**
     * Prints a header line made from var, then each non-null field one level deeper, then a blank
     * line at the original indent.
     */
    @Override
    public void print(PrintStream ps, String var, int indent) {
        indent(ps, indent);
        ps.println(var + elementNames[0]);
        if (version != null) {
            version.print(ps, elementNames[3], indent + 1);
        }
        if (encryptedContentInfo != null) {
            encryptedContentInfo.print(ps, elementNames[2], indent + 1);
        }
        if (unprotectedAttrs != null) {
            unprotectedAttrs.print(ps, elementNames[1], indent + 1);
        }
        indent(ps, indent);
        ps.println("");
    }

}
