/*
 * Decodes and encodes a SEQUENCE of three optional fields, each wrapped in a context-specific
 * constructed tag: [0] a list of CRLs, [1] a list of basic OCSP responses, [2] other revocation
 * values. A null field means the field is absent. decode clears all three, then tries the tags in
 * order [0], [1], [2], and decodes each field found inside its wrapper after checking the wrapper
 * length. encode writes the fields in reverse order so that they come out ascending. print names
 * the fields from the labels table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class RevocationValues  extends Asn1Type {	
	private static final long serialVersionUID = 55L;
	/**
	 * Name table read only by print: slot 1 heads the sequence, slots 3, 2 and 0 name the CRL,
	 * OCSP and other fields.
	 */
	private final static String[] labels = new String[4];	
	
	static
{
	char[] tmpArr;
	String tmpString;
	String tmpStrArr = "";
	int tmpArrLen;
	boolean keepLoop = true;
	int itr = 0, dec = -1, decLen = 0;
	while (keepLoop)
	{
		tmpArr = tmpStrArr.toCharArray();
		tmpArrLen = tmpArr.length;
		decLen = 0;
		boolean goTT = tmpArrLen <= 1;
		for (;;)
		{
			if (goTT)
			{
				char C;
				int ii = decLen;
				for (;;)
				{
					C = tmpArr[ii];
					switch (ii % 5)
					{
						case 0: C ^= (char)84;
							break;
						case 1: C ^= (char)80;
							break;
						case 2: C ^= (char)112;
							break;
						case 3: C ^= (char)104;
							break;
						default: C ^= (char)93;
					}
					tmpArr[ii++] = C;
					if (tmpArrLen != 0) break;
					else ii = tmpArrLen;
				}
				decLen = ii; goTT = false;
			}
			else if (tmpArrLen <= decLen)
			{
				tmpString = new String(tmpArr);
				tmpString = tmpString.intern();
				switch (dec)
				{
					case 0:	labels[itr] = tmpString;
						tmpStrArr = "";;
						dec = 1;
						itr = 2;
						break;
					case 1:	labels[itr] = tmpString;
						tmpStrArr = "";;
						dec = 2;
						itr = 3;
						break;
					case 2:	labels[itr] = tmpString;
						keepLoop = false;
                                                break;
					default:labels[itr] = tmpString;
						tmpStrArr = "";;
						dec = 0;
						itr = 1;
				}
				break;
			}
			else goTT = true;
		}
	}
	setKey (KeyConstants.KeyIdentifiers);
}
	/**
	 * Each of the three fields is optional; null leaves it out of encoding and printing.
	 */
	public _SeqOfCertificateList crlVals;					
	public _SeqOfBasicOCSPResponse ocspVals;					
	public OtherRevVals otherRevVals;					
	 public RevocationValues ()
	{
		init();
	}
	 /**
	  * Any argument may be null to omit that field.
	  */
	 public RevocationValues (
	_SeqOfCertificateList crlVals, 
	_SeqOfBasicOCSPResponse ocspVals, 
	OtherRevVals otherRevVals)
	{
		this.crlVals = crlVals;
		this.ocspVals = ocspVals;
		this.otherRevVals = otherRevVals;
	}
	 public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implLen)
	throws Asn1Exception, IOException
	{
		if (explicit) {
			implLen = matchTag(buf, Asn1Tag.SEQUENCE);
			}
		// Clears values from any earlier decode so that fields absent from this input read as
		// null.
		init();
      Asn1BerDecodeContext __context = new Asn1BerDecodeContext(buf, implLen);
      // Receives the wrapper length of each matched element; -9999 means indefinite form.
      IntHolder onlySomeOption = new IntHolder();
			        {
		// On a match the [0] wrapper header is consumed; the inner list then reads its own
		// universal tag because explicit is true.
		if (__context.matchElemTag( (short) 128, (short) 32, 0, onlySomeOption, true)) {
	{
		int bytesDecoded;
        bytesDecoded = buf.getByteCount();
		crlVals = new _SeqOfCertificateList ();
		crlVals.decode (buf, true, onlySomeOption.value);
		bytesDecoded = buf.getByteCount() - bytesDecoded;
               	// The inner list must fill the wrapper exactly; for example, a wrapper of 30 with
               	// 28 bytes read throws, while indefinite form skips the check.
               	if ((bytesDecoded != onlySomeOption.value) && (onlySomeOption.value != -9999))
			throw new  Asn1InvalidLengthException();
		}
	}
		// Same pattern for the [1] OCSP list; it may appear without [0].
		if (__context.matchElemTag( (short) 128, (short) 32, 1, onlySomeOption, true)) {
	{
		int bytesDecoded;
        bytesDecoded = buf.getByteCount();
		ocspVals = new _SeqOfBasicOCSPResponse ();
		ocspVals.decode (buf, true, onlySomeOption.value);
		bytesDecoded = buf.getByteCount() - bytesDecoded;
               	if ((bytesDecoded != onlySomeOption.value) && (onlySomeOption.value != -9999))
			throw new  Asn1InvalidLengthException();
		}
	}
		// Same pattern for [2]; each wrapper is tried only once, in ascending order.
		if (__context.matchElemTag( (short) 128, (short) 32, 2, onlySomeOption, true)) {
	{
		int bytesDecoded;
        bytesDecoded = buf.getByteCount();
		otherRevVals = new OtherRevVals ();
		otherRevVals.decode (buf, true, onlySomeOption.value);
		bytesDecoded = buf.getByteCount() - bytesDecoded;
               	if ((bytesDecoded != onlySomeOption.value) && (onlySomeOption.value != -9999))
			throw new  Asn1InvalidLengthException();
		}
	}
		// If a known tag remains, it came out of order or was repeated; for example, input [1]
		// then [0] decodes [1], skips the [2] try, then finds [0] and throws. Any other trailing
		// tag passes without error.
		if (!__context.expired())
		{
		Asn1Tag __tmpTag = buf.peekTag();
		if (__tmpTag.equals( (short) 128, (short) 32, 0) || 
			__tmpTag.equals( (short) 128, (short) 32,1) ||
			__tmpTag.equals((short) 128, (short) 32, 2)) {
			throw new Asn1SeqOrderException();
			}
		}

		}
	}
	public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
	throws Asn1Exception
	{
		// Starts at zero, so the plain assignment for [2] below gives the same result as adding.
		int totalLen = 0;
		int len;
		//Start tag, # = 2
		if (otherRevVals != null)
		{
		Asn1BerEncodeBuffer tmpbuf = buf;
		len = otherRevVals.encode (buf, true);
		// Adds the [2] wrapper header around the already encoded content length.
		totalLen = len + tmpbuf.encodeTagAndLength ((short) 128, (short) 32, 2, len);
		}//Start tag, # = 1
		if (ocspVals != null)
		{
		Asn1BerEncodeBuffer tmpbuf = buf;
		len = ocspVals.encode (buf, true);
		totalLen += len + tmpbuf.encodeTagAndLength ((short) 128, (short) 32, 1, len);
		}
		//Start tag, # = 0
		if (crlVals != null)
		{
		Asn1BerEncodeBuffer tmpbuf = buf;
		len = crlVals.encode (buf, true);
		// [0] is written last so that it comes first in the output.
		totalLen += len + tmpbuf.encodeTagAndLength ( (short) 128, (short) 32, 0, len);
		}
              if (explicit) {
                  // The SEQUENCE header covers all wrappers written above.
                  totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
              }

		return totalLen;
	}
	public void init ()
	{
		this.crlVals = null;
		this.ocspVals = null;
		this.otherRevVals = null;
	}
	public  void print (PrintStream o, String n, int level)
	{
		// Prints the header line, then each present field one level deeper; absent fields are
		// skipped.
		try{	indent (o, level);	o.println (n + labels[1]);
		{
		if (this.crlVals != null)crlVals.print (o, labels[3],  level +1);
		if (this.ocspVals != null)ocspVals.print (o, labels[2],  level +1);
		if (this.otherRevVals != null)otherRevVals.print (o, labels[0],  level +1);
		}
		}
		catch (Asn1InvalidLengthException e) {
			throw e;
		}
		indent (o, level);
		o.println ("");
	}
}
