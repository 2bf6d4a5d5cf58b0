/*
 * Maps a structure of four octet-string fields (oid, algRef, modulus, exponent) to and from BER
 * under an application-class constructed tag. decode reads an optional universal tag 6 oid, an
 * optional context [0] algRef, then a required context [1] modulus and a context [2] exponent,
 * checking each element's consumed length against its tag length. encode writes the same fields
 * back to front, because the encode buffer fills from its end. Both methods read the shared static
 * NonSelfDescCVCwithHeader.lenient flag on every call, and decode calls init first so that fields
 * missing from the input end up null.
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

public class RsaPuK extends Asn1Type{
 

	private static final long serialVersionUID = 55;
   
	/**
	 * Labels looked up by position: indexes 0 to 4 label the print output, and 5 to 8 are passed
	 * to missing-required exceptions.
	 */
	private static final String[] elementNames;
    /**
     * Outer tag: application class, constructed, number 73. It is matched when decode is called
     * with explicit true and written last when encode is called with explicit true.
     */
    public static final Asn1Tag TAG;

   

    /**
     * Each field stays null until a constructor or decode sets it; oid and algRef are optional in
     * both decode and encode.
     */
    public Asn1OctetString modulus;
    public Asn1OctetString exponent;
    public Asn1OctetString oid;
    public Asn1OctetString algRef;
	

    static 
    {
        // element names are stored XOR-encoded and decoded once at class load
        String[] encodedNames = {"", "", "", "", "", "", "", "", ""};
        String[] names = new String[encodedNames.length];
        for(int n = 0; n < encodedNames.length; n++)
        {
            char[] chars = encodedNames[n].toCharArray();
            for(int k = 0; k < chars.length; k++)
            {
                int key;
                // The key depends only on the character index modulo 5, so the same five-key cycle
                // restarts at the first character of every name.
                switch(k % 5)
                {
                case 0:
                    key = 127;
                    break;

                case 1:
                    key = 40;
                    break;

                case 2:
                    key = 106;
                    break;

                case 3:
                    key = 9;
                    break;

                default:
                    key = 55;
                    break;
                }
                chars[k] = (char)(chars[k] ^ key);
            }
            // Interning makes each label one shared String instance.
            names[n] = (new String(chars)).intern();
        }
        elementNames = names;
        TAG = new Asn1Tag((short)64, (short)32, 73);
        setKey(KeyConstants.KeyIdentifiers);
    }

    /**
     * Leaves every field null through init, ready for decode.
     */
    public RsaPuK()
    {
        init();
    }

    /**
     * Does not call init; oid and algRef keep their default null, so encode and print skip them.
     */
    public RsaPuK(Asn1OctetString modulus, Asn1OctetString exponent)
    {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public RsaPuK(Asn1OctetString oid, Asn1OctetString algRef, Asn1OctetString modulus, Asn1OctetString exponent)
    {
        this.oid = oid;
        this.algRef = algRef;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    /**
     * Wraps the raw arrays in new Asn1OctetString objects; oid and algRef stay null.
     */
    public RsaPuK(byte modulus[], byte exponent[])
    {
        this.modulus = new Asn1OctetString(modulus);
        this.exponent = new Asn1OctetString(exponent);
    }

    public RsaPuK(byte oid[], byte algRef[], byte modulus[], byte exponent[])
    {
        this.oid = new Asn1OctetString(oid);
        this.algRef = new Asn1OctetString(algRef);
        this.modulus = new Asn1OctetString(modulus);
        this.exponent = new Asn1OctetString(exponent);
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int setTagAndLen)
        throws Asn1Exception, IOException
    {
        // The flag is static and shared by every instance, so its value at call time picks the
        // branches taken below.
        boolean lenient = NonSelfDescCVCwithHeader.lenient;
        int len = setTagAndLen;
        // With explicit true, TAG is matched and its length read from the buffer; otherwise
        // setTagAndLen is used as the length the caller already read.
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
        // Clears the fields so that optional elements absent from this input are null rather than
        // left over from an earlier decode.
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buf, len);
        IntHolder ih = new IntHolder();
        // If the next tag is not universal 6, oid stays null and decoding moves on to algRef.
        if(_context.matchElemTag((short)0, (short)0, 6, ih, true))
        {
            int startCount = buf.getByteCount();
            oid = new Asn1OctetString();
            oid.decode(buf, false, ih.value);
            // Bytes consumed must equal the tag length: a tag length of 3 with only 2 bytes read
            // throws Asn1InvalidLengthException, unless the length is -9999, which the end of this
            // method pairs with an end-of-contents tag.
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
        if(_context.matchElemTag((short)128, (short)0, 0, ih, true))
        {
            int startCount = buf.getByteCount();
            algRef = new Asn1OctetString();
            algRef.decode(buf, false, ih.value);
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
        // The modulus under context tag [1] is required; if it is absent, the exception carries
        // elementNames[8].
        if(!_context.matchElemTag((short)128, (short)0, 1, ih, true))
        {
            try
            {
                throw new Asn1MissingRequiredException(buf, elementNames[8]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        int modulusStart = buf.getByteCount();
        modulus = new Asn1OctetString();
        modulus.decode(buf, false, ih.value);
        int modulusLen = buf.getByteCount() - modulusStart;
        try
        {
            if(modulusLen != ih.value)
            if(ih.value != -9999)
                throw new Asn1InvalidLengthException();
        }
        catch(Asn1Exception e)
        {
            throw e;
        }
        // With lenient false, the exponent under context tag [2] is read next; with lenient true,
        // the method throws a missing-required exception here and exponent stays null.
        if(!lenient)
        {
            if(!_context.matchElemTag((short)128, (short)0, 2, ih, true))
            {
                try
                {
                    throw new Asn1MissingRequiredException(buf, elementNames[7]);
                }
                catch(Asn1Exception e)
                {
                    throw e;
                }
            }
            int exponentStart = buf.getByteCount();
            exponent = new Asn1OctetString();
            exponent.decode(buf, false, ih.value);
            int exponentLen = buf.getByteCount() - exponentStart;
            try
            {
                if(exponentLen != ih.value)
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
                throw new Asn1MissingRequiredException(buf, elementNames[8]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        // If content remains, the next tag is peeked without being consumed. Any of the four
        // element tags at this point means a repeated or out-of-order element and throws
        // Asn1SeqOrderException; any other tag is left in the buffer.
        if(!lenient && !_context.expired())
        {
            Asn1Tag _tmpTag = buf.peekTag();
            try
            {
                if(_tmpTag.equals((short)0, (short)0, 6)
                        || _tmpTag.equals((short)128, (short)0, 0)
                        || _tmpTag.equals((short)128, (short)0, 1)
                        || _tmpTag.equals((short)128, (short)0, 2))
                    throw new Asn1SeqOrderException();
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        // With length -9999, the closing end-of-contents tag is consumed so that the buffer
        // position ends after this structure.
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
     * Returns the total bytes written. Fields go in reverse decode order, exponent first and oid
     * last, and each element's content is written before its tag and length, because the buffer is
     * filled from its end.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception
    {
        boolean lenient = NonSelfDescCVCwithHeader.lenient;
        int bytecnt = 0;
        int enc_len = 0;
        // A null exponent throws before anything is written.
        if(exponent == null)
        {
            try
            {
                throw new Asn1MissingRequiredException(elementNames[5]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        enc_len = exponent.encode(buf, false);
        // Example: a 3-byte exponent gives enc_len 3; the context [2] tag byte and one length byte
        // add 2, so bytecnt becomes 5.
        enc_len += buf.encodeTagAndLength((short)128, (short)0, 2, enc_len);
        bytecnt += enc_len;
        // Encoding completes only with lenient false; with lenient true, the method throws after
        // the exponent bytes are already in the buffer.
        if(!lenient)
        {
            if(modulus != null)
            {
                enc_len = modulus.encode(buf, false);
                enc_len += buf.encodeTagAndLength((short)128, (short)0, 1, enc_len);
                bytecnt += enc_len;
            }
            else
            {
                // A null modulus throws here, after the exponent has already been written.
                try
                {
                    throw new Asn1MissingRequiredException(elementNames[6]);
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
                throw new Asn1MissingRequiredException(elementNames[5]);
            }
            catch(Asn1Exception e)
            {
                throw e;
            }
        }
        // algRef is optional and is skipped when null.
        if(!lenient)
            if(algRef != null)
            {
                enc_len = algRef.encode(buf, false);
                enc_len += buf.encodeTagAndLength((short)128, (short)0, 0, enc_len);
                bytecnt += enc_len;
            }
        if(oid != null)
        {
            enc_len = oid.encode(buf, false);
            enc_len += buf.encodeTagAndLength((short)0, (short)0, 6, enc_len);
            bytecnt += enc_len;
        }
        // With explicit true, TAG and the total content length are written in front and counted in
        // the result; otherwise the caller is left to supply the outer tag.
        if(explicit)
        {
            enc_len = buf.encodeTagAndLength(TAG, bytecnt);
            bytecnt += enc_len;
            return bytecnt;
        } else
        {
            return bytecnt;
        }
    }

    public void init()
    {
        oid = null;
        algRef = null;
        modulus = null;
        exponent = null;
    }

    /**
     * Prints a header line of varname plus a label, then each non-null field one indent level
     * deeper under its own label, then a closing blank line at the original indent.
     */
    public void print(PrintStream ps, String varname, int indent)
    {
        indent(ps, indent);
        ps.println(varname + elementNames[2]);
        if(oid != null)
            oid.print(ps, elementNames[1], indent + 1);
        if(algRef != null)
            algRef.print(ps, elementNames[0], indent + 1);
        if(modulus != null)
            modulus.print(ps, elementNames[4], indent + 1);
        if(exponent != null)
            exponent.print(ps, elementNames[3], indent + 1);
        indent(ps, indent);
        ps.println("");
    }
}
