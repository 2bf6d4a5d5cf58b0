/*
 * Encodes and decodes a list of CMP certificates as a SEQUENCE OF wrapped in a context-specific
 * constructed tag [1]. The SEQUENCE header is always read and written, but the [1] header is
 * handled only when p_explicit is true, so a caller passing false must already have consumed that
 * outer tag. Decoding collects certificates into a linked list until the SEQUENCE length is used
 * up and then copies them into elements. Encoding walks that array back to front, and both
 * directions reject an empty list.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class PKIMessage_extraCerts extends Asn1Type {

    /**
     * Null after the no-argument constructor; encode and getLength read its length directly, so it
     * must be set before they are called, while print skips a null array.
     */
    public CMPCertificate[] elements;

    /**
     * Context-specific class (0x80), constructed form (0x20), tag number 1.
     */
    public static final Asn1Tag	TAG	= new Asn1Tag((short) 0x80, (short) 0x20, 1);

    static
    {
        setKey(RuntimeKey.value);
    }
    private static final String[]	messages	= {
            "".intern(), "".intern() };
    private static final long	serialVersionUID	= 55L;

    public PKIMessage_extraCerts()
    {
        elements = null;
    }

    public PKIMessage_extraCerts(int size)
    {
        elements = new CMPCertificate[size];
    }

    public PKIMessage_extraCerts(CMPCertificate[] data)
    {
        elements = (data);
    }

    public void decode(Asn1BerDecodeBuffer p_buf,
                       boolean p_explicit,
                       int p_totalLen)
            throws com.solnero.asn1j.runtime.Asn1Exception,
            java.io.IOException
    {
        boolean out = PKIStatusInfo.breakFlag;
        try
        {
            int seqTotal;
            if (p_explicit)
            {
                try
                {
                    seqTotal = matchTag(p_buf, TAG);
                }
                catch (Asn1Exception e)
                {
                    throw e;
                }
            }
            else
            {
                seqTotal = p_totalLen;
            }

            // Whatever length came from the outer tag or from the caller is replaced by the
            // SEQUENCE's own length, which bounds the element loop.
            seqTotal = matchTag(p_buf, Asn1Tag.SEQUENCE);
            java.util.LinkedList array = new java.util.LinkedList();

            {
                CMPCertificate elm;
                Asn1BerDecodeContext context =
                        new Asn1BerDecodeContext(p_buf, seqTotal);
                while (!context.expired())
                {
                    elm = new CMPCertificate();
                    // Each certificate reads its own tag and length, so zero is passed as the
                    // length.
                    elm.decode(p_buf, true, 0);
                    array.add(elm);
                    if (out)break;
                }
            }

            try
            {
                elements = new CMPCertificate[array.size()];
                array.toArray(elements);
                // Enforces a minimum of one element, so an empty SEQUENCE fails here after it has
                // been fully read.
                if (elements.length < 1)
                    throw new Asn1ConsVioException(
                            messages[ 0], elements.length);
            }
            catch (Asn1Exception e)
            {
                throw e;
            }
        }
        catch (Asn1Exception e)
        {
            throw e;
        }
    }

    public int encode(Asn1BerEncodeBuffer p_buf,
                      boolean p_explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception
    {
        boolean out = PKIStatusInfo.breakFlag;
        try
        {
            int result = 0;
            if (elements.length < 1)
                throw new Asn1ConsVioException(
                        messages[ 1], elements.length);
            // Last element first, the same back-to-front order in which the headers below are
            // added after the contents they precede.
            for (int i = elements.length - 1; i >= 0; i--)
            {
                result += elements[i].encode(p_buf, true);
                if (out)break;
            }
            // For example, 700 bytes of certificates get a four-byte header (one tag byte, three
            // length bytes), making 704, and an explicit [1] header adds four more for 708.
            result += p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    result);
            if (p_explicit)
                result += p_buf.encodeTagAndLength(TAG, result);
            return result;
        }
        catch (Asn1Exception e)
        {
            throw e;
        }
    }

    public int getLength()
    {
        return elements.length;
    }

    public void print(java.io.PrintStream out,
                      String name,
                      int level)
    {
        boolean ret = PKIStatusInfo.breakFlag;
        if (elements != null)
        {
            for (int i = 0; i < elements.length; i++)
            {
                elements[i].print(out, name +
                        "" + i + "", level);
                if (ret)break;
            }
        }
    }
}
