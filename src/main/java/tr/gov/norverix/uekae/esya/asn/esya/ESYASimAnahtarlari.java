/*
 * Holds a BER SEQUENCE OF ESYASimAnahtari entries as a plain array. decode reads entries until the
 * enclosing length is used up and stores them in arrival order. encode writes them from the last
 * entry to the first before adding the SEQUENCE header, and print lists them with indexed labels.
 * Each of these methods reads the shared _esyaValues.flowFlag once on entry.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

public class ESYASimAnahtarlari
    extends Asn1Type
{

	private static final long serialVersionUID = 55L;
    public ESYASimAnahtari elements[];

    public ESYASimAnahtarlari()
    {
        elements = null;
    }
    /**
     * Creates i null slots, which the caller must fill before encode.
     */
    public ESYASimAnahtarlari(int i)
    {
        elements = new ESYASimAnahtari[i];
    }

    public ESYASimAnahtarlari(ESYASimAnahtari aesyasimanahtari[])
    {
        elements = aesyasimanahtari;
    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, java.io.IOException
    {
        boolean extFlag = _esyaValues.flowFlag;
        if(explicit)
            implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
        java.util.LinkedList linkedlist = new LinkedList();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        // Each pass decodes one complete entry from its own tag and length, so the 0 length
        // argument goes unused; empty content yields a zero-length array, and a set entry flag
        // stops the loop after one entry.
        while(!asn1berdecodecontext.expired())
        {
            ESYASimAnahtari esyasimanahtari = new ESYASimAnahtari();
            esyasimanahtari.decode(asn1berdecodebuffer, true, 0);
            linkedlist.add(esyasimanahtari);
            if (extFlag) break;
        }

        elements = new ESYASimAnahtari[linkedlist.size()];
        linkedlist.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        boolean extFlag = _esyaValues.flowFlag;
        int i = 0;
        // Walking from the last index writes the entries in the same last-to-first order that
        // ESYASimAnahtari.encode uses for its own fields.
        for(int j = elements.length - 1; j >= 0; j--)
        {
            i += elements[j].encode(asn1berencodebuffer, true);
            if (extFlag) break;
        }

        if(explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    public int getLength()
    {
        return elements.length;
    }

    public void print(java.io.PrintStream printstream, java.lang.String s, int i)
    {
        boolean extFlag = _esyaValues.flowFlag;
        if(elements == null)
            return;
        for(int j = 0; j < elements.length; j++)
        {
            // Entry j is labelled s[j], for example keys[2] when s is keys, and is printed at the
            // same indent i.
            java.lang.String s1 = (new StringBuilder()).append(s).append("[").append(j).append("]").toString();
            elements[j].print(printstream, s1, i);
            if (extFlag) break;
        }

    }
    
    static 
    {
        setKey(KeyConstants.KeyIdentifiers);
    }
}
