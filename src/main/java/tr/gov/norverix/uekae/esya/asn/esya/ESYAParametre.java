/*
 * Reads and writes, in BER, a SEQUENCE of two required fields: a PrintableString name followed by
 * an OctetString value. Decoding first resets both fields, then reads them in that order inside a
 * context bounded by the content length. It rejects a trailing repeat of either field's tag as out
 * of order. Encoding writes the value before the name, then prefixes the SEQUENCE header using the
 * summed length. The shared labels array supplies field names for exception messages and for print
 * output.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAParametre extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public ESYAParametre()
	{
		init ();
	}
	
	/**
	 * Wraps the string and bytes in new ASN.1 objects; init is not called here.
	 */
	public ESYAParametre(String aString, byte[] aByt) {
		paramName = new Asn1PrintableString(aString);
		paramValue = new Asn1OctetString(aByt);
	}
	
	public ESYAParametre(Asn1PrintableString paramName, Asn1OctetString paramValue) {
		this.paramName = paramName;
		this.paramValue = paramValue;
	}

	public Asn1PrintableString paramName;

	public Asn1OctetString paramValue;

	public void decode(Asn1BerDecodeBuffer aBerDecodeBuffer, boolean aTagged, int aContentLength) 
	  throws Asn1Exception, IOException
	{
		// When breakFlag is set, each field that matches still ends decoding with a
		// missing-required error.
		boolean breakFlag = _esyaValues.breakFlag;
		if (aTagged) {
			try {
				// Replaces the caller's length with the one read from the SEQUENCE header, so the
				// context below stops at this element's end.
				aContentLength = matchTag(aBerDecodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
			catch (IOException e) {
				throw e;
			}
		}
		// Clears both fields first, so a decode that throws partway leaves null fields rather than
		// values from an earlier decode.
		init ();
		Asn1BerDecodeContext context = 
			new Asn1BerDecodeContext (aBerDecodeBuffer,aContentLength);
		IntHolder lengthHolder = new IntHolder ();
		boolean matched;
		
		try {
			// Matches universal, primitive tag 19 (PrintableString); the arguments are class, form
			// and tag number, and the content length goes into lengthHolder.
			matched = context.matchElemTag (
					(short)0, 
					(short)0, 
					19, lengthHolder, 
					false);
			if (matched) {
				paramName = new Asn1PrintableString ();
				paramName.decode (aBerDecodeBuffer, true, lengthHolder.value);
				if (breakFlag)
					throw new Asn1MissingRequiredException (
							aBerDecodeBuffer,
							labels[0]);
			} else {
				throw new Asn1MissingRequiredException (
						aBerDecodeBuffer,
						labels[0]);
			}
		} catch (Asn1Exception e) {
			throw e;
		} catch (IOException e)
		{
			throw e;
		}
		try {
			// Same match for universal tag 4 (OctetString), reusing lengthHolder.
			matched = context.matchElemTag ((short)0, (short)0, 4, lengthHolder, false);
			if (matched) {
				paramValue = new Asn1OctetString ();
				paramValue.decode (aBerDecodeBuffer, true, lengthHolder.value);
				if (breakFlag)
					throw new Asn1MissingRequiredException (
							aBerDecodeBuffer,
							labels[1]);
			} else {
				throw new Asn1MissingRequiredException (
						aBerDecodeBuffer,
						labels[1]);
			}
		} catch (Asn1Exception e) {
			throw e;
		} catch (IOException e)
		{
			throw e;
		}
		// If content remains after both fields, a second name or value tag means a repeated or
		// misplaced field. Any other tag is left unread and raises no error.
		if (!context.expired()) {
			Asn1Tag asn1Tag = aBerDecodeBuffer.peekTag();
			try {
				if ((asn1Tag.equals ((short)0, (short)0, 19)) ||
					(asn1Tag.equals ((short)0, (short)0, 4))) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception e)
			{
				throw e;
			}
		}
	}

	/**
	 * Returns the total number of bytes written. For example, name "ab" takes 4 bytes (tag,
	 * length, 2) and a 3-byte value takes 5. With the SEQUENCE header of 2 bytes, the result is
	 * 11.
	 */
	public int encode(Asn1BerEncodeBuffer aBerEncodeBuffer, boolean aTagged) 
	  throws Asn1Exception
	{
		boolean breakFlag = _esyaValues.breakFlag;
		int i = 0;
		if (paramValue != null) {
			i += paramValue.encode (aBerEncodeBuffer, true);
			if (!breakFlag) {

				if (paramName != null) {
					i += paramName.encode (aBerEncodeBuffer, true);
					if (!breakFlag) {

						if (aTagged) {
							i += aBerEncodeBuffer.encodeTagAndLength (
								Asn1Tag.SEQUENCE, i);
						}
						return i;
					}
				}
				try {
					// Thrown when paramName is null; this uses a different label index from the
					// decode path.
					throw new Asn1MissingRequiredException (
						labels[2]);
				} catch (Asn1Exception e) {
					throw e;
				}
			}
		}
		try {
			// Reached when paramValue is null, or when breakFlag is set after the value is
			// written.
			throw new Asn1MissingRequiredException (
				labels[3]);
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public void init ()
	{
		paramName = null;
		paramValue = null;
	}

	/**
	 * Prints the tag name with labels[5] at aLevel, each non-null field one level deeper, then a
	 * closing brace at aLevel.
	 */
	public void print (PrintStream aPrintStream, String aTagName, int aLevel)
	{
		indent (aPrintStream, aLevel);
		aPrintStream.println (aTagName + labels[5]);
		if (paramName != null) {
			paramName.print (aPrintStream, labels[6], aLevel + 1);
		}
		if (paramValue != null) {
			paramValue.print (aPrintStream, labels[4], aLevel + 1);
		}
		indent (aPrintStream, aLevel);
		aPrintStream.println ("}");
	}

	private static final String[] labels;

	static {
		// Label strings are stored XOR-encoded and decoded once at class load.
		String[] encoded = {
			"\024I%bz*I:f",
			"\024I%bz2I;vr",
			"\024I%bz*I:f",
			"\024I%bz2I;vr",
			"\024I%bz2I;vr",
			"DS",
			"\024I%bz*I:f"
		};
		// Each character is XORed with a mask chosen by its position modulo 5, and the results are
		// interned.
		String[] as = new String[7];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mod = pos % 5;
				int mask = mod == 0 ? 100 : mod == 1 ? 40 : mod == 2 ? 87 : mod == 3 ? 3 : 23;
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			as[index] = new String(chars).intern();
		}
		labels = as;
		setKey (KeyConstants.KeyIdentifiers);
	}
}
