/*
 * Holds the BER form of a SEQUENCE OF OtherCertID with no lower bound on its size. Decoding reads
 * OtherCertID entries until the bounded content is used up and stores them in elements, and empty
 * content gives a zero-length array. Encoding writes the entries from the last index down, then
 * the header, so the output follows array order. Unlike the qualifier list, an empty array is
 * neither rejected nor checked on either path.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CompleteCertificateRefs extends Asn1Type
{

    public CompleteCertificateRefs()
    {
        elements = null;
    }

    public CompleteCertificateRefs(int i)
    {
        // The i slots start null and must each be filled before encode, because encode calls
        // encode on every entry.
        elements = new OtherCertID[i];
    }

    public CompleteCertificateRefs(OtherCertID elements[])
    {
        this.elements = elements;
    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        if(explicit)
            try
            {
                implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
            }
            catch(Asn1Exception asn1exception)
            {
                throw asn1exception;
            }
        LinkedList linkedlist = new LinkedList();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        // Reads until the content ends. The loop also stops after one entry when
        // CMSVersion.branchFlag is non-zero.
        do
        {
            if(asn1berdecodecontext.expired())
                break;
            OtherCertID othercertid = new OtherCertID();
            // Each OtherCertID reads its own tag and length.
            othercertid.decode(asn1berdecodebuffer, true, 0);
            linkedlist.add(othercertid);
        } while(CMSVersion.branchFlag == 0);
        elements = new OtherCertID[linkedlist.size()];
        linkedlist.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        int i = 0;
        int branchFlag = CMSVersion.branchFlag;
        // Starts at the last entry because the buffer fills backwards. An empty array writes only
        // the header, when explicit is true.
        int k = elements.length - 1;
        do
        {
            if(k < 0)
                break;
            i += elements[k].encode(asn1berencodebuffer, true);
            k--;
        } while(branchFlag == 0);
        // With explicit false only the content length is returned, and the caller writes the tag.
        if(explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    public int getLength()
    {
        return elements.length;
    }

    /**
     * Names each entry by s plus its index in brackets, so "refs" gives "refs[0]", "refs[1]", and
     * so on. It prints nothing when elements is null.
     */
    public void print(PrintStream printstream, String s, int i)
    {
        int branchFlag = CMSVersion.branchFlag;
        if(elements != null)
        {
            int j = 0;
            do
            {
                if(j >= elements.length)
                    break;
                elements[j].print(printstream, s + "[" + j + "]", i);
                j++;
            } while(branchFlag == 0);
        }
    }

    /**
     * Index order is the encoded order. The default constructor leaves this null until decode sets
     * it.
     */
    public OtherCertID elements[];
    private static final long serialVersionUID = 55L;

    static 
    {
        setKey(KeyConstants.KEY);
    }
}
