/*
 * Holds a SET of one or more Attribute values and converts it between BER bytes and the public
 * elements array. decode reads the members up to the end of the SET and rejects an empty result,
 * encode rejects an empty array and then writes members plus an optional SET header, and print
 * lists each member. All three work on the one shared elements field, which constructors and
 * decode replace outright.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class UnprotectedAttributes
    extends Asn1Type
{

    public UnprotectedAttributes()
    {
        elements = null;
    }

    /**
     * The caller's array is kept as is rather than copied, so edits to it change what encode
     * writes.
     */
    public UnprotectedAttributes(Attribute aattribute[])
    {
        elements = aattribute;
    }

    public UnprotectedAttributes(int i)
    {
        // Leaves i null slots that must each get an Attribute before encode runs.
        elements = new Attribute[i];
    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        if(explicit)
            try
            {
                // With explicit true the SET tag is checked here, and its length overrides the
                // length the caller passed in.
                implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SET);
            }
            catch(Asn1Exception asn1exception)
            {
                throw asn1exception;
            }
        LinkedList linkedlist = new LinkedList();
        // The context marks where this SET's contents end, so the loop reads only its own members.
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        while(!asn1berdecodecontext.expired())
        {
            Attribute attribute1 = new Attribute();
            // Members are decoded with their own tags: explicit true and length 0.
            attribute1.decode(asn1berdecodebuffer, true, 0);
            linkedlist.add(attribute1);
        }
        try
        {
            elements = new Attribute[linkedlist.size()];
            linkedlist.toArray(elements);
            // Because elements is assigned first, an empty SET throws but still leaves a
            // zero-length array in place.
            if(elements.length < 1)
                throw new Asn1ConsVioException(MESSAGES[0], elements.length);
        }
        catch(Asn1Exception asn1exception1)
        {
            throw asn1exception1;
        }
        // An end-of-contents tag is expected after the members only if the explicit path returned
        // -9999.
        if(explicit && implicitLength == -9999)
            try
            {
                matchTag(asn1berdecodebuffer, Asn1Tag.EOC);
            }
            catch(Asn1Exception asn1exception2)
            {
                throw asn1exception2;
            }
    }

    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        int i;
        try
        {
            // Encoding also needs at least one member; an empty array throws before any bytes are
            // written.
            if(elements.length < 1)
                throw new Asn1ConsVioException(MESSAGES[1], elements.length);
        }
        catch(Asn1Exception asn1exception)
        {
            throw asn1exception;
        }
        i = 0;
        // Encoding runs from the last member to the first, and the header comes afterwards since
        // it needs the total i; three members of 5, 7 and 9 bytes give i = 21, and the header's
        // bytes are then added.
        for(int j = elements.length - 1; j >= 0; j--)
        {
            i += elements[j].encode(asn1berencodebuffer, true);
        }

        if(explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SET, i);
        return i;
    }

    public void print(PrintStream printstream, String s, int i)
    {
        // A default-constructed instance has a null array, so nothing is printed.
        if(elements != null)
        {
            for(int j = 0; j < elements.length; j++)
            {
                String s1 = s + "" + j + "";
                elements[j].print(printstream, s1, i);
            }

        }
    }

    public Attribute elements[];
    private static final String MESSAGES[];
    private static final long serialVersionUID = 55L;

    /**
     * Executes once when the class loads; MESSAGES[0] is used by the decode size check and
     * MESSAGES[1] by the encode one, and setKey then receives CodecKeys.KeyIdentifiers.
     */
    static 
    {
        // decode the XOR-obfuscated constraint messages
        MESSAGES = new String[2];
        String s = "";
        char ac[] = s.toCharArray();
        for(int j = 0; j < ac.length; j++)
            ac[j] ^= "\tG\017=d".charAt(j % "\tG\017=d".length());
        s = (new String(ac)).intern();
        MESSAGES[0] = s;
        s = "";
        ac = s.toCharArray();
        for(int l = 0; l < ac.length; l++)
            ac[l] ^= "\tG\017=d".charAt(l % "\tG\017=d".length());
        s = (new String(ac)).intern();
        MESSAGES[1] = s;
        setKey(CodecKeys.KeyIdentifiers);
    }
}
