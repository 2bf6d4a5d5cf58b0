/*
 * Pairs a CertContentTemplate with a signature octet string and converts the pair to and from BER
 * under an application-class constructed tag. decode requires the template under application
 * constructed tag 78, whose decode it calls, then a signature under application tag 55, and
 * rejects an element that appears again. encode writes the signature first and the template after
 * it, because the buffer fills from its end. Both methods read the static
 * NonSelfDescCVCwithHeader.lenient flag, and only the non-lenient path completes without an
 * exception.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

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

import java.io.IOException;
import java.io.PrintStream;

public class SelfDescCVC extends Asn1Type
{

    /**
     * Starts with both fields null through init.
     */
    public SelfDescCVC()
    {
        init();
    }

    /**
     * Skips init and simply assigns the fields; a null argument makes encode throw later.
     */
    public SelfDescCVC(CertContentTemplate certContentTemplate, Asn1OctetString signature)
    {
        this.certContentTemplate = certContentTemplate;
        this.signature = signature;
    }

    /**
     * Wraps the raw signature bytes in a new Asn1OctetString.
     */
    public SelfDescCVC(CertContentTemplate certContentTemplate, byte signature[])
    {
        this.certContentTemplate = certContentTemplate;
        this.signature = new Asn1OctetString(signature);
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int setTagAndLen)
        throws Asn1Exception, IOException
    {
        boolean lenient = NonSelfDescCVCwithHeader.lenient;
        int len = setTagAndLen;
        // With explicit true, the outer TAG is matched and supplies the length; otherwise
        // setTagAndLen is taken as the length.
        if(explicit)
        {
            try
            {
                len = super.matchTag(buf, TAG);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        // Clears both fields so that values from an earlier decode do not survive into this one.
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buf, len);
        IntHolder ih = new IntHolder();
        try
        {
            // The template tag is required. The template is decoded with explicit true, so
            // CertContentTemplate.decode handles its own tag and length.
            if(!_context.matchElemTag((short)64, (short)32, 78, ih, false))
            {
                try
                {
                    throw new Asn1MissingRequiredException(buf, elementNames[5]);
                }
                catch(Asn1Exception e)
                {
                    throw e;
                }
            }
            certContentTemplate = new CertContentTemplate();
            certContentTemplate.decode(buf, true, ih.value);
        }
        catch(Asn1Exception e)
        {
            throw e;
        }
        // The signature under application tag 55 is required; with lenient true, the method throws
        // here without looking for it.
        if(!lenient)
        {
            if(_context.matchElemTag((short)64, (short)0, 55, ih, true))
            {
                int startCount = buf.getByteCount();
                signature = new Asn1OctetString();
                signature.decode(buf, false, ih.value);
                // Bytes consumed must equal the tag length, so a tag length of 64 with 63 bytes
                // read throws, unless the length is -9999.
                int readLen = buf.getByteCount() - startCount;
                try
                {
                    if(readLen != ih.value)
                    if(ih.value != -9999)
                        throw new Asn1InvalidLengthException();
                }
                catch(Asn1Exception e)
                {
                    throw e;
                }
            } 
        	else
            {
                try
                {
                    throw new Asn1MissingRequiredException(buf, elementNames[6]);
                }
                catch(Asn1Exception e)
                {
                    throw e;
                }
            }
        }
        else
        {
            try
            {
                throw new Asn1MissingRequiredException(buf, elementNames[5]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        // Remaining content that starts with either element tag is a duplicate and throws
        // Asn1SeqOrderException; other tags are left unread.
        if(!lenient && !_context.expired())
        {
            Asn1Tag _tmpTag = buf.peekTag();
            try
            {
                if(_tmpTag.equals((short)64, (short)32, 78)
                        || _tmpTag.equals((short)64, (short)0, 55))
                    throw new Asn1SeqOrderException();
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        // With length -9999, the end-of-contents tag is consumed so that the buffer position ends
        // after this structure.
        if(explicit && len == -9999)
            try
            {
                super.matchTag(buf, Asn1Tag.EOC);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        return;
    }

    /**
     * Returns the bytes written. The signature goes in first because the buffer fills from its
     * end, so in the output it comes after the template.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception
    {
        boolean lenient = NonSelfDescCVCwithHeader.lenient;
        int bytecnt = 0;
        int enc_len = 0;
        // Only a non-null signature with lenient false reaches a return; every other path ends at
        // the missing-required throw below, sometimes after the signature bytes are already
        // written.
        if(signature != null)
        {
            enc_len = signature.encode(buf, false);
            // Example: a 64-byte signature gives 64; tag 55 needs two tag bytes in high-tag form
            // and length 64 needs one byte, so enc_len is 67.
            enc_len += buf.encodeTagAndLength((short)64, (short)0, 55, enc_len);
            bytecnt += enc_len;
            if(!lenient)
            {
                if(certContentTemplate != null)
                {
                    // Encoded with explicit true, so the template's own tag and length are
                    // included in enc_len.
                    enc_len = certContentTemplate.encode(buf, true);
                    bytecnt += enc_len;
                } else
                {
                    try
                    {
                        throw new Asn1MissingRequiredException(elementNames[0]);
                    }
                    catch(Asn1Exception e)
                    {
                        throw e;
                    }
                }
                // With explicit true, the outer TAG and the total length are written in front and
                // counted.
                if(explicit)
                {
                    enc_len = buf.encodeTagAndLength(TAG, bytecnt);
                    bytecnt += enc_len;
                    return bytecnt;
                }
                return bytecnt;
            }
        }
        try
        {
            throw new Asn1MissingRequiredException(elementNames[1]);
        }
        catch(Asn1Exception e)
        {
            throw e;
        }
    }

    public void init()
    {
        certContentTemplate = null;
        signature = null;
    }

    /**
     * Prints a header line of varname plus a label, then each non-null field one level deeper,
     * then a blank line.
     */
    public void print(PrintStream ps, String varname, int indent)
    {
        indent(ps, indent);
        ps.println(varname + elementNames[4]);
        if(certContentTemplate != null)
            certContentTemplate.print(ps, elementNames[2], indent + 1);
        if(signature != null)
            signature.print(ps, elementNames[3], indent + 1);
        indent(ps, indent);
        ps.println("");
    }

	private static final long serialVersionUID = 55L;
   
	/**
	 * Labels looked up by position: 2 to 4 for print; 0, 1, 5 and 6 for missing-required
	 * exceptions.
	 */
	private static final String[] elementNames;
    /**
     * Application class, constructed, number 33.
     */
    public static final Asn1Tag TAG;

    /**
     * Builds the label table with the same cycling per-character XOR as RsaPuK but its own five
     * keys, then creates TAG and calls setKey.
     */
    static 
    {
        // element names are stored XOR-encoded and decoded once at class load
        String[] encodedNames = {"", "", "", "", "", "", ""};
        String[] names = new String[encodedNames.length];
        for(int n = 0; n < encodedNames.length; n++)
        {
            char[] chars = encodedNames[n].toCharArray();
            for(int k = 0; k < chars.length; k++)
            {
                int key;
                switch(k % 5)
                {
                case 0:
                    key = 43;
                    break;

                case 1:
                    key = 20;
                    break;

                case 2:
                    key = 109;
                    break;

                case 3:
                    key = 72;
                    break;

                default:
                    key = 85;
                    break;
                }
                chars[k] = (char)(chars[k] ^ key);
            }
            names[n] = (new String(chars)).intern();
        }
        elementNames = names;
        TAG = new Asn1Tag((short)64, (short)32, 33);
        setKey(KeyConstants.KeyIdentifiers);
    }

    /**
     * encode requires both fields; each stays null until a constructor or decode assigns it.
     */
    public CertContentTemplate certContentTemplate;
    public Asn1OctetString signature;
}
