/*
 * Encodes and decodes, in BER, a SEQUENCE made of a required OBJECT IDENTIFIER followed by an
 * optional nested SEQUENCE of qualifiers. Decoding reads the outer header when asked, clears both
 * fields, and matches the identifier tag and then the qualifier tag inside a length-bounded
 * context. It then rejects either tag if it appears again before the content ends. Encoding runs
 * in reverse: the qualifier first, then the identifier, then the outer header once the content
 * length is known. The nested list is handled by CommitmentTypeIndication_commitmentTypeQualifier.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CommitmentTypeIndication extends Asn1Type
{

    public CommitmentTypeIndication()
    {
        init();
    }

    /**
     * Leaves commitmentTypeQualifier null, so encode writes no qualifier element.
     */
    public CommitmentTypeIndication(Asn1ObjectIdentifier commitmentTypeId)
    {
        this.commitmentTypeId = commitmentTypeId;
    }

    public CommitmentTypeIndication(Asn1ObjectIdentifier commitmentTypeId, CommitmentTypeIndication_commitmentTypeQualifier commitmentTypeQualifier)
    {
        this.commitmentTypeId = commitmentTypeId;
        this.commitmentTypeQualifier = commitmentTypeQualifier;
    }

    /**
     * Builds the identifier from its arc numbers, so {1, 2, 3} gives the OID 1.2.3.
     */
    public CommitmentTypeIndication(int oidComponents[])
    {
        commitmentTypeId = new Asn1ObjectIdentifier(oidComponents);
    }

    public CommitmentTypeIndication(int oidComponents[], CommitmentTypeIndication_commitmentTypeQualifier commitmentTypeQualifier)
    {
        commitmentTypeId = new Asn1ObjectIdentifier(oidComponents);
        this.commitmentTypeQualifier = commitmentTypeQualifier;
    }

    /**
     * With explicit false the caller has already read the SEQUENCE header and passes the content
     * length in implicitLength. With explicit true that length comes from matchTag instead.
     */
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
        // Clears both fields first, so a reused object keeps nothing from an earlier decode and an
        // absent qualifier stays null.
        init();
        // Limits reading to implicitLength bytes, so expired() reports the end of this SEQUENCE's
        // content.
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        IntHolder intholder = new IntHolder();
        boolean flag1 = false;
        try
        {
            // Class 0 (universal), form 0 (primitive), number 6 is OBJECT IDENTIFIER, the tag byte
            // 0x06.
            flag1 = asn1berdecodecontext.matchElemTag((short)0, (short)0, 6, intholder, false);
        }
        catch(Asn1Exception asn1exception1)
        {
            throw asn1exception1;
        }
        if(flag1)
        {
            commitmentTypeId = new Asn1ObjectIdentifier();
            commitmentTypeId.decode(asn1berdecodebuffer, true, intholder.value);
        }
        // A missing identifier raises Asn1MissingRequiredException, and so does a non-zero
        // CMSVersion.branchFlag.
        if(!flag1 || CMSVersion.branchFlag != 0)
            throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(asn1berdecodebuffer, labels[3]);
        try
        {
            // Form 32 (constructed) with number 16 is SEQUENCE, the tag byte 0x30. If it does not
            // match, the optional qualifier stays null.
            flag1 = asn1berdecodecontext.matchElemTag((short)0, (short)32, 16, intholder, false);
        }
        catch(Asn1Exception asn1exception2)
        {
            throw asn1exception2;
        }
        if(flag1)
        {
            commitmentTypeQualifier = new CommitmentTypeIndication_commitmentTypeQualifier();
            commitmentTypeQualifier.decode(asn1berdecodebuffer, true, intholder.value);
        }
        // If content remains, a second identifier or qualifier tag means a field is repeated or
        // out of order, so decoding fails. Any other leftover tag is not consumed here.
        if(!asn1berdecodecontext.expired())
        {
            Asn1Tag asn1tag = asn1berdecodebuffer.peekTag();
            try
            {
                if(asn1tag.equals((short)0, (short)0, 6) || asn1tag.equals((short)0, (short)32, 16))
                    throw new Asn1SeqOrderException();
            }
            catch(Asn1Exception asn1exception3)
            {
                throw asn1exception3;
            }
        }
    }

    /**
     * Writes fields last to first, so the buffer fills backwards and output keeps declaration
     * order. It returns the bytes written. For example, a 5-byte identifier TLV plus a 10-byte
     * qualifier gives 15, and a 2-byte SEQUENCE header makes 17.
     */
    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        int length = 0;
        if(commitmentTypeQualifier != null)
            length += commitmentTypeQualifier.encode(asn1berencodebuffer, true);
        if(commitmentTypeId != null)
            length += commitmentTypeId.encode(asn1berencodebuffer, true);
        try
        {
            // The required check runs after both fields have been written, so a null identifier
            // fails only after any qualifier bytes are already in the buffer.
            if(commitmentTypeId == null || CMSVersion.branchFlag != 0)
                throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(labels[4]);
        }
        catch(Asn1Exception asn1exception)
        {
            throw asn1exception;
        }
        // The header goes last because it needs the content length. With explicit false the caller
        // adds its own tag.
        if(explicit)
            length += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        return length;
    }

    public void init()
    {
        commitmentTypeId = null;
        commitmentTypeQualifier = null;
    }

    /**
     * Prints the name line at depth i, each present field one level deeper, then an empty line at
     * depth i.
     */
    public void print(PrintStream printstream, String s, int i)
    {
        try
        {
            indent(printstream, i);
            printstream.println(s + labels[0]);
            if(commitmentTypeId != null)
                commitmentTypeId.print(printstream, labels[1], i + 1);
        }
        catch(com.solnero.asn1j.runtime.Asn1MissingRequiredException asn1missingrequiredexception)
        {
            throw asn1missingrequiredexception;
        }
        try
        {
            if(commitmentTypeQualifier != null)
                commitmentTypeQualifier.print(printstream, labels[2], i + 1);
        }
        catch(com.solnero.asn1j.runtime.Asn1MissingRequiredException asn1missingrequiredexception1)
        {
            throw asn1missingrequiredexception1;
        }
        indent(printstream, i);
        printstream.println("");
    }

    /**
     * Required. Null makes encode throw.
     */
    public Asn1ObjectIdentifier commitmentTypeId;
    /**
     * Optional. Null means the element is absent on both encode and decode.
     */
    public CommitmentTypeIndication_commitmentTypeQualifier commitmentTypeQualifier;
    private static final long serialVersionUID = 55L;
    /**
     * Supplies the names used in the missing-field exceptions and in print output.
     */
    private static final String labels[];
    // Unmask the XOR-masked label strings, then register the runtime key.
    static 
    {
        String decoded[] = new String[5];
        for(int i = 0; i < decoded.length; i++)
        {
            char chars[] = "".toCharArray();
            for(int j = 0; j < chars.length; j++)
            {
                int mask;
                switch(j % 5)
                {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 38;
                    break;
                default:
                    mask = 67;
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
