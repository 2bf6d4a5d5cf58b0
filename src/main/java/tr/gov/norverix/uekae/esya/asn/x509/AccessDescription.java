/*
 * Holds one X.509 access description as an ASN.1 SEQUENCE: an object identifier (accessMethod)
 * followed by a GeneralName (accessLocation). It converts to and from BER. decode reads the
 * optional SEQUENCE header and then the OID. It then checks that the next tag is one of nine
 * context-specific tags before letting GeneralName read itself. encode writes the location, then
 * the method, then the header, because the header needs the length of the contents after them.
 * equals, hashCode and print all treat a null field as unset, which is the state init leaves.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class AccessDescription extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	/**
	 * Text picked by index: 0 to 2 are decode errors, 3 and 4 are encode errors for a missing
	 * location and method, and 5 to 7 are print labels.
	 */
	private static final String[] messages;

	/**
	 * Both fields are required by encode; null means not yet set.
	 */
	public Asn1ObjectIdentifier accessMethod;
	public GeneralName accessLocation;

	/**
	 * Leaves both fields null so that decode or the caller can fill them.
	 */
	public AccessDescription()
	{
		init();
	}

	public AccessDescription(Asn1ObjectIdentifier accessMethod, GeneralName accessLocation)
	{
		this.accessMethod = accessMethod;
		this.accessLocation = accessLocation;
	}

	/**
	 * Builds the identifier from its arcs given as an int array.
	 */
	public AccessDescription(int[] accessMethod, GeneralName accessLocation)
	{
		this.accessMethod = new Asn1ObjectIdentifier(accessMethod);
		this.accessLocation = accessLocation;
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
				// When explicit, matchTag consumes the SEQUENCE header and returns its content
				// length, replacing __len. Otherwise __len must already be the content length.
				__len = matchTag(__b, Asn1Tag.SEQUENCE);
			}
			catch(Asn1Exception ex) { throw ex; }
		}
		// Clears values from an earlier use, so a decode that fails partway leaves no stale field.
		init();

		// Bounds reading to __len bytes, so expired() reports when the sequence contents are used
		// up.
		Asn1BerDecodeContext __bc = new Asn1BerDecodeContext(__b, __len);
		IntHolder len_accessMethod = new IntHolder();
		try
		{
			// Expects universal primitive tag 6 (OBJECT IDENTIFIER), and stores its length in
			// len_accessMethod for the decode call.
			if (__bc.matchElemTag((short)0, (short)0,
								  6,
								  len_accessMethod, false))
			{
				accessMethod = new Asn1ObjectIdentifier();
				accessMethod.decode(__b, true, len_accessMethod.value);
				if (bypassFlag)
					throw new Asn1MissingRequiredException(__b, messages[0]);
			}
			else
				throw new Asn1MissingRequiredException(__b, messages[0]);
		}
		catch(Asn1Exception ex) { throw ex; }

		// Contents ending right after the OID mean the required location is absent.
		if (__bc.expired())
			throw new Asn1MissingRequiredException(__b, messages[1]);

		Asn1Tag tag = __b.peekTag ();
		try
		{
			// Accepts only context-specific tags [0] to [8]. [0], [3], [4] and [5] are constructed
			// (32) and the rest are primitive. Any other tag is rejected before a GeneralName is
			// built.
			if (tag.equals((short)128,
					   (short)32, 0))
				;
			else if (tag.equals((short)128,
						(short)0, 1))
				;
			else if (tag.equals((short)128,
						(short)0, 2))
				;
			else if (tag.equals((short)128,
						(short)32, 3))
				;
			else if (tag.equals((short)128,
						(short)32, 4))
				;
			else if (tag.equals((short)128,
						(short)32, 5))
				;
			else if (tag.equals((short)128,
						(short)0, 6))
				;
			else if (tag.equals((short)128,
						(short)0, 7))
				;
			else if (tag.equals((short)128,
						(short)0, 8))
				;
			else
				throw new Asn1MissingRequiredException(
					__b, messages[2]);
		}
		catch(Asn1Exception ex) { throw ex; }

		try
		{
			// The choice element reads its own tag and length
			accessLocation = new GeneralName();
			accessLocation.decode(__b, true, 0);
			if (bypassFlag)
				throw new Asn1MissingRequiredException(__b, messages[2]);
			// With bytes still left, a second OID tag raises a sequence-order error. Other
			// trailing content is not examined.
			if (!__bc.expired())
			{
				Asn1Tag nextTag = __b.peekTag ();
				if (nextTag.equals((short)0, (short)0, 6))
					throw new Asn1SeqOrderException();
			}
		}
		catch(Asn1Exception ex) { throw ex; }
	}

	@Override
	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit)
		throws Asn1Exception
	{
		boolean bypassFlag = AlgorithmIdentifier.bypassChecks;
		int __totlen = 0;

		// Fields are written in reverse order because the header, added last, takes the length of
		// the content that follows it.
		if (accessLocation != null)
			__totlen += accessLocation.encode(__b, true);
		else
			throw new Asn1MissingRequiredException(messages[3]);
		if (bypassFlag)
			throw new Asn1MissingRequiredException(messages[3]);

		if (accessMethod != null)
			__totlen += accessMethod.encode(__b, true);
		else
			throw new Asn1MissingRequiredException(messages[4]);
		if (bypassFlag)
			throw new Asn1MissingRequiredException(messages[4]);

		if (__explicit) // Tag and Len
		{
			// For example, 20 bytes of contents add a 2-byte tag and length, so 22 is returned.
			__totlen += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __totlen);
		}

		return __totlen;
	}


	/**
	 * Compares field by field with null handled, so two empty instances are equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof AccessDescription)) return false;
		AccessDescription that = (AccessDescription)o;
		if (this.accessMethod == null)
		{
			if (that.accessMethod != null)
				return false;
		}
		else if (!this.accessMethod.equals(that.accessMethod))
			return false;
		if (this.accessLocation == null)
		{
			if (that.accessLocation != null)
				return false;
		}
		else if (!this.accessLocation.equals(that.accessLocation))
			return false;
		return true;
	}
	/**
	 * Skips null fields, so an instance with only a location hashes to 31 plus the location's
	 * hash. This stays consistent with equals.
	 */
	@Override
	public int hashCode()
	{
		int _hc = 1;
		if (accessMethod != null)
			_hc = 31 * _hc + accessMethod.hashCode();
		if (accessLocation != null)
			_hc = 31 * _hc + accessLocation.hashCode();
		return _hc;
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
		setKey(DecodeKeys.KEY);
	}

	/**
	 * XORs each character with one of five masks, chosen by the index modulo 5. The result is
	 * interned.
	 */
	private static String decodeMessage(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0: mask = 71; break;
				case 1: mask = 17; break;
				case 2: mask = 27; break;
				case 3: mask = 24; break;
				default: mask = 94; break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public void init()
	{
		accessMethod = null;
		accessLocation = null;
	}

	/**
	 * Prints a header line, then each non-null field one level deeper, then an empty indented
	 * line.
	 */
	@Override
	public void print(PrintStream __out, String __indentStr, int __indentLevel)
	{
		indent(__out, __indentLevel);
		__out.println(__indentStr + messages[7]);
		if (accessMethod != null)
			accessMethod.print(__out, messages[5], __indentLevel + 1);
		if (accessLocation != null)
			accessLocation.print(__out, messages[6], __indentLevel + 1);
		indent(__out, __indentLevel);
		__out.println("");
	}
}
