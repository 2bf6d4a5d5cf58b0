/*
 * Holds a BER value made of a certificate body and a signature octet string, wrapped in an
 * application-class constructed tag, and converts it to and from BER. decode checks the outer tag
 * when explicit is true, reads the body under its own tag and then the signature under an implicit
 * tag, and rejects a repeated body or signature tag. encode writes the signature first and the
 * body second, adding each tag and length after its content. Both methods read the static
 * bypassChecks flag from PassportCVCertificateBody once, on entry. Exception messages and print
 * labels come from a string table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

public class PassportCVCerticate extends Asn1Type
{

	/**
	 * Fixed so that serialized instances stay compatible while the serial form of the class is
	 * unchanged.
	 */
	private static final long serialVersionUID = 55L;

	/**
	 * Seven entries filled by the static block: indices 0, 1, 5 and 6 name missing elements in
	 * exceptions, and 2, 3 and 4 label print output.
	 */
	private static final String[] strings;

    /**
     * Outer tag used when explicit is true: class bits 64 (0x40, application) and form bits 32
     * (0x20, constructed), as in BER identifier octets, with tag number 33.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short) 64, (short) 32, 33);


    /**
     * Required first element; decode sets it only when the next tag is 64/32/78.
     */
    public  PassportCVCertificateBody certificateBody;
/**
 * Required second element, carried under implicit tag 64/0/55, so its universal octet string tag
 * is never written.
 */
