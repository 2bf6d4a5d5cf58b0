/*
 * Holds a private key record: a version, an algorithm identifier, the key as octets and an
 * optional attribute set, all read from and written to BER as one SEQUENCE. The decode method
 * walks the elements in fixed order, matching each required one by its universal tag and the
 * attributes by a context tag [0], and rejects a known tag that appears again afterwards. The
 * encode method visits the fields from last to first and then prefixes the SEQUENCE header once
 * the content length is known. The print method writes an indented, brace-delimited dump, and
 * fieldNames supplies its labels and the names used in missing-field errors.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.pkcs10.Attributes;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

/**
 * Contains information about a private key: its version, the
 * algorithm identifier, the private key octets and optional attributes.
 */

public class PrivateKeyInfo extends Asn1Type {

	public Version version;
	public AlgorithmIdentifier privateKeyAlgorithm;
	public Asn1OctetString privateKey;
	public Attributes attributes;

	/**
	 * When set, decode and encode report the required fields as missing.
	 */
	public static boolean skipChecks;

	private static final long serialVersionUID = 55L;
	private static final String[] fieldNames;

	static {
		// The print method and the missing-field errors look these labels up by fixed index, so
		// reordering entries changes which label each message shows.
		fieldNames = new String[] {
			decodeName("JLNr|SG"),
			decodeName("L[UwtHLwdl"),
			decodeName("\u001cR"),
			decodeName("]]Hs|^\\Hdf"),
			decodeName("L[UwtHLwdl}E[ngU]Tl"),
			decodeName("L[UwtHLwdl}E[ngU]Tl"),
			decodeName("JLNr|SG"),
			decodeName("L[UwtHLwdl"),
			decodeName("L[UwtHLwdl"),
			decodeName("JLNr|SG"),
			decodeName("L[UwtHLwdl}E[ngU]Tl")
		};
		setKey(KeyConstants.KEY);
	}

