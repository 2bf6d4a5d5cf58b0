/*
 * Holds three optional fields, each carried under its own context-specific tag numbered 0, 1 and
 * 2, and converts them to and from BER. decode clears every field with init, then tries tags 0, 1
 * and 2 in that order, setting a field only when its tag is present, and fails if content remains
 * whose tag is one of the three. encode writes the fields in reverse, 2, 1, 0, each under its
 * implicit tag, and then the enclosing SEQUENCE header. equals, hashCode and print treat a null
 * field as absent.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AuthorityKeyIdentifier extends Asn1Type {

	private static final long serialVersionUID = 55L;

	private static final String[] STRINGS;

	static {
		// The strings are stored XOR-encoded with a key that repeats every five characters
		String[] encoded = { "", "", "", "" };
		String[] decoded = new String[4];
		for (int n = 0; n < encoded.length; n++)
		{
			char ac[] = encoded[n].toCharArray();
			int k = 0;
			do
			{
				int key;
				switch (k % 5)
				{
				case 0:
					key = 13;
					break;
				case 1:
				case 2:
					key = 67;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 6;
					break;
				}
				ac[k] = (char)(ac[k] ^ key);
				k++;
			} while (k < ac.length);
			// The five-step key cycle fills STRINGS, whose entries are the labels that print
			// writes.
			decoded[n] = (new String(ac)).intern();
		}
		STRINGS = decoded;
		setKey(RuntimeKey.key);
	}

	/**
	 * Tagged [0] as a primitive value; null means absent, and the field is then left out of the
	 * encoding.
	 */
	public Asn1OctetString keyIdentifier;
	/**
	 * Tagged [1] in constructed form (form bit 32), since GeneralNames is itself a sequence.
	 */
	public GeneralNames authorityCertIssuer;
	public Asn1BigInteger authorityCertSerialNumber;

	/**
	 * Starts with all three fields absent.
	 */
	public AuthorityKeyIdentifier() {
	  init();
	}

	public AuthorityKeyIdentifier(Asn1OctetString asn1octetstring, GeneralNames generalnames, Asn1BigInteger asn1biginteger)
	{

		keyIdentifier = asn1octetstring;
		authorityCertIssuer = generalnames;
		authorityCertSerialNumber = asn1biginteger;
	}
	/**
	 * Wraps the raw bytes as the key identifier octet string; the other two fields are stored as
	 * given.
	 */
	public AuthorityKeyIdentifier (byte []asn1Object, GeneralNames whichCA, Asn1BigInteger value) {
	  
	  keyIdentifier = new Asn1OctetString(asn1Object);
	  authorityCertIssuer = whichCA;
	  authorityCertSerialNumber = value;
	  
	}

	public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
	  try {
		if (explicit)
			implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
	  } catch (Asn1Exception asn1exception) {
	    throw asn1exception;
	  }
		// Clearing the fields first keeps a reused object from retaining values of an earlier
		// decode when a tag is missing this time.
		init();
		Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
		IntHolder intholder = new IntHolder();
		try {
		// Matches tag class 128 (context-specific), primitive form 0, number 0; on a match the
		// length goes into intholder, and the field is decoded with that implicit length.
		if (asn1berdecodecontext.matchElemTag((short)128, (short)0, 0, intholder, true))
		{
			keyIdentifier = new Asn1OctetString();
			keyIdentifier.decode(asn1berdecodebuffer, false, intholder.value);
		}
		} catch (Asn1Exception asn1exception1) {
		  throw asn1exception1;
		}
		if (asn1berdecodecontext.matchElemTag((short)128, (short)32, 1, intholder, true))
		{
			// Bytes consumed are measured around the GeneralNames decode so that content shorter
			// or longer than the declared length is rejected; the check is skipped when the length
			// is -9999.
			int j = asn1berdecodebuffer.getByteCount();
			authorityCertIssuer = new GeneralNames();
			authorityCertIssuer.decode(asn1berdecodebuffer, false, intholder.value);
			int k = asn1berdecodebuffer.getByteCount() - j;
			if (k != intholder.value && intholder.value != -9999)
				try {
				throw new Asn1InvalidLengthException();
				} catch(Asn1Exception asn1exception2)
				{ 
				  throw asn1exception2;
				}
		}
		try {
		if (asn1berdecodecontext.matchElemTag((short)128, (short)0, 2, intholder, true))
		{
			authorityCertSerialNumber = new Asn1BigInteger();
			authorityCertSerialNumber.decode(asn1berdecodebuffer, false, intholder.value);
		}
		} catch (Asn1Exception asn1exception3) {
		  throw asn1exception3;
		}
		// Leftover content is an error only when its tag is one of the three known tags, meaning a
		// field came out of order or twice; any other trailing tag is left unread.
		if (!asn1berdecodecontext.expired())
		{
			Asn1Tag asn1tag = asn1berdecodebuffer.peekTag();
			try {
			if (asn1tag.equals((short)128, (short)0, 0) || asn1tag.equals((short)128, (short)32, 1) || asn1tag.equals((short)128, (short)0, 2))
				throw new Asn1SeqOrderException();
			} catch (Asn1Exception asn1exception4) {
			  throw asn1exception4;
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
		throws Asn1Exception
	{
		int i = 0;
		// Fields are written in the reverse of decode's order 0, 1, 2, and each tag and length is
		// added after its content because it needs that content's length.
		if (authorityCertSerialNumber != null)
		{
			int k = authorityCertSerialNumber.encode(asn1berencodebuffer, false);
			k += asn1berencodebuffer.encodeTagAndLength((short)128, (short)0, 2, k);
			i += k;
		}
		if (authorityCertIssuer != null)
		{
			int j = authorityCertIssuer.encode(asn1berencodebuffer, false);
			j += asn1berencodebuffer.encodeTagAndLength((short)128, (short)32, 1, j);
			i += j;
		}
		if (keyIdentifier != null)
		{
			// For a 20-byte key identifier alone, the content of 20 plus a two-byte tag and
			// short-form length gives 22, and an explicit SEQUENCE header adds 2 more, for 24.
			int l = keyIdentifier.encode(asn1berencodebuffer, false);
			l += asn1berencodebuffer.encodeTagAndLength((short)128, (short)0, 0, l);
			i += l;
		}
		if (explicit)
			i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		return i;
	}

	/**
	 * Compares field by field: both null counts as equal, one null as unequal, and otherwise the
	 * field's own equals decides.
	 */
	public boolean equals(Object obj)
	{
	  try {
		if (this == obj)
			return true;
		if (!(obj instanceof AuthorityKeyIdentifier))
			return false;
		AuthorityKeyIdentifier authoritykeyidentifier = (AuthorityKeyIdentifier)obj;
		try {
		if (keyIdentifier == null)
		{
			if (authoritykeyidentifier.keyIdentifier != null)
				return false;
		} else
		if (!keyIdentifier.equals(authoritykeyidentifier.keyIdentifier))
			return false;
		} catch (Asn1InvalidLengthException asn1invalidlengthexception) {
		  throw asn1invalidlengthexception; 
		}
		try {
		if (authorityCertIssuer == null)
		{
			if (authoritykeyidentifier.authorityCertIssuer != null)
				return false;
		} else
		if (!authorityCertIssuer.equals(authoritykeyidentifier.authorityCertIssuer))
			return false;
		} catch (Asn1InvalidLengthException asn1invalidlengthexception1) {
		  throw asn1invalidlengthexception1;
		}
		try {
		if (authorityCertSerialNumber == null)
		{
			if (authoritykeyidentifier.authorityCertSerialNumber != null)
				return false;
		} else
		if (!authorityCertSerialNumber.equals(authoritykeyidentifier.authorityCertSerialNumber))
			return false;
		} catch (Asn1InvalidLengthException asn1invalidlengthexception2) {
		  throw asn1invalidlengthexception2;
		}
		return true;
		} catch (Asn1InvalidLengthException asn1invalidlengthexception3) {
		  throw asn1invalidlengthexception3;
		}
	}

	public int hashCode()
	{
	  // Folds each non-null field into 31*res+hash starting from 1, so an object with every field
	  // absent hashes to 1.
	  int res = 1;
	try {
		if (keyIdentifier != null)
			res= 31 * res + keyIdentifier.hashCode();
	} catch (Asn1InvalidLengthException asn1invalidlengthexception){
	  throw asn1invalidlengthexception;
	}
		
	try {
		if (authorityCertIssuer != null)
			res = 31 * res + authorityCertIssuer.hashCode();
	} catch (Asn1InvalidLengthException asn1invalidlengthexception1) {
	  throw asn1invalidlengthexception1;
	}
		
	try {
		if (authorityCertSerialNumber != null)
			res = 31 * res + authorityCertSerialNumber.hashCode();
	} catch (Asn1InvalidLengthException asn1invalidlengthexception2) {
	  throw asn1invalidlengthexception2;
	}
		 
		return res;
	}

	/**
	 * Called by the no-argument constructor and at the start of decode.
	 */
	public void init()
	{
		keyIdentifier = null;
		authorityCertIssuer = null;
		authorityCertSerialNumber = null;
	}

	/**
	 * Writes a header line, then each present field one indent level deeper, then an indented
	 * empty line to close.
	 */
	public void print(PrintStream printstream, String s, int i)
	{
		indent(printstream, i);
		try {
		printstream.println(s + STRINGS[1]);
		if (keyIdentifier != null)
			keyIdentifier.print(printstream, STRINGS[2], i + 1);
		} catch (Asn1InvalidLengthException asn1invalidlengthexception) {
		  throw asn1invalidlengthexception;
		}
		try {
		if (authorityCertIssuer != null)
			authorityCertIssuer.print(printstream, STRINGS[3], i + 1);
		} catch (Asn1InvalidLengthException asn1invalidlengthexception1) {
		  throw asn1invalidlengthexception1;
		}
		try {
		if (authorityCertSerialNumber != null)
			authorityCertSerialNumber.print(printstream, STRINGS[0], i + 1);
		} catch (Asn1InvalidLengthException asn1invalidlengthexception2) {
		  throw asn1invalidlengthexception2;
		}
		indent(printstream, i);
		printstream.println("");
	}


}
