/*
 * Wraps a SEQUENCE OF CertId in an explicit context-specific [0] tag. Decoding checks that tag
 * only when explicit, always reads the inner SEQUENCE, decodes CertId entries until the sequence
 * length is used up, and refuses an empty result. Encoding works from the last element backward,
 * adds the SEQUENCE header, and adds the [0] header only when explicit is true. The breakFlag read
 * from PKIStatusInfo at the start of decode, encode and print cuts each loop after its first
 * element.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.crmf.CertId;

public class RevRepContent_revCerts extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public RevRepContent_revCerts() { 
		super();
		elements = null;
	} 

	/**
	 * Slots start null and must all be filled before encoding.
	 */
	public RevRepContent_revCerts(int n) { 
		super();
		elements = new CertId[n];
	} 

	public RevRepContent_revCerts(CertId[] values) { 
		super();
		this.elements = values;
	}
	
	public CertId[] elements;
	/**
	 * Context-specific class 128, constructed 32, number 0 is the tag RevRepContent looks for
	 * before decoding this part.
	 */
	public static final Asn1Tag TAG = new Asn1Tag((short)128, (short)32, 0);
	
	//end of constructors

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implictLength) throws Asn1Exception, IOException
	{
		boolean breakFlag = PKIStatusInfo.breakFlag;
		
		if (explicit)
		{ 
			try { 
				matchTag(buffer, TAG);
			} catch (Asn1Exception e) {
				throw e;
			}
		}

		// implictLength is ignored; the bound comes from this SEQUENCE header, which is required
		// even when explicit is false.
		int totalLen = matchTag(buffer, Asn1Tag.SEQUENCE);
		
		LinkedList list = new LinkedList();
		Asn1BerDecodeContext sq0 = new Asn1BerDecodeContext(buffer, totalLen);

		// The loop ends once the bytes consumed reach totalLen, since each CertId decodes its own
		// tag and length.
		while (!sq0.expired())
		{ 
			CertId ae = new CertId(); 
			ae.decode(buffer, true, 0);
			list.add(ae); 
			if (breakFlag)
				break;
		}
		
		try {
			elements = new CertId[list.size()];
			list.toArray(elements);
			
			// Zero entries break the minimum size of one, so the exception carries the count 0.
			if (elements.length < 1) {
				throw new Asn1ConsVioException(labels[0], elements.length);
			} 
		} catch (Asn1Exception e) {
			throw e;
		}
	} 
	 
	//end of decode

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
	{
		int encodedLength = 0;
		boolean breakFlag = PKIStatusInfo.breakFlag;
		
		try{ 				
			if (elements.length < 1)
			{
				throw new Asn1ConsVioException(labels[1], elements.length);
			}
		} catch (Asn1Exception e) { 
			throw e;
		}
		
		// Encoding backward keeps element 0 first in the output; for example, two 20-byte CertIds
		// give 40 bytes, then 42 with the SEQUENCE header and 44 with the [0] header.
		for (int i = elements.length - 1; i >= 0; --i)
		{
			encodedLength += elements[i].encode(buffer, true);
			if (breakFlag) break;
		}

		// Unlike RevRepContent_status, the SEQUENCE header is always written here; explicit only
		// controls the extra [0] wrapper.
		encodedLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodedLength);
		
		if (explicit)
		{       
			encodedLength += buffer.encodeTagAndLength(TAG, encodedLength);
		}

		return encodedLength;
	} 
	 
	//end of encode

	public int getLength()
	{
		// Counts entries; elements must be non-null.
		return elements.length;
	}

	//display
	public void print(PrintStream out, String varName, int level)
	{ 
		boolean breakFlag = PKIStatusInfo.breakFlag;
		if (elements != null)
		{
			for (int i = 0; i < elements.length; ++i)
			{
				String nVarName = varName;
				nVarName += "" + i + "";
				
				// Entries print at the caller's level, each named varName followed by its index.
				elements[i].print(out, nVarName, level);
				if (breakFlag)
					break;
			} 
		} 
	}
	 
	//end of print
	private static final String[] labels = {
		decodeLabel(""),
		decodeLabel("")
	};

	static
	{
		setKey(KeyHolder.key);
	}

	// each character is XORed with a key chosen by its position modulo 5
	private static String decodeLabel(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:   key = 74;   break;
				case 1:   key = 99;   break;
				case 2:   key = 91;   break;
				case 3:   key = 106;  break;
				default:  key = 7;    break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	//end of label definitions
}
