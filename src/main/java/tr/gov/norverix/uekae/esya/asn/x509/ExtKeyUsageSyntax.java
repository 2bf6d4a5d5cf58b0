/*
 * Holds a BER-coded SEQUENCE OF object identifiers that must contain at least one entry, kept in
 * the public elements array. Decoding reads identifiers one by one until the sequence length is
 * used up, then copies them into a fresh array. Encoding writes them back to front and adds a
 * SEQUENCE header when explicit. Equality walks the array pair by pair, treating null slots as
 * matching only other nulls, and hashing skips null slots. A static block fills the message table
 * used for constraint errors.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class ExtKeyUsageSyntax extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    //constructors
    public ExtKeyUsageSyntax()
    {
        // encode and getLength dereference elements, so it must be assigned or decoded before they
        // are called.
        elements = null;
    }

    public ExtKeyUsageSyntax(int numElements)
    {
        // Slots start as null and must each be filled before encoding, which calls encode on every
        // slot.
        elements = new Asn1ObjectIdentifier[numElements];
    }

    public ExtKeyUsageSyntax(Asn1ObjectIdentifier[] values)
    {
        elements = values;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implTag) 
        throws Asn1Exception, IOException
    {
        // Get length for explicit tag
        if (explicit)
            implTag = matchTag(buffer, Asn1Tag.SEQUENCE);

        // Create list for elements
        java.util.List lst = new LinkedList();

        // Decode elements up to length 
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implTag); 
        while (!context.expired())
        {
            Asn1ObjectIdentifier val = new Asn1ObjectIdentifier();
            // Decode value
            val.decode(buffer, true, 0);
            // Save value
            lst.add(val);
        }
        // Copy list into array
        lst.toArray(elements = new Asn1ObjectIdentifier[lst.size()]);
        // Size constraint of at least one identifier: a SEQUENCE with length 0 yields an empty
        // array here and raises a constraint violation carrying the count 0.
        if (elements.length <  1 )
	        throw new Asn1ConsVioException(messages[1], elements.length);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        int bytesEncoded = 0;
	    // The same lower bound is checked before anything is written, so an empty array leaves the
	    // buffer untouched.
	    if (elements.length  <  1 )
	        throw new Asn1ConsVioException(messages[0], elements.length);
        // Encode elements in reverse order
        for (int i = elements.length - 1; i >= 0;  i--)
        {
            bytesEncoded += elements[i].encode(buffer, true);
        }

        // Encode tag and length if explicit
        if (explicit)
            bytesEncoded +=
                buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        return bytesEncoded;
    }

    // Equals
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (!(obj instanceof ExtKeyUsageSyntax))
            return false;

        ExtKeyUsageSyntax val = (ExtKeyUsageSyntax)obj;
        Asn1ObjectIdentifier[] other_list = val.elements;
        
        // Entered when at least one array exists; when both are null the method falls through to
        // true.
        if (elements != null || other_list != null)
        {
            if (elements == null && other_list != null)
                return false;
            else if (elements != null && other_list == null)
                return false;
            else if (elements == null && other_list == null)
                return true;
            else if (elements.length != other_list.length) 
                return false; 

            // Slots are compared pairwise: two null slots count as equal, and a single null makes
            // the values differ.
            for (int i = 0; i < elements.length; i++)
            {
                // Compare elements
                if (elements[i] == null && other_list[i] != null)
                    return false;
                else if (other_list[i] == null && elements[i] != null)
                    return false;
                else if (other_list[i] == null && elements[i] == null)
                    continue;
                else if (!elements[i].equals(other_list[i]))
                    return false;
            }

        }
        return true;
    }

    public int getLength()
    {
        return elements.length;
    }

    public int hashCode()
    {
        // Seed 1 and factor 31, skipping null slots; for identifier hashes 2 and 5 this gives
        // 31*1+2 = 33, then 31*33+5 = 1028.
        int result = 1;

        // Hash codes
        if (elements != null)
        {
            for (int i = 0; i < elements.length; i++)
            {
                if (elements[i] != null)
                    result = 31 * result + elements[i].hashCode();
            }
                
        }
        return result;
    }

    public void print(PrintStream ps, String varName, int level)
    {
        if (elements != null) // If the array isn't present then don't print anything
        {
            // Each identifier is labelled with varName plus its index, so "oid" gives "oid0",
            // "oid1"; every slot is dereferenced here.
            for (int i = 0; i < elements.length; i++)
            { 
                elements[i].print(ps, varName +"" +  i + "", level); 
            }
        }
    }


    // Members
    public Asn1ObjectIdentifier[] elements;

    /**
     * Constraint-violation texts: index 0 is used when encoding, index 1 when decoding.
     */
    private static final String[] messages;

    static
    {
        messages = new String[] { unmask(""), unmask("") };
        setKey(KeyHolder.key);
    }

    // Reverses the XOR masking applied to the stored strings
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int k = i % 5;
            // The position modulo 5 picks one of five constants to XOR with, and applying the same
            // XOR again restores the input.
            chars[i] = (char) (chars[i] ^ (k == 0 ? 12 : k == 1 ? 65 : k == 2 ? 8 : k == 3 ? 127 : 75));
        }
        // The result is interned, so equal texts share one String instance.
        return new String(chars).intern();
    }
}
