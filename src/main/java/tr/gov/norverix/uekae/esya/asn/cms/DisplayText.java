/*
 * Models an ASN.1 CHOICE holding one text value as a UTF8String, VisibleString or BMPString, each
 * limited to a length of 1 to 200. decode reads the next tag to pick the alternative and stores it
 * through setElement under one of the three choice IDs. encode switches on the stored choiceID,
 * checks the same length bound and writes the element with its own tag. print and getElemName
 * label output by choiceID, using entries of the static errorMessages table that the static block
 * builds when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;
import java.io.PrintStream;

public class DisplayText extends Asn1Choice
{
	/**
	 * Choice IDs that encode switches on; they differ from the universal tag numbers (12, 26, 30)
	 * that decode matches, so the two sets must not be mixed.
	 */
	public static final byte _BMPSTRING = 3;

	public static final byte _UTF8STRING = 1;

	public static final byte _VISIBLESTRING = 2;

	static
	{
		// Each entry is the result of decodeMessage; indexes 0 to 5 go to the constraint
		// exceptions and 6 to 10 serve as print labels, so the order of this array must stay
		// fixed.
		errorMessages = new String[] { decodeMessage(""), decodeMessage(""), decodeMessage(""), decodeMessage(""),
				decodeMessage(""), decodeMessage(""), decodeMessage(""), decodeMessage(""), decodeMessage(""),
				decodeMessage(""), decodeMessage("") };
		setKey(KeyHolder.key);
	}
	private static final long serialVersionUID = 55L;

	public DisplayText()
	{
	}

	/**
	 * encode accepts only the choice IDs 1, 2 and 3 together with the matching string type, since
	 * it casts getElement to the type for that ID.
	 */
	public DisplayText(byte tag, Asn1Type value)
	{
		setElement(tag, value);
	}

	public void decode(Asn1BerDecodeBuffer b, boolean explicit, int len)
			throws Asn1Exception, IOException
	{
		Asn1Tag tag = new Asn1Tag();
		int bytesDecoded;
		int totalSize;

		// BER Decoding ....
		b.mark(8);
		totalSize = b.decodeTagAndLength(tag);
		bytesDecoded = b.getByteCount();
		// Class 0 and form 0 select a universal primitive tag; 12 is UTF8String, 26 VisibleString
		// and 30 BMPString, the standard universal tag numbers.
		if (tag.equals((short) 0, (short) 0, 12))
		{
			b.reset();
			Asn1UTF8String element = new Asn1UTF8String();
			element.decode(b, true, totalSize);
			// A decoded length of 0 or 201 fails here, while 1 and 200 pass; the same bound is
			// checked again in encode.
			if ((element.getLength() < 1) || (element.getLength() > 200))
			{
				throw new Asn1ConsVioException(DisplayText.errorMessages[1],
						element.getLength());
			}
			setElement(_UTF8STRING, element);
		}
		else if (tag.equals((short) 0, (short) 0, 26))
		{
			b.reset();
			Asn1VisibleString element = new Asn1VisibleString();
			element.decode(b, true, totalSize);
			if ((element.getLength() < 1) || (element.getLength() > 200))
			{
				throw new Asn1ConsVioException(DisplayText.errorMessages[2],
						element.getLength());
			}
			setElement(_VISIBLESTRING, element);
		}
		else if (tag.equals((short) 0, (short) 0, 30))
		{
			b.reset();
			Asn1BMPString element = new Asn1BMPString();
			element.decode(b, true, totalSize);
			if ((element.getLength() < 1) || (element.getLength() > 200))
			{
				throw new Asn1ConsVioException(DisplayText.errorMessages[0],
						element.getLength());
			}
			setElement(_BMPSTRING, element);
		}
		else
		{
			// Any other tag, such as a universal OCTET STRING (4), is not one of the alternatives.
			throw new Asn1InvalidChoiceOptionException(b, tag);
		}

		// Compares the byte count read since the tag and length against the declared length.
		int mustReadSize = b.getByteCount() - bytesDecoded;
		// -9999 marks an indefinite length
		if ((totalSize != -9999) && (totalSize != mustReadSize))
			throw new Asn1InvalidLengthException();

	}

	/**
	 * Returns the number of bytes written; the element is encoded with explicit true, so its
	 * universal tag and length are part of that count.
	 */
	public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception
	{
		int sizeCount = 0;
		switch (choiceID)
		{
		case _UTF8STRING:
			Asn1UTF8String elementutf8 = (Asn1UTF8String) getElement();
			if ((elementutf8.getLength() < 1) || (elementutf8.getLength() > 200))
			{
				throw new Asn1ConsVioException(DisplayText.errorMessages[5],
						elementutf8.getLength());
			}
			sizeCount += elementutf8.encode(b, true);
			break;
		case _VISIBLESTRING:
			Asn1VisibleString elementvisible = (Asn1VisibleString) getElement();
			if ((elementvisible.getLength() < 1) || (elementvisible.getLength() > 200))
			{
				throw new Asn1ConsVioException(DisplayText.errorMessages[4],
						elementvisible.getLength());
			}
			sizeCount += elementvisible.encode(b, true);
			break;
		case _BMPSTRING: // BMPString
			Asn1BMPString elementBMP = (Asn1BMPString) getElement();
			if ((elementBMP.getLength() < 1) || (elementBMP.getLength() > 200))
			{
				throw new Asn1ConsVioException(DisplayText.errorMessages[3],
						elementBMP.getLength());
			}
			sizeCount += elementBMP.encode(b, true);
			break;
		default:
			// Reached for any choiceID other than the three constants.
			throw new Asn1InvalidChoiceOptionException();
		}// switch end

		return sizeCount;
	}

	public void print(PrintStream ps, String varName, int indent)
	{
		indent(ps, indent);
		// The heading uses entry 6; the element, when present, is printed one level deeper under
		// the name from getElemName.
		ps.println(varName + DisplayText.errorMessages[6]);
		if (element != null)
			element.print(ps, getElemName(), indent + 1);

		indent(ps, indent);
		ps.println("");
	}

	public String getElemName()
	{

		switch (choiceID)
		{
		case _UTF8STRING:
			return DisplayText.errorMessages[7];
		case _VISIBLESTRING:
			return DisplayText.errorMessages[9];
		case _BMPSTRING:
			return DisplayText.errorMessages[10];
		}
		// Fallback label for a choiceID outside the three alternatives.
		return DisplayText.errorMessages[8];
	}

	public void set_bmpString(Asn1BMPString value)
	{
		setElement(_BMPSTRING, value);
	}

	public void set_visibleString(Asn1VisibleString value)
	{
		setElement(_VISIBLESTRING, value);
	}

	public void set_utf8String(Asn1UTF8String value)
	{
		setElement(_UTF8STRING, value);
	}

	// Restores an obfuscated message string by XOR with a repeating 5-value pattern.
	private static String decodeMessage(String encoded)
	{
		// The mask cycles every five characters by index, so the same input always maps to the
		// same output; intern makes equal results share one instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
			case 0:
				mask = 63;
				break;
			case 1:
				mask = 17;
				break;
			case 2:
				mask = 41;
				break;
			case 3:
				mask = 121;
				break;
			default:
				mask = 77;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	private static final String[] errorMessages;

}
