/*
 * Holds two RevReq values as a BER-encoded ASN.1 SEQUENCE: endCertRevReq comes first under its own
 * universal SEQUENCE tag, and caCerts follows inside an explicit context tag [0]. decode and
 * encode both hand the inner content to RevReq and treat both elements as required. Each also
 * reads the shared SignPolExtensions.flowFlag and fails with a missing-required error when it is
 * true.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertRevReq extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	public RevReq endCertRevReq;
	public RevReq caCerts;

	public CertRevReq()
	{
		init();
	}

	/**
	 * Stores the given references as they are; nulls are not rejected until encode.
	 */
	public CertRevReq(RevReq endCertRevReq, RevReq caCerts)
	{
		this.endCertRevReq = endCertRevReq;
		this.caCerts = caCerts;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException
	{
		// The flag is read once here; when it is true, decoding throws after the first element, so
		// a successful decode needs it false.
		boolean flowFlag = SignPolExtensions.flowFlag;
		int tmpLen;
		if (explicit)
		{
			try
			{
				// With an explicit tag, the outer SEQUENCE header is consumed and its length
				// replaces implicitLength, which then bounds the element reads in the context
				// below.
				implicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e)
			{
				throw e;
			}
		}
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
		IntHolder isParsed = new IntHolder();
		try
		{
			// //////First element///////////
			if (!context.matchElemTag((short) 0, (short) 32, 16, isParsed, false))
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[2]);
			// Class 0, constructed 32, number 16 is the universal SEQUENCE tag, and a mismatch
			// above throws because this element is mandatory.
			endCertRevReq = new RevReq();
			endCertRevReq.decode(asn1BerDecodeBuffer, true, isParsed.value);
			if (flowFlag)
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[2]);
		}
		catch (Asn1Exception ex)
		{
			throw ex;
		}
		// /////End of 1.th element///////////////
		
		try
		{
			// /////Second element///////////////
			if (context.matchElemTag((short) 128, (short) 32, 0, isParsed, true))
			{
				// Context class 128, constructed, number 0 wraps caCerts, and the bytes read are
				// counted so they can be checked against the wrapper length.
				tmpLen = asn1BerDecodeBuffer.getByteCount();
				caCerts = new RevReq();
				caCerts.decode(asn1BerDecodeBuffer, true, isParsed.value);
				tmpLen = asn1BerDecodeBuffer.getByteCount() - tmpLen;
				// The RevReq must fill the wrapper exactly, so a held length of 24 needs 24
				// consumed bytes; a held length of -9999 skips the check.
				if (tmpLen != isParsed.value && isParsed.value != -9999)
					throw new Asn1InvalidLengthException();
				if (!flowFlag)
				{
					// Leftover content that starts with one of this SEQUENCE's own tags means a
					// repeated or out-of-order element, while any other tag is left unread.
					if (!context.expired())
					{
						Asn1Tag peekedTag = asn1BerDecodeBuffer.peekTag();
						if (peekedTag.equals((short) 0, (short) 32, 16)
								|| peekedTag.equals((short) 128, (short) 32, 0))
							throw new Asn1SeqOrderException();
					}
					return;
				}
			}
			// Reached when [0] is absent or flowFlag is true, so caCerts is required on decode.
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[3]);
		}
		catch (Asn1Exception ex)
		{
			throw ex;
		}
		// ///End of 2. element/////////////
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception
	{
		boolean flowFlag = SignPolExtensions.flowFlag;
		// Elements are written in reverse decode order, and i sums the bytes so each header covers
		// what precedes it: a 20-byte caCerts plus a 2-byte [0] header gives 22, a 30-byte
		// endCertRevReq makes 52, and an explicit SEQUENCE header brings 54.
		if (caCerts != null)
		{
			int i = caCerts.encode(asn1BerEncodeBuffer, true);
			i += asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, i);
			if (!flowFlag)
			{
				if (endCertRevReq != null)
				{
					i += endCertRevReq.encode(asn1BerEncodeBuffer, true);
				}
				else
				{
					throw new Asn1MissingRequiredException(elementNames[1]);
				}
				if (explicit)
				{
					i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
				}
				return i;
			}
		}
		// Thrown when caCerts is null or flowFlag is true.
		throw new Asn1MissingRequiredException(elementNames[0]);
	}

	public void init()
	{
		endCertRevReq = null;
		caCerts = null;
	}

	/**
	 * Prints a labelled header, then each non-null field one level deeper, then an indented blank
	 * line; null fields are silently skipped.
	 */
	@Override
	public void print(PrintStream printstream, String s, int i)
	{
		try
		{
			indent(printstream, i);
			printstream.println(s + elementNames[5]);
			if (endCertRevReq != null)
			{
				endCertRevReq.print(printstream, elementNames[4], i + 1);
			}
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}
		
		try
		{
			if (caCerts != null)
			{
				caCerts.print(printstream, elementNames[6], i + 1);
			}
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}
		
		indent(printstream, i);
		printstream.println("");
	}

	/**
	 * Labels for errors and printing, looked up by fixed index.
	 */
	private static final String elementNames[];
	static
	{
		String tokens[] = { "", "", "", "", "", "", "" };
		String keys[] = new String[7];
		
		// Each label is produced by XORing every character with one of five keys, picked by
		// position modulo 5, and then interned.
		for (int index = 0; index < keys.length; index++)
		{
			char chars[] = tokens[index].toCharArray();
			int tokenCounter = 0;
			
			// Each character is XORed with a key chosen by its position
			do
			{
				int charKey;
				switch (tokenCounter % 5)
				{
					case 0:
						charKey = 101;
						break;
					case 1:
						charKey = 91;
						break;
					case 2:
						charKey = 45;
						break;
					case 3:
						charKey = 113;
						break;
					default:
						charKey = 74;
						break;
				}
				chars[tokenCounter] = (char) (chars[tokenCounter] ^ charKey);
				tokenCounter++;
			}
			while (tokenCounter < chars.length);
			
			keys[index] = new String(chars).intern();
		}
		elementNames = keys;
		setKey(PolicyKeys.KeyIdentifiers);
	}
}
