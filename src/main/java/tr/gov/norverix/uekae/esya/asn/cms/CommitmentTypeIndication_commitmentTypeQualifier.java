/*
 * Holds the BER form of a SEQUENCE OF CommitmentTypeQualifier that must hold at least one entry.
 * Decoding reads one qualifier after another until the bounded content is used up, then turns them
 * into the public elements array and enforces the minimum of one. Encoding enforces the same
 * minimum before writing, then writes entries from the last index down so they come out in array
 * order, and then the SEQUENCE header. The parent CommitmentTypeIndication holds this object as
 * its optional qualifier field.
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

public class CommitmentTypeIndication_commitmentTypeQualifier extends Asn1Type
{

    public CommitmentTypeIndication_commitmentTypeQualifier()
    {
        elements = null;
    }

    /**
     * Creates i empty slots. Every slot must be filled before encode, because encode calls encode
     * on each entry.
     */
    public CommitmentTypeIndication_commitmentTypeQualifier(int i)
    {
        elements = new CommitmentTypeQualifier[i];
    }

    public CommitmentTypeIndication_commitmentTypeQualifier(CommitmentTypeQualifier elements[])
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
        // Collects entries in a list because their count is unknown until the content is used up.
        LinkedList linkedlist = new LinkedList();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        do
        {
            // Stops at the end of the content set by implicitLength. The loop also ends after one
            // entry when CMSVersion.branchFlag is non-zero.
            if(asn1berdecodecontext.expired())
                break;
            CommitmentTypeQualifier commitmentTypeQualifier = new CommitmentTypeQualifier();
            // Each entry reads its own SEQUENCE header, so the length argument 0 is not used as a
            // content length.
            commitmentTypeQualifier.decode(asn1berdecodebuffer, true, 0);
            linkedlist.add(commitmentTypeQualifier);
        } while(CMSVersion.branchFlag == 0);
        try
        {
            elements = new CommitmentTypeQualifier[linkedlist.size()];
            linkedlist.toArray(elements);
            // An empty SEQUENCE decodes to a zero-length array and is then rejected, with the
            // count 0 given to the exception.
            if(elements.length < 1)
                throw new Asn1ConsVioException(labels[1], elements.length);
        }
        catch(Asn1Exception asn1exception1)
        {
            throw asn1exception1;
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        int i;
label0:
        {
            i = CMSVersion.branchFlag;
            try
            {
                // The size check runs before any bytes are written, so a failing call leaves the
                // buffer unchanged.
                if(elements.length >= 1)
                    break label0;
                throw new Asn1ConsVioException(labels[0], elements.length);
            }
            catch(Asn1Exception asn1exception)
            {
                throw asn1exception;
            }
        }
        int length = 0;
        // Encoding from the last index down fits the backward-filling buffer. With three entries
        // it writes 2, 1, 0, and they read back as 0, 1, 2.
        for(int j = elements.length - 1; j >= 0;)
        {
            length += elements[j].encode(asn1berencodebuffer, true);
            j--;
            if(i != 0)
                break;
        }

        // The header length covers every entry's TLV. With explicit false the caller adds its tag.
        if(explicit)
            length += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        return length;
    }

    /**
     * Throws NullPointerException when elements is null, as after the default constructor.
     */
    public int getLength()
    {
        return elements.length;
    }

    /**
     * Prints each entry at the same depth i, with a name built from s and the entry's index. It
     * prints nothing when elements is null.
     */
    public void print(PrintStream printstream, String s, int i)
    {
        int branchFlag = CMSVersion.branchFlag;
        if(elements != null)
        {
            int k = 0;
            do
            {
                if(k >= elements.length)
                    break;
                elements[k].print(printstream, s + "" + k + "", i);
                k++;
            } while(branchFlag == 0);
        }
    }

    /**
     * Index order is the encoded order. Decode replaces this array rather than filling it.
     */
    public CommitmentTypeQualifier elements[];
    private static final long serialVersionUID = 55L;
    private static final String labels[];
    // Unmask the XOR-masked label strings, then register the runtime key.
    static 
    {
        String decoded[] = new String[2];
        for(int i = 0; i < decoded.length; i++)
        {
            char chars[] = "".toCharArray();
            for(int j = 0; j < chars.length; j++)
            {
                int mask;
                switch(j % 5)
                {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 32;
                    break;
                default:
                    mask = 9;
                    break;
                }
                chars[j] ^= mask;
            }
            decoded[i] = (new String(chars)).intern();
        }
        labels = decoded;
        setKey(KeyConstants.KEY);
    }
}
