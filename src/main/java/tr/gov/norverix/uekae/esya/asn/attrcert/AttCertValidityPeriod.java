/*
 * Holds the two GeneralizedTime bounds of an attribute certificate's validity and converts them to
 * and from BER as a SEQUENCE of notBeforeTime followed by notAfterTime. decode reads the two
 * fields in schema order. encode writes them in reverse order because the tag and length go in
 * after the contents. print dumps them as an indented tree. decode calls init first, so an
 * instance can be reused.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * 
 *
AttCertValidityPeriod ::= SEQUENCE {
  notBeforeTime  GeneralizedTime,
  notAfterTime   GeneralizedTime
} 

*/
public class AttCertValidityPeriod extends Asn1Type {

	private static final long serialVersionUID = 55L;
	static private final String [/*7*/] labels;
	static 
	{
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] s = new String[7];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int m = 0;
			// every character is XORed with the five-character key, the first one always
			do {
				chars[m] = ((char)(chars[m] ^ "8ja:l".charAt(m % 5)));
				m += 1;
			} while (m < chars.length);
			s[n] = new String(chars).intern();
		}
		labels = s;
		setKey(KeyConstants.KeyIdentifiers);
	}
	
	public AttCertValidityPeriod() 
	{
		init();
	}

	/**
	 * Assigns both bounds without calling init; a null here is later rejected by encode as a
	 * missing required element.
	 */
	public AttCertValidityPeriod
	(
		  Asn1GeneralizedTime  notBeforeTime
		, Asn1GeneralizedTime  notAfterTime
	)
	{
		this.notBeforeTime = notBeforeTime;
		this.notAfterTime = notAfterTime;
	}

	public AttCertValidityPeriod
	(
		  String  notBeforeTime
		, String  notAfterTime
	)
	{
		this.notBeforeTime = new Asn1GeneralizedTime(notBeforeTime);
		this.notAfterTime = new Asn1GeneralizedTime(notAfterTime);
	}

	public Asn1GeneralizedTime        notBeforeTime;
	public Asn1GeneralizedTime        notAfterTime;

	@Override
	public void decode
	(
		Asn1BerDecodeBuffer  __b,
		boolean         explicit,
		int          expLen
	)	throws Asn1Exception, IOException
	{
		int decodeFlag = IssuerSerial.decodeFlag;
		if (explicit)
		{
			try
			{
				// With explicit set, the outer SEQUENCE tag must come first and its content length
				// replaces the caller's expLen; otherwise expLen is taken as the already known
				// content length.
				expLen = matchTag (__b, Asn1Tag.SEQUENCE);
			}
			catch(Asn1Exception e)
			{
				throw e;
			}
		}
		init ();
		// The context limits matching to expLen bytes, so an element past the end of this SEQUENCE
		// is never taken as a field.
		Asn1BerDecodeContext  context = new Asn1BerDecodeContext (__b, expLen);
		IntHolder  seqLen = new IntHolder (); 
		try
		{
			// Class 0, form 0, number 24 is the universal primitive GeneralizedTime tag; on a
			// match seqLen holds the element length passed on to its decode, and without a match
			// the required field is reported missing.
			if (context.matchElemTag((short)0X0, (short)0X0, 24, seqLen,false))
			{
				notBeforeTime = new Asn1GeneralizedTime (true);
				notBeforeTime.decode (__b, true, seqLen.value);
				if (decodeFlag != 0) throw new Asn1MissingRequiredException (__b, labels[5]);
			}
			else
			{
				try
				{
					throw new Asn1MissingRequiredException (__b, labels[5]);
				}
				catch(Asn1Exception e)
				{
					throw e;
				}
			}
		}
		catch(Asn1Exception e)
		{
			try
			{
				throw e;
			}
			catch(Asn1Exception _E)
			{
				throw _E;
			}
		}
		try
		{
			// Same tag as the first field, so only position tells the two times apart.
			if (context.matchElemTag((short)0X0, (short)0X0, 24, seqLen,false))
			{
				notAfterTime = new Asn1GeneralizedTime (true);
				notAfterTime.decode (__b, true, seqLen.value);
				if (decodeFlag != 0) throw new Asn1MissingRequiredException (__b, labels[6]);
			}
			else
			{
				try
				{
					throw new Asn1MissingRequiredException (__b, labels[6]);
				}
				catch(Asn1Exception e)
				{
					throw e;
				}
			}
		}
		catch(Asn1Exception e)
		{
			try
			{
				throw e;
			}
			catch(Asn1Exception _E)
			{
				throw _E;
			}
		}
		// If bytes remain and the next tag is another GeneralizedTime, an extra time value follows
		// both fields and is reported as a sequence-order error; other leftover tags pass
		// unchecked.
		if (! context.expired())
		{
			//Check for sequence order violations
			Asn1Tag __tag = __b.peekTag ();
			try
			{
				if (__tag.equals ((short)0X0, (short)0X0, 24))
				{
					try
					{
						throw new Asn1SeqOrderException ();
					}
					catch(Asn1Exception e)
					{
						throw e;
					}
				}
			}
			catch(Asn1Exception e)
			{
				throw e;
			}
		}

	} // decode


	@Override
	public int encode
	(
		Asn1BerEncodeBuffer  __b,
		boolean         explicit
	)	throws Asn1Exception
	{
		int decodeFlag = IssuerSerial.decodeFlag;
		int  size = 0;
		// notAfterTime is encoded first because the tag and length are added after the contents,
		// which means the buffer is filled from its end and notBeforeTime comes out first.
		if (notAfterTime != null)
		{
			size += notAfterTime.encode (__b, true);
			if (decodeFlag != 0) throw new Asn1MissingRequiredException (labels[3]);
		}
		else
		{
			try
			{
				throw new Asn1MissingRequiredException (labels[3]);
			}
			catch(Asn1Exception e)
			{
				throw e;
			}
		}
		if (notBeforeTime != null)
		{
			size += notBeforeTime.encode (__b, true);
			if (decodeFlag != 0) throw new Asn1MissingRequiredException (labels[4]);
		}
		else
		{
			try
			{
				throw new Asn1MissingRequiredException (labels[4]);
			}
			catch(Asn1Exception e)
			{
				throw e;
			}
		}
		if (explicit)
		{
			// size holds only the content length here: two 17-byte time elements give 34, and a
			// tag byte plus one short-form length byte make 36 returned.
			size += __b.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
		}
		return size;

	} // encode


	public void init () 
	{
		 notBeforeTime = null;
		 notAfterTime = null;
	}

	@Override
	public void print (PrintStream __out, String __var, int _level)
	{
		try
		{
			indent (__out, _level);
			__out.println (__var + labels[1]);
			// Null fields are skipped, so a partly filled object still prints.
			if (notBeforeTime != null)
			{
				notBeforeTime.print (__out, labels[0], _level + 1);
			}
		}
		catch(Asn1MissingRequiredException e)
		{
			throw e;
		}
		try
		{
			if (notAfterTime != null)
			{
				notAfterTime.print (__out, labels[2], _level + 1);
			}
		}
		catch(Asn1MissingRequiredException e)
		{
			throw e;
		}
		indent (__out, _level);
		__out.println ("");
	} // print

}
