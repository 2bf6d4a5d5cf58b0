/*
 * Models a two-way BER CHOICE between an e163_4_address value and a PresentationAddress. Decoding
 * peeks at the next tag and length, picks the alternative whose tag matches, lets it decode, and
 * records it through setElement with the matching choice id. Encoding switches on the stored
 * choice id to write the held element. The e163_4_address value reads and writes its own SEQUENCE
 * header, while the PresentationAddress sits under a context-specific [0] constructed tag written
 * here. getElemName and print label their output from a static message table.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ExtendedNetworkAddress extends Asn1Choice
{
    /**
     * Choice ids stored in choiceID; encode and getElemName switch on them.
     */
    public static final byte _E163_4_ADDRESS = 1;
    public static final byte _PSAP_ADDRESS = 2;

    private static final long serialVersionUID = 55L;

    public ExtendedNetworkAddress()
    {
    }

    /**
     * choiceID should match the element's class, since encode casts getElement() according to it.
     */
    public ExtendedNetworkAddress(byte choiceID, Asn1Type element)
    {
        setElement(choiceID, element);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implTag) throws Asn1Exception, IOException
    {
        Asn1Tag tag = new Asn1Tag();
        boolean choiceFound = false;

        // Peek at tag
        buffer.mark(8);
        // localImplLength is the content length from the header; len is the byte count after it,
        // the base for the final length check.
        int localImplLength = buffer.decodeTagAndLength(tag);
        int len = buffer.getByteCount();

        // Check tag ranges for possible match
        if (!choiceFound)
        {
            // Universal class (0), constructed (32), tag 16, the SEQUENCE tag.
            if (tag.equals((short)0, (short)32, 16)) // e163_4_address
            {
                // Rewinds so the element decodes the SEQUENCE header itself as an explicit tag.
                buffer.reset();
                Asn1Type element = new ExtendedNetworkAddress_e163_4_address();

                element.decode(buffer, true, localImplLength);
                setElement(_E163_4_ADDRESS, element);
                choiceFound = true;
            }
        }
        // Check for match
        if (!choiceFound)
        {
            // Context-specific class (128), constructed, tag number 0, i.e. [0]. The header is
            // already consumed here, so the PresentationAddress decodes only its contents,
            // implicitly, with the peeked length.
            if (tag.equals((short)128, (short)32, 0)) // psap_address
            {
                Asn1Type element = new PresentationAddress();

                element.decode(buffer, false, localImplLength);
                setElement(_PSAP_ADDRESS, element);
                choiceFound = true;
            }
        }
        // Any other tag is rejected, and in that case no element has been set.
        if (!choiceFound)
        {
            // No match for tag so exit
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
        // lengthLeft counts the bytes consumed since the header was read.
        int lengthLeft = (buffer.getByteCount() - len);

        // Unless the peeked length is -9999, it must equal the bytes consumed, or decoding fails.
        if ((localImplLength != -9999) && (localImplLength != lengthLeft))
            throw new Asn1InvalidLengthException();

    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        boolean encodeFound = false;
        int size = 0;

        switch (this.choiceID)
        {
            case _E163_4_ADDRESS :
                {
                    encodeFound = true;
                    // The e163_4_address value writes its own header, so it is encoded explicitly.
                    size += ((ExtendedNetworkAddress_e163_4_address)getElement()).encode(buffer, true);
                    break;
                }
            case _PSAP_ADDRESS :
                {
                    encodeFound = true;
                    int implSize = 0;

                    // Encode implicitly tagged value
                    implSize = ((PresentationAddress)getElement()).encode(buffer, false);
                    size += implSize;
                    // For 20 bytes of contents the header is the tag byte 0xA0 (128+32+0) plus a
                    // one-byte length, so size becomes 22.
                    size +=
                        buffer.encodeTagAndLength((short)128, (short)32, 0, implSize);
                    break;
                }
            default :
                {
                    // Reached when no alternative is set or the id is unknown.
                    throw new Asn1InvalidChoiceOptionException();
                }
        }
        return size;
    }

    public String getElemName()
    {
    	// Indices 0 and 1 name the two alternatives; index 2 covers an unset or unknown choice.
    	switch (choiceID)
        {
            case _E163_4_ADDRESS :
                return messages[0];
            case _PSAP_ADDRESS :
                return messages[1];
            default :
                return messages[2];
        }
    }

    public void print(PrintStream ps, String varName, int level)
    {
        indent(ps, level);
        // Prints the variable name followed by messages[3], then the chosen element one level
        // deeper under its alternative name, then a blank line at the original level.
        ps.println(varName + messages[3]);
		if (element != null)
        {
            element.print(ps, getElemName(), level + 1);
        }
        indent(ps, level);
        ps.println("");
	}

    /**
     * Both typed setters pass a fixed choice id, so the id matches the cast that encode performs.
     */
    public void set_e163_4_address(ExtendedNetworkAddress_e163_4_address value)
    {
        setElement(_E163_4_ADDRESS, value);
    }

    public void set_psap_address(PresentationAddress value)
    {
        setElement(_PSAP_ADDRESS, value);
    }

    /**
     * Indices 0 and 1 name the alternatives, index 2 is the fallback name, and index 3 is the text
     * printed after varName.
     */
    private static final String[] messages;

    static
    {
        messages = new String[] { unmask(""), unmask(""), unmask(""), unmask("") };
        setKey(KeySource.key);
    }

    // Reverses the XOR masking applied to the stored strings
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int k = i % 5;
            // The position modulo 5 selects one of five XOR constants, and XORing with the same
            // constant again gives back the original character.
            chars[i] = (char) (chars[i] ^ (k == 0 ? 40 : k == 1 ? 52 : k == 2 ? 78 : k == 3 ? 47 : 12));
        }
        return new String(chars).intern();
    }
}
