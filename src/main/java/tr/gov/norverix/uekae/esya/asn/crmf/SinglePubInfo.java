/*
 * Holds one publication entry as a BER SEQUENCE of a required INTEGER method and an optional
 * GeneralName location, and converts it to and from bytes. decode reads the outer header if asked,
 * clears both fields, requires the INTEGER, then takes a location only when the next tag is a
 * GeneralName context tag. encode writes the fields and adds the SEQUENCE header last. Both fields
 * are public and may be set directly before encode.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class SinglePubInfo
	extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	/**
	 * Filled by the static block: entries 0 and 1 label the fields in print, 2 labels the header
	 * line, and 3 and 4 name the missing field in encode and decode errors.
	 */
	private static final String labels[];
	public SinglePubInfo_pubMethod pubMethod;
	public GeneralName pubLocation;

	public SinglePubInfo ()
	{
		init ();
	}

	public SinglePubInfo
		(
		SinglePubInfo_pubMethod pubMethod,
		GeneralName pubLocation
		)
	{
		this.pubMethod = pubMethod;
		this.pubLocation = pubLocation;
	}

	/**
	 * Leaves pubLocation null, so encode omits it.
	 */
	public SinglePubInfo
		(SinglePubInfo_pubMethod pubMethod
		)
	{
		this.pubMethod = pubMethod;
	}

	/**
	 * Any long is accepted, not only the four named constants of SinglePubInfo_pubMethod.
	 */
	public SinglePubInfo
		(long pubMethod,
		GeneralName pubLocation
		)
	{
		this.pubMethod = new SinglePubInfo_pubMethod (pubMethod);
		this.pubLocation = pubLocation;
	}

	public SinglePubInfo
		(long pubMethod
		)
	{
		this.pubMethod = new SinglePubInfo_pubMethod (pubMethod);
	}

@Override
public void decode (Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
	int explicitLen;
	Asn1Tag tag;
	IntHolder elemLen = new IntHolder();
	// When explicit, the SEQUENCE tag is read here and its length bounds the contents; otherwise
	// the caller has already consumed the tag and passes the length in.
	if (explicit) {
		try {
			explicitLen = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
		} catch (Asn1Exception e) {
			throw e;
		}
	} else {
		explicitLen = implicitLen;
	}
	
	// Clears both fields so a reused object keeps no pubLocation from an earlier decode when the
	// new input omits it.
	init();
	
	Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, explicitLen);
	
	try {

	  // pubMethod is a universal primitive INTEGER
	  if (context.matchElemTag((short)0, (short)0,
	    2, elemLen, false))
	  {
		pubMethod = new SinglePubInfo_pubMethod ();
		pubMethod.decode (decodeBuffer, true, elemLen.value);
		// A nonzero CertId.errorFlag after the integer is read is reported the same way as an
		// absent pubMethod.
		if (CertId.errorFlag != 0) {
			throw new Asn1MissingRequiredException
			  (decodeBuffer, labels[4]);
		}
	  } else {
		throw new Asn1MissingRequiredException
		  (decodeBuffer, labels[4]);
	  }

	// If bytes remain but the next tag is none of these, pubLocation stays null.
	if ( ! context.expired()) {
		tag = decodeBuffer.peekTag();
		// the optional GeneralName is a choice of context tags [0] to [8]
		if ((tag.equals((short)128, (short)32, 0))
	    || (tag.equals((short)128, (short)0, 1))
	    || (tag.equals((short)128, (short)0, 2))
	    || (tag.equals((short)128, (short)32, 3))
	    || (tag.equals((short)128, (short)32, 4))
	    || (tag.equals((short)128, (short)32, 5))
	    || (tag.equals((short)128, (short)0, 6))
	    || (tag.equals((short)128, (short)0, 7))
	    || (tag.equals((short)128, (short)0, 8))) {
		  pubLocation = new GeneralName ();
		  pubLocation.decode (decodeBuffer, true, elemLen.value);
		}
	}

	} catch (Asn1Exception e) {
		throw e;
	}

	// Another universal INTEGER still in the sequence would be a second pubMethod and is rejected
	// as out of order.
	if ( ! context.expired()) {
	    tag = decodeBuffer.peekTag();
	    if (tag.equals((short)0, (short)0, 2)) {
	      throw new Asn1SeqOrderException();
	    }
	  }
}

@Override
public int encode (Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception {
	int explicitLen = 0;
	
	// Fields go out in reverse of decode order, with the header added after both; a 10-byte
	// pubLocation and a 3-byte pubMethod give explicitLen 13 before the header bytes.
	if (pubLocation != null) {
	  explicitLen += pubLocation.encode (b, true);
	}

	if (pubMethod != null) {
	  explicitLen += pubMethod.encode (b, true);
	  if (CertId.errorFlag != 0) {
	    throw new Asn1MissingRequiredException (labels[3]);
	  }
	} else {
	  throw new Asn1MissingRequiredException (labels[3]);
	}

	if (explicit) explicitLen += b.encodeTagAndLength(Asn1Tag.SEQUENCE,explicitLen);
	
	return explicitLen;
}

	public void init()
	{
		pubMethod = null;
		pubLocation = null;
	}

	@Override
	public void print (PrintStream ps, String fldName, int level)
	{
	    // Header at level, each non-null field one level deeper, then a blank line at level.
	    indent (ps, level);
	    ps.println (fldName + labels[2]);

		try
		{
			if (pubMethod != null)
			{
				pubMethod.print
				(	ps,
					labels[0],
					level + 1
				);
			}
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (pubLocation != null)
			{
				pubLocation.print
				(	ps,
					labels[1],
					level + 1
				);
			}
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

	    indent (ps, level);
	    ps.println ("");
	}

static {
    String encoded[] = { "", "", "", "", "" };
    String as[] = new String[5];
    for (int n = 0; n < encoded.length; n++)
    {
        char ac[] = encoded[n].toCharArray();
        int i = 0;
        // each character is XORed with a key chosen by its position; the first one is always processed
        do
        {
            int k = i % 5;
            ac[i] = (char)(ac[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 110 : 28 : 94 : 43 : 1));
            i++;
        } while (i < ac.length);
        as[n] = (new String(ac)).intern();
    }
    // labels is assigned once, after all five entries are built.
    labels = as;
    setKey(KeyConstants.KeyIdentifiers);
}
}
