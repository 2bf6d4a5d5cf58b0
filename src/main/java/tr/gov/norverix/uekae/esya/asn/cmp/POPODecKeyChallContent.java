/*
 * Encodes and decodes a SEQUENCE OF Challenge with no size limit, so an empty list is accepted
 * both ways. With p_explicit true, the universal SEQUENCE header is matched on decode and written
 * on encode. With false, decode uses p_totalLen as the contents length and encode returns only the
 * contents. Decoding fills a linked list until that length is used up, then copies it into
 * elements.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class POPODecKeyChallContent extends Asn1Type {

    /**
     * Null after the no-argument constructor; encode and getLength read its length without a null
     * check, while print skips a null array.
     */
    public Challenge[] elements;

    static
    {
        setKey(RuntimeKey.value);
    }
    private static final long	serialVersionUID	= 55l;

    public POPODecKeyChallContent()
    {
        elements = null;
    }

    public POPODecKeyChallContent(int size)
    {
        elements = new Challenge[size];
    }

    public POPODecKeyChallContent(Challenge[] data)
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
        int seqTotal = p_totalLen;
        try
        {
            if (p_explicit)
            {
                seqTotal = matchTag(p_buf, Asn1Tag.SEQUENCE);
            }
        }
        catch (Asn1Exception e)
        {
            throw e;
        }

        java.util.LinkedList array =
                new java.util.LinkedList();

        {
            Challenge elm;
            Asn1BerDecodeContext context =
                    new Asn1BerDecodeContext(p_buf, seqTotal);
            while (!context.expired())
            {
                elm = new Challenge();
                // Each Challenge reads its own tag and length, so zero is passed and only the
                // context's length ends the loop.
                elm.decode(p_buf, true, 0);
                array.add(elm);
                if (out)break;
            }
        }

        elements = new Challenge[array.size()];
        array.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer p_buf,
                      boolean p_explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception
    {
        boolean out = PKIStatusInfo.breakFlag;
        int result = 0;
        // Last element first, matching the back-to-front order in which the SEQUENCE header
        // follows the contents; an empty array with p_explicit returns 2, one tag byte and a zero
        // length byte.
        for (int i = elements.length - 1; i >= 0; i--)
        {
            result += elements[i].encode(p_buf, true);
            if (out)break;
        }
        if (p_explicit)
            result += p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    result);
        return result;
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
                // Each element is printed at the same level under the given name plus its
                // bracketed index, e.g. name[0].
                elements[i].print(out, name +
                        "[" + i + "]", level);
                if (ret)break;
            }
        }
    }
}
