/*
 * Encodes and decodes a non-empty SEQUENCE OF PKIMessage. The universal SEQUENCE header is read
 * and written only when p_explicit is true; otherwise decode takes the contents length from
 * p_totalLen and encode returns just the contents. Decoding gathers messages into a linked list
 * until that length is consumed and then copies them into elements. Both directions reject an
 * empty list.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class PKIMessages extends Asn1Type {

    /**
     * Null until decode or a constructor with an argument sets it; encode and getLength
     * dereference it without a check.
     */
    public PKIMessage[] elements;

    static
    {
        setKey(RuntimeKey.value);
    }
    private static final String[]	messages	= {
            "".intern(), "".intern() };
    private static final long	serialVersionUID	= 55l;

    public PKIMessages()
    {
        elements = null;
    }

    public PKIMessages(int size)
    {
        elements = new PKIMessage[size];
    }

    public PKIMessages(PKIMessage[] data)
    {
        elements = (data);
    }

    public void decode(Asn1BerDecodeBuffer p_buf,
                       boolean p_explicit,
                       int p_totalLen)
            throws com.solnero.asn1j.runtime.Asn1Exception,
            java.io.IOException
    {
        // Starts as the caller's contents length and is replaced by the SEQUENCE header's length
        // when that header is read here.
        int soxt = p_totalLen;
        boolean out = PKIStatusInfo.breakFlag;
        try
        {
            if (p_explicit)
            {
                try
                {
                    soxt = matchTag(p_buf, Asn1Tag.SEQUENCE);
                }
                catch (Asn1Exception e)
                {
                    throw e;
                }
            }

            java.util.LinkedList array =
                    new java.util.LinkedList();

            {
                PKIMessage elm;
                Asn1BerDecodeContext context =
                        new Asn1BerDecodeContext(p_buf, soxt);
                while (!context.expired())
                {
                    elm = new PKIMessage();
                    // Each PKIMessage decodes its own tag and length, so the loop ends when the
                    // context's byte count is reached, not after a fixed number of messages.
                    elm.decode(p_buf, true, 0);
                    array.add(elm);
                    if (out)break;
                }
            }

            try
            {
                elements = new PKIMessage[array.size()];
                array.toArray(elements);
                // The size check runs after the loop, so an empty sequence has already been
                // consumed from the buffer when the exception is thrown.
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
            // Last message first, the same back-to-front order in which the SEQUENCE header is
            // added after the contents whose length it carries.
            for (int i = elements.length - 1; i >= 0; i--)
            {
                result += elements[i].encode(p_buf, true);
                if (out)break;
            }
            if (p_explicit)
                result += p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
                        result);
            // Total bytes written: for example, messages of 100 and 60 bytes give 160, and with
            // p_explicit the header adds three (tag, 0x81, one length byte) for 163.
            return result;
        }
        catch (Asn1Exception e)
        {
            throw e;
        }
    }

    public int getLength()
    {
        // The element count, not an encoded byte length.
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