	/**
	 * XORs each character with a repeating five-value mask and interns the result.
	 */
	private static String decodeName(String s)
	{
		char[] cs = s.toCharArray();
		for (int k = 0; k < cs.length; k++) {
			int mask;
			// The mask depends only on the position modulo 5: positions 0 and 2 use 60, 1 uses 41,
			// 3 uses 1 and 4 uses 21; for example, index 7 gives 7 % 5 = 2, so mask 60.
			switch (k % 5) {
				case 1:
					mask = 41;
					break;
				case 3:
					mask = 1;
					break;
				case 4:
					mask = 21;
					break;
				default:
					mask = 60;
					break;
			}
			cs[k] = (char) (cs[k] ^ mask);
		}
		// Interning makes repeated inputs, such as the duplicated entries above, return one shared
		// String instance.
		return new String(cs).intern();
	}


/**
 * Constructor for a new <CODE>PrivateKeyInfo</CODE>.
 */
public PrivateKeyInfo()
{
	// All four fields start as null, so encode throws for the required ones until they are
	// assigned.
	init();
}


/**
 * Constructor for a new <CODE>PrivateKeyInfo</CODE>.
 */
public PrivateKeyInfo (
 long init_version,
 AlgorithmIdentifier init_privateKeyAlgorithm,
 byte[] init_privateKey)
{
	// The raw long and bytes are wrapped in their ASN.1 types; attributes stays null, so encode
	// leaves it out.
	version = new Version(init_version);
	privateKeyAlgorithm = init_privateKeyAlgorithm;
	privateKey = new Asn1OctetString (init_privateKey);
}


/**
 * Constructor for a new <CODE>PrivateKeyInfo</CODE>.
 */
public PrivateKeyInfo (
 long init_version,
 AlgorithmIdentifier init_privateKeyAlgorithm,
 byte[] init_privateKey,
 Attributes init_attributes)
{
	version = new Version(init_version);
	privateKeyAlgorithm = init_privateKeyAlgorithm;
	privateKey = new Asn1OctetString (init_privateKey);
	attributes = init_attributes;
}


/**
 * Constructor for a new <CODE>PrivateKeyInfo</CODE>.
 */
public PrivateKeyInfo (
 Version init_version,
 AlgorithmIdentifier init_privateKeyAlgorithm,
 Asn1OctetString init_privateKey)
{
	version = init_version;
	privateKeyAlgorithm = init_privateKeyAlgorithm;
	privateKey = init_privateKey;
}


/**
 * Constructor for a new <CODE>PrivateKeyInfo</CODE>.
 */
public PrivateKeyInfo (
 Version init_version,
 AlgorithmIdentifier init_privateKeyAlgorithm,
 Asn1OctetString init_privateKey,
 Attributes init_attributes)
{
	version = init_version;
	privateKeyAlgorithm = init_privateKeyAlgorithm;
	privateKey = init_privateKey;
	attributes = init_attributes;
}


public void decode(Asn1BerDecodeBuffer __b, 
                    boolean __explicit, 
                    int __len)
    throws Asn1Exception, IOException
{
	boolean __mustDecode = true;

	// In explicit mode the SEQUENCE tag is consumed here and __len is replaced by its content
	// length; otherwise the caller's length is used as is.
	if (__explicit) {
	try {
		__len = matchTag(__b, Asn1Tag.SEQUENCE);
	  } catch (Asn1Exception e) {
	     throw e;
	  }
	}
	int skipLen = 0;	
	// Clearing first keeps attributes from a previous decode from surviving when this input has
	// none.
	init();
	// The context limits element matching to the __len bytes of this sequence.
	Asn1BerDecodeContext context =
		new Asn1BerDecodeContext (__b, __len);
	IntHolder elmtLen = new IntHolder();

	try {
	// Matches the universal primitive INTEGER tag (2) for version.
	if (context.matchElemTag ((short) 0, (short) 0, 2, elmtLen, false)) {
		version = new Version();
		((Version) version).decode(__b, true, elmtLen.value);
		if (! skipChecks) __mustDecode = false;
	}
	
	} catch (Asn1Exception e) {
		throw e;
	}

	if (__mustDecode == true)
	{
		throw new Asn1MissingRequiredException
			(__b, fieldNames[6]);
	}
	__mustDecode = true;

	try {
	// Matches a universal constructed SEQUENCE tag (16) for the algorithm identifier.
	if (context.matchElemTag ((short) 0, (short) 32, 16, elmtLen, false)) {
		privateKeyAlgorithm = new AlgorithmIdentifier();
		((AlgorithmIdentifier) privateKeyAlgorithm)
			.decode(__b, true, elmtLen.value);
		if (! skipChecks) __mustDecode = false;
	}
	
	} catch (Asn1Exception e) {
		throw e;
	}

	if (__mustDecode == true)
	{
		throw new Asn1MissingRequiredException
			(__b, fieldNames[5]);
	}
	__mustDecode = true;

	try {
	// Matches the universal primitive OCTET STRING tag (4) for the key bytes.
	if (context.matchElemTag ((short) 0, (short) 0, 4, elmtLen, false)) {
		privateKey = new Asn1OctetString();
		((Asn1OctetString) privateKey).decode(__b, true, elmtLen.value);
		if (! skipChecks) __mustDecode = false;
	}
	
	} catch (Asn1Exception e) {
		throw e;
	}

	if (__mustDecode == true)
	{
		throw new Asn1MissingRequiredException
			(__b, fieldNames[7]);
	}

	// The [0] tag replaces the attribute set's own tag, so its contents are decoded implicitly
	// with the element length.
	if (context.matchElemTag ((short) 128, (short) 32, 0, elmtLen, true)) {
		// The bytes consumed by the attribute decode must equal the declared length; the check is
		// skipped when that length is -9999.
		skipLen = __b.getByteCount();
		attributes = new Attributes();
		((Attributes) attributes).decode(__b, false, elmtLen.value);
		skipLen = __b.getByteCount() - skipLen;
		if (skipLen != elmtLen.value && elmtLen.value != -9999) throw new Asn1InvalidLengthException();
	}
	// With bytes left, a tag matching any of the four fields means an element is repeated or out
	// of order; any other tag is left unread.
	if (! context.expired())
	{
		Asn1Tag tag = __b.peekTag();

		if (tag.equals((short) 0, (short) 0, 2) ||
			   tag.equals((short) 0, (short) 32, 16) ||
			   tag.equals((short) 0, (short) 0, 4) ||
			   tag.equals((short) 128, (short) 32, 0))
				throw new Asn1SeqOrderException();
	}
}


public int encode(Asn1BerEncodeBuffer __b, boolean __explicit)
	throws Asn1Exception
{
	int __len = 0;

	
	// Attributes are written first because fields go last to first; for 10 content bytes the [0]
	// header adds 2, giving 12.
	if (attributes != null)
	{
		int __i564;

		__i564 = ((Attributes) attributes).encode(__b, false);
		__len += __b.encodeTagAndLength((short) 128, (short) 32, 0, __i564) + __i564;
	}
	if (privateKey != null)
	{
		__len += ((Asn1OctetString) privateKey).encode(__b, true);
		if (skipChecks) {
			throw new Asn1MissingRequiredException
				(fieldNames[8]);
		}
	} else {
		try {
			throw new Asn1MissingRequiredException
				(fieldNames[8]);
		} catch (Asn1Exception e) {
			throw e;
		}
	}
	if (privateKeyAlgorithm != null)
	{
		__len += ((AlgorithmIdentifier) privateKeyAlgorithm)
			.encode(__b, true);
	} else {
		try {
			throw new Asn1MissingRequiredException
				(fieldNames[10]);
		} catch (Asn1Exception e) {
			throw e;
		}
	}
	// Version is written last of the fields, so it ends up first in the encoding.
	if (version != null)
	{
		__len += ((Version) version).encode(__b, true);
	} else {
		try {
			throw new Asn1MissingRequiredException
				(fieldNames[9]);
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	// For example, version 3 + algorithm 15 + key 34 gives 52 content bytes, and a 2-byte SEQUENCE
	// header makes the returned total 54.
	if (__explicit) {
		__len += __b.encodeTagAndLength (Asn1Tag.SEQUENCE, __len);
	} 
	return __len;	
}


/**
 * Sets all four fields back to null; decode calls this before reading.
 */
public void init()
{
	version = null;
	privateKeyAlgorithm = null;
	privateKey = null;
	attributes = null;
}


/**
 * Prints the given name on its own line, then each non-null field one level deeper, then a closing
 * brace at the starting level.
 */
public void print(PrintStream __ps, String __fname, int __level)
{
	try {
		indent (__ps, __level);
		__ps.println(__fname + fieldNames[2]);
		if (version != null)
		{
			((Version) version)
				.print(__ps, fieldNames[0], __level + 1);
		}
	} catch (Asn1MissingRequiredException e) {
		throw e;
	}

	try {
		if (privateKeyAlgorithm != null)
		{
			((AlgorithmIdentifier) privateKeyAlgorithm)
				.print(__ps, fieldNames[4], __level + 1);
		}
	} catch (Asn1MissingRequiredException e) {
		throw e;
	}

	try {
		if (privateKey != null)
		{
			((Asn1OctetString) privateKey)
				.print(__ps, fieldNames[1], __level + 1);
		}
	} catch (Asn1MissingRequiredException e) {
		throw e;
	}

	try {
		if (attributes != null)
		{
			((Attributes) attributes)
				.print(__ps, fieldNames[3], __level + 1);
		}
	} catch (Asn1MissingRequiredException e) {
		throw e;
	}
	indent (__ps, __level);
	__ps.println ("}");
}


}
