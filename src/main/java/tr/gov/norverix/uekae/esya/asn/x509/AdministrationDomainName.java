/*
 * Holds an ASN.1 CHOICE between a NumericString (universal tag 18) and a PrintableString (tag 19).
 * Each may hold at most 16 characters, and both sit inside the application tag held in TAG. decode
 * looks ahead at the inner tag and length, rewinds, and lets the matching string type decode
 * itself, tag included. It then checks the bytes consumed against the declared length. encode
 * checks the same 16-character bound before writing the chosen string and, if explicit, the outer
 * tag. getElemName and print both key off choiceID.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class AdministrationDomainName extends Asn1Choice
{
	private static final long serialVersionUID = 55L;

	private static final String[] messages;
	/**
	 * Application class (64), constructed (32), number 2; assigned in the static block.
	 */
	public static final Asn1Tag TAG;

	/**
	 * Values kept in choiceID; encode and getElemName branch on them.
	 */
	public static final byte _NUMERIC = 1;
	public static final byte _PRINTABLE = 2;

	public AdministrationDomainName()
	{
	}

	public AdministrationDomainName(byte choiceID, Asn1Type element)
	{
		setElement(choiceID, element);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __len)
		throws Asn1Exception, IOException
	{
		boolean bypassFlag = AlgorithmIdentifier.bypassChecks;
		if (__explicit)
		{
			try
			{
				matchTag(__b, TAG);
			}
			catch(Asn1Exception ex) { throw ex; }
		}
		Asn1Tag implTag = new Asn1Tag();
		// The mark lets reset return to the inner element's start after its header has been read
		// just to pick the alternative.
		__b.mark(8);
		// bytesDecoded is the inner content length as declared. _startCount is taken just after
		// that header.
		int bytesDecoded = __b.decodeTagAndLength(implTag);
		int _startCount = __b.getByteCount();
		if (implTag.equals((short)0,
							  (short)0,
								18))
		{
			__b.reset();
			Asn1NumericString __tmp = new Asn1NumericString();
			try
			{
				__tmp.decode(__b, true, bytesDecoded);
				// Allowed lengths are 0 to 16 inclusive. A 17-character value raises a constraint
				// error carrying the length, and no element is set.
				if (__tmp.getLength() < 0)
					throw new Asn1ConsVioException(messages[2],
												   __tmp.getLength());
				if (__tmp.getLength() > 16)
					throw new Asn1ConsVioException(messages[2],
												   __tmp.getLength());
				setElement(_NUMERIC, __tmp);
				if (bypassFlag)
					throw new Asn1InvalidChoiceOptionException(__b, implTag);
			}
			catch(Asn1Exception ex) { throw ex; }
		}
		else if (implTag.equals((short)0,
								   (short)0,
								   19))
		{
			__b.reset();
			Asn1PrintableString __tmp = new Asn1PrintableString();
			try
			{
				// Same as the numeric branch, with the same 16-character bound, but with
				// messages[1] in the error.
				__tmp.decode(__b, true, bytesDecoded);
				if (__tmp.getLength() < 0)
					throw new Asn1ConsVioException(messages[1],
												   __tmp.getLength());
				if (__tmp.getLength() > 16)
					throw new Asn1ConsVioException(messages[1],
												   __tmp.getLength());
				setElement(_PRINTABLE, __tmp);
				if (bypassFlag)
					throw new Asn1InvalidChoiceOptionException(__b, implTag);
			}
			catch(Asn1Exception ex) { throw ex; }
		}
		else
			throw new Asn1InvalidChoiceOptionException(__b, implTag);

		// Compares consumed bytes against the declared length unless the length was indefinite.
		int implLen = __b.getByteCount() - _startCount;
		// -9999 marks an indefinite length
		if ((bytesDecoded != -9999) &&
			bytesDecoded != implLen)
		{
			try { throw new Asn1InvalidLengthException(); }
			catch(Asn1Exception ex) { throw ex; }
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit)
		throws Asn1Exception
	{
		boolean bypassFlag = AlgorithmIdentifier.bypassChecks;
		int __totlen = 0;

		// The numeric alternative returns from inside its branch. The printable one continues
		// below, and any other choiceID is rejected.
		if (choiceID == _NUMERIC)
		{
			Asn1NumericString tmpElement = (Asn1NumericString)getElement();
			// The bound is checked before encoding, so nothing is written for a value that is too
			// long.
			if (tmpElement.getLength() < 0)
				throw new Asn1ConsVioException(messages[3],
										   tmpElement.getLength());
			if (tmpElement.getLength() > 16)
				throw new Asn1ConsVioException(messages[3],
										   tmpElement.getLength());
			__totlen += tmpElement.encode(__b, true);
			if (!bypassFlag)
			{
				if (__explicit) // Tag and Len
					__totlen += __b.encodeTagAndLength(TAG, __totlen);

				return __totlen;
			}
		}
		else if (choiceID != _PRINTABLE)
			throw new Asn1InvalidChoiceOptionException();

		// Handles the printable alternative. The cast relies on the element matching choiceID, as
		// the two setters ensure.
		Asn1PrintableString tmpElement = (Asn1PrintableString)getElement();
		if (tmpElement.getLength() < 0)
			throw new Asn1ConsVioException(messages[4],
									   tmpElement.getLength());
		if (tmpElement.getLength() > 16)
			throw new Asn1ConsVioException(messages[4],
									   tmpElement.getLength());
		__totlen += tmpElement.encode(__b, true);
		if (bypassFlag)
			throw new Asn1InvalidChoiceOptionException();

		// The outer tag wraps the string's full encoding, and its length is what the string
		// returned.
		if (__explicit) // Tag and Len
			__totlen += __b.encodeTagAndLength(TAG, __totlen);

		return __totlen;
	}

	/**
	 * Returns the label for the current alternative, or messages[7] when no valid alternative is
	 * set.
	 */
	@Override
	public String getElemName()
	{
		if (choiceID == _NUMERIC)
		{
			return messages[6];
		}
		else if (choiceID == _PRINTABLE)
		{
			return messages[5];
		}
		else
			return messages[7];
	}



	// Messages are stored XOR-obfuscated and decoded when the class is loaded.
	static
	{
		String[] presetMessages = {
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
			decodeMessage(""),
		};
		messages = presetMessages;
		TAG = new Asn1Tag((short)64, (short)32, 2);
		setKey(KeyConstants.KeyIdentifiers);
	}

	/**
	 * XORs each character with one of five masks, chosen by the index modulo 5, and interns the
	 * result.
	 */
	private static String decodeMessage(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0: mask = 44; break;
				case 1: mask = 36; break;
				case 2: mask = 51; break;
				case 3: mask = 11; break;
				default: mask = 112; break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Sets the choice to the numeric alternative; the 16-character bound is checked only when
	 * encoding.
	 */
	public void set_numeric(Asn1NumericString val)
	{
		setElement(_NUMERIC, val);
	}

	public void set_printable(Asn1PrintableString val)
	{
		setElement(_PRINTABLE, val);
	}

	/**
	 * Prints a header line, then the chosen element one level deeper under its alternative's
	 * label, then an empty indented line.
	 */
	@Override
	public void print(PrintStream __out, String __indentStr, int __indentLevel)
	{
		indent(__out, __indentLevel);
		__out.println(__indentStr + messages[0] );
		if (element != null)
			element.print(__out, getElemName(), __indentLevel + 1);
		indent(__out, __indentLevel);
		__out.println("");
	}
}