public  Asn1OctetString signature;


    /**
     * Leaves both fields null through init, so encode throws Asn1MissingRequiredException until a
     * signature is set.
     */
    public PassportCVCerticate ()
    {
        init ();
    }

    /**
     * Stores both references as given; nothing is checked here, so a null part only surfaces when
     * encode runs.
     */
    public PassportCVCerticate (PassportCVCertificateBody certificateBody, Asn1OctetString signature)
    {
        this.certificateBody = certificateBody;
        this.signature = signature;
    }

    /**
     * Wraps the raw signature bytes in a new Asn1OctetString.
     */
    public PassportCVCerticate (PassportCVCertificateBody certificateBody, byte[] signature)
    {
        this.certificateBody = certificateBody;
        this.signature = new Asn1OctetString(signature);
    }

    /**
     * With explicit true the outer TAG and its length come first in buf; otherwise len is the
     * content length the caller has already read.
     */
    @Override
    public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int len)
         throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        // The flag is static on PassportCVCertificateBody, so one value is shared by every
        // instance of both classes.
        boolean bypassChecks = PassportCVCertificateBody.bypassChecks;

        if (explicit) {
            try {
                // matchTag replaces the caller's len with the content length taken from the outer
                // tag.
                len = matchTag (buf, TAG);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }

        // Clears both fields so that values left by an earlier decode on this object cannot remain
        // when an element is absent.
        init ();
        // The context limits element matching to len bytes of content, which later lets expired()
        // report whether content remains.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, len);
        IntHolder lenHolder = new IntHolder();
        int elmtsLen1 = 0;


        
{
    // On a match lenHolder gets the element length; the final false leaves the tag in buf, so the
    // body's decode, called with explicit true, reads its own tag.
    if (context.matchElemTag ((short) 64, (short) 32, 78, lenHolder, false)) {
        certificateBody = new PassportCVCertificateBody();
        certificateBody.decode (buf, true, lenHolder.value);
    }
    // An absent body ends decoding with Asn1MissingRequiredException naming strings[0].
    if (certificateBody == null || bypassChecks) {
        throw new Asn1MissingRequiredException (buf, strings[0]);
    }
}

if (!bypassChecks) {
    // Here the final true consumes the tag, so the octet string decodes implicitly from its
    // content bytes alone.
    if (context.matchElemTag ((short) 64, (short) 0, 55, lenHolder, true)) {
        // Byte counts taken before and after give the bytes consumed, e.g. 120 before and 184
        // after gives 64, which must equal the length from the tag.
        elmtsLen1 = buf.getByteCount ();
        signature = new Asn1OctetString();
        signature.decode (buf, false, lenHolder.value);
        elmtsLen1 = buf.getByteCount () - elmtsLen1;
        if (elmtsLen1 != lenHolder.value) {
            // A length of -9999 has no fixed byte count, so it is not compared; the same value
            // triggers the end-of-contents match at the end of decode.
            if (lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException ();
            }
        }
    }
    else
        throw new Asn1MissingRequiredException (buf, strings[1]);
}


// With content bytes left, another body or signature tag means an element repeated or out of
// order; any other trailing tag is left unread in buf.
if (! bypassChecks) {
    if (! context.expired()) {
        Asn1Tag tag = buf.peekTag ();
        if (tag.equals ((short) 64, (short) 32, 78) ||
            tag.equals ((short) 64, (short) 0, 55)) {
            throw new Asn1SeqOrderException();
        }
    }
}

        // When the outer length was -9999 the content ends with an end-of-contents marker, which
        // is consumed here so buf lands after this value.
        if (explicit && len == -9999)
            matchTag (buf, Asn1Tag.EOC);
    }

    /**
     * Returns the total bytes written, which includes the outer tag and length only when explicit
     * is true.
     */
    @Override
    public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
         throws com.solnero.asn1j.runtime.Asn1Exception
    {
        int len = 0;
        boolean bypassChecks = PassportCVCertificateBody.bypassChecks;


        
{
    if (signature != null) {
        // Encoded implicitly, so only the content is written; e.g. 64 signature bytes plus a
        // 2-byte tag for number 55 and a 1-byte short-form length add 67 to len.
        int saveLen1 = signature.encode (buf, false);
        len += saveLen1;
        len += buf.encodeTagAndLength ((short) 64, (short) 0, 55, saveLen1);
    }
    if (signature == null || bypassChecks) {
        throw new Asn1MissingRequiredException (strings[6]);
    }
}

// The body is written after the signature but decodes before it, because each tag and length is
// added after its content and the output grows toward the front.
if (!bypassChecks) {
    if (certificateBody != null) {
        // Called with explicit true, so the returned count already covers the body's own tag and
        // length.
        len += certificateBody.encode (buf, true);
    }
    else {
        throw new Asn1MissingRequiredException (strings[5]);
    }
}

        // The outer TAG wraps everything this call wrote, using the accumulated len as its length.
        if (explicit)
            len += buf.encodeTagAndLength (TAG, len);

        return len;
    }

    /**
     * Initialize the fields of this type.
     */
    public void init ()
    {
        certificateBody = null;
        signature = null;
    }

    /**
     * Prints varName with strings[3] at the given indent, then each non-null field one level
     * deeper under label strings[2] or strings[4], then an empty line.
     */
    @Override
    public void print (java.io.PrintStream ps, String varName, int indent)
    {
{
        indent (ps, indent);
        ps.println (varName + strings[3]);
        if (certificateBody != null) {
            certificateBody.print (ps, strings[2], indent + 1);
        }
}
{
        if (signature != null) {
            signature.print (ps, strings[4], indent + 1);
        }
}
        indent (ps, indent);
        ps.println ("");
    }

    static {
        // Builds the seven-entry string table: each entry starts as a literal, each character is
        // XORed with a key chosen by its position modulo 5, and the result is interned.
        int temportalChar;
        final String encodedString;
        final String[] strings2;
        char[] chars;
        char chainFinder, subIdentifier;
        strings2 = new String[7];
        encodedString = ("");
        temportalChar = 0;
        for (chars = encodedString.toCharArray(); chars.length > temportalChar; ++temportalChar) {
            chainFinder = chars[temportalChar];
            // The key repeats every five characters, so positions 0, 5 and 10 share one key and
            // positions 1, 6 and 11 share another.
            subIdentifier = (char) (chainFinder 
                         ^ ((temportalChar % 5 ==  1) ?  6 :
                                                         ((temportalChar % 5 ==  2) ? '4' :
                                                                                      ((temportalChar % 5 ==  0) ? 'x' :
                                                                                                                   ((temportalChar % 5 ==  4) ? ':' : '5')))));
            chars[temportalChar] = subIdentifier;
        }
        final String str = new String(chars).intern();
        strings2[0] = str;
        // Entries 1 through 6 repeat the same transform in place on a fresh char array.
        chars =        ("").toCharArray();
        for (temportalChar = 0; chars.length > temportalChar; ++temportalChar) {
            chainFinder = chars[temportalChar];
            chars[temportalChar] = (char) (chainFinder 
                         ^ ((temportalChar % 5 ==  1) ?  6 :
                                                         ((temportalChar % 5 ==  2) ? '4' :
                                                                                      ((temportalChar % 5 ==  0) ? 'x' :
                                                                                                                   ((temportalChar % 5 ==  4) ? ':' :
                                                                                                                                                '5')))));
        }
        strings2[1] = new String(chars).intern();
        chars =        ("").toCharArray();
        for (temportalChar = 0; chars.length > temportalChar; ++temportalChar) {
            chainFinder = chars[temportalChar];
            chars[temportalChar] = (char) (chainFinder 
                         ^ ((temportalChar % 5 ==  1) ?  6 :
                                                         ((temportalChar % 5 ==  2) ? '4' :
                                                                                      ((temportalChar % 5 ==  0) ? 'x' :
                                                                                                                   ((temportalChar % 5 ==  4) ? ':' :
                                                                                                                                                '5')))));
        }
        strings2[2] = new String(chars).intern();
        chars =        ("").toCharArray();
        for (temportalChar = 0; chars.length > temportalChar; ++temportalChar) {
            chainFinder = chars[temportalChar];
            chars[temportalChar] = (char) (chainFinder 
                         ^ ((temportalChar % 5 ==  1) ?  6 :
                                                         ((temportalChar % 5 ==  2) ? '4' :
                                                                                      ((temportalChar % 5 ==  0) ? 'x' :
                                                                                                                   ((temportalChar % 5 ==  4) ? ':' :
                                                                                                                                                '5')))));
        }
        strings2[3] = new String(chars).intern();
        chars =        ("").toCharArray();
        for (temportalChar = 0; chars.length > temportalChar; ++temportalChar) {
            chainFinder = chars[temportalChar];
            chars[temportalChar] = (char) (chainFinder 
                         ^ ((temportalChar % 5 ==  1) ?  6 :
                                                         ((temportalChar % 5 ==  2) ? '4' :
                                                                                      ((temportalChar % 5 ==  0) ? 'x' :
                                                                                                                   ((temportalChar % 5 ==  4) ? ':' :
                                                                                                                                                '5')))));
        }
        strings2[4] = new String(chars).intern();
        chars =        ("").toCharArray();
        for (temportalChar = 0; chars.length > temportalChar; ++temportalChar) {
            chainFinder = chars[temportalChar];
            chars[temportalChar] = (char) (chainFinder 
                         ^ ((temportalChar % 5 ==  1) ?  6 :
                                                         ((temportalChar % 5 ==  2) ? '4' :
                                                                                      ((temportalChar % 5 ==  0) ? 'x' :
                                                                                                                   ((temportalChar % 5 ==  4) ? ':' :
                                                                                                                                                '5')))));
        }
        strings2[5] = new String(chars).intern();
        chars =        ("").toCharArray();
        for (temportalChar = 0; chars.length > temportalChar; ++temportalChar) {
            chainFinder = chars[temportalChar];
            chars[temportalChar] = (char) (chainFinder 
                         ^ ((temportalChar % 5 ==  1) ?  6 :
                                                         ((temportalChar % 5 ==  2) ? '4' :
                                                                                      ((temportalChar % 5 ==  0) ? 'x' :
                                                                                                                   ((temportalChar % 5 ==  4) ? ':' :
                                                                                                                                                '5')))));
        }
        strings2[6] = new String(chars).intern();
        
        // Assigned only after all seven entries are filled, so the static final field is set
        // exactly once.
        strings = strings2;
        // Passes RuntimeKey.VALUE to setKey once, at class load, after the table is ready.
        setKey(RuntimeKey.VALUE);
    }
}
