/*
 * Encodes and decodes one BER SEQUENCE of an OBJECT IDENTIFIER and a qualifier value of any type.
 * Both fields are required. Decoding matches the identifier tag, then reads the next whole element
 * as an open type without checking its tag, and fails if an identifier tag follows before the
 * content ends. Encoding writes the qualifier, then the identifier, then the SEQUENCE header, so
 * the output puts the identifier first. CommitmentTypeIndication_commitmentTypeQualifier decodes
 * and encodes a list of these objects.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CommitmentTypeQualifier extends Asn1Type
{

    public CommitmentTypeQualifier()
    {
        init();
    }

    public CommitmentTypeQualifier(Asn1ObjectIdentifier _commitmentTypeIdentifier, Asn1OpenType _qualifier)
    {
        commitmentTypeIdentifier = _commitmentTypeIdentifier;
        qualifier = _qualifier;
    }

    /**
     * Builds the identifier from arc numbers, for example {1, 2, 3} for 1.2.3, and keeps the
     * qualifier as given.
     */
    public CommitmentTypeQualifier(int oidComponents[], Asn1OpenType _qualifier)
    {
        commitmentTypeIdentifier = new Asn1ObjectIdentifier(oidComponents);
        qualifier = _qualifier;
    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        // Reads the flag once, so every check in this call sees the same value.
        int branchFlag = CMSVersion.branchFlag;
        if(explicit)
            try
            {
                implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
            }
            catch(Asn1Exception asn1exception)
            {
                throw asn1exception;
            }
        // Clears both fields so that nothing from an earlier decode survives a failure partway
        // through.
        init();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        IntHolder intholder = new IntHolder();
        boolean flag1 = false;
        try
        {
            // Class 0, primitive, number 6 is the universal OBJECT IDENTIFIER tag.
            flag1 = asn1berdecodecontext.matchElemTag((short)0, (short)0, 6, intholder, false);
        }
        catch(Asn1Exception asn1exception1)
        {
            throw asn1exception1;
        }
        if(flag1)
        {
            commitmentTypeIdentifier = new Asn1ObjectIdentifier();
            commitmentTypeIdentifier.decode(asn1berdecodebuffer, true, intholder.value);
        }
        if(!flag1 || branchFlag != 0)
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, labels[2]);
        try
        {
            // The qualifier is required, so content that ends right after the identifier raises
            // Asn1MissingRequiredException.
            if(asn1berdecodecontext.expired())
                throw new Asn1MissingRequiredException(asn1berdecodebuffer);
            qualifier = new Asn1OpenType();
            // An open type accepts any tag, so this reads the next complete TLV as raw bytes. The
            // 0 is not a content length here.
            qualifier.decode(asn1berdecodebuffer, true, 0);
            if(branchFlag != 0)
                throw new Asn1MissingRequiredException(asn1berdecodebuffer);
        }
        catch(Asn1Exception asn1exception2)
        {
            throw asn1exception2;
        }
        // Only a repeated identifier tag counts as out of order. Other leftover content is not
        // consumed here.
        if(!asn1berdecodecontext.expired())
        {
            Asn1Tag asn1tag = asn1berdecodebuffer.peekTag();
            try
            {
                if(asn1tag.equals((short)0, (short)0, 6))
                    throw new Asn1SeqOrderException();
            }
            catch(Asn1Exception asn1exception3)
            {
                throw asn1exception3;
            }
        }
    }

    /**
     * Writes the qualifier first because the buffer fills backwards. For example, a 4-byte
     * qualifier TLV plus a 5-byte identifier TLV gives 9, and with explicit true a 2-byte header
     * gives 11.
     */
    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        int i = 0;
        int branchFlag = CMSVersion.branchFlag;
        if(qualifier != null)
            i += qualifier.encode(asn1berencodebuffer, true);
        try
        {
            // A null qualifier fails before anything is written. A non-zero CMSVersion.branchFlag
            // also fails here, after the qualifier has been written.
            if(qualifier == null || branchFlag != 0)
                throw new Asn1MissingRequiredException(labels[0]);
        }
        catch(Asn1Exception asn1exception)
        {
            throw asn1exception;
        }
        // A null identifier throws after the qualifier bytes are already in the buffer, so the
        // caller must not use that buffer after the exception.
        if(commitmentTypeIdentifier != null)
            i += commitmentTypeIdentifier.encode(asn1berencodebuffer, true);
        else
            try
            {
                throw new Asn1MissingRequiredException(labels[1]);
            }
            catch(Asn1Exception asn1exception1)
            {
                throw asn1exception1;
            }
        // The header needs the total content length, so it is written last.
        if(explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    public void init()
    {
        commitmentTypeIdentifier = null;
        qualifier = null;
    }

    /**
     * Prints the name at depth i, then each present field one level deeper, then an empty line.
     */
    public void print(PrintStream printstream, String s, int i)
    {
        try
        {
            indent(printstream, i);
            printstream.println(s + labels[4]);
            if(commitmentTypeIdentifier != null)
                commitmentTypeIdentifier.print(printstream, labels[5], i + 1);
        }
        catch(com.solnero.asn1j.runtime.Asn1MissingRequiredException asn1missingrequiredexception)
        {
            throw asn1missingrequiredexception;
        }
        try
        {
            if(qualifier != null)
                qualifier.print(printstream, labels[3], i + 1);
        }
        catch(com.solnero.asn1j.runtime.Asn1MissingRequiredException asn1missingrequiredexception1)
        {
            throw asn1missingrequiredexception1;
        }
        indent(printstream, i);
        printstream.println("");
    }

    /**
     * Required. It is the first element in the encoded SEQUENCE.
     */
    public Asn1ObjectIdentifier commitmentTypeIdentifier;
    /**
     * Required. It holds whatever element follows the identifier, in its encoded form.
     */
    public Asn1OpenType qualifier;
    private static final long serialVersionUID = 55L;
    private static final String labels[];
    // Unmask the XOR-masked label strings, then register the runtime key.
    static 
    {
        String decoded[] = new String[6];
        for(int i = 0; i < decoded.length; i++)
        {
            char chars[] = "".toCharArray();
            for(int j = 0; j < chars.length; j++)
            {
                int mask;
                switch(j % 5)
                {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 47;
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
