/*
 * Models a BER SEQUENCE with a required status list, then an optional context-tagged [0]
 * certificate-id list and an optional [1] CRL list, each handled by its own class. decode reads
 * the parts in that fixed order inside a length-bounded context and rejects a known part that
 * turns up out of order. encode writes the parts in reverse because the buffer is filled from the
 * end. Decode and encode also check the static PKIStatusInfo.breakFlag, and print writes an
 * indented dump using the labels table built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

public class RevRepContent extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public RevRepContent() { super(); init(); }

	/**
	 * Leaves revCerts and crls null, so encode emits only the status part.
	 */
	public RevRepContent(RevRepContent_status status) {
		super();
		this.status = status;
	}

	public RevRepContent(RevRepContent_status status, RevRepContent_revCerts revCerts, RevRepContent_crls crls) {
		super();
		this.status = status;
		this.revCerts = revCerts;
		this.crls = crls;
	}
	
	//end of constructors

	public RevRepContent_status status;

	/**
	 * Optional; null means the [0] element is left out on encode, or was absent on decode.
	 */
	public RevRepContent_revCerts revCerts;

	/**
	 * Optional [1] element; null means it is omitted, as with revCerts.
	 */
	public RevRepContent_crls crls;

	public void init()
	{
		status = null;
		revCerts = null;
		crls = null;
	}
	
	//end of init

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implictLength) throws Asn1Exception, IOException
	{
		int length = 0;
		
		if (explicit)
		{
			try { 
				length = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		else length = implictLength;

		// Fields are reset before reading, so a reused instance keeps no value from an earlier
		// decode when an optional part is absent.
		init();
		
		// The context limits reading to the sequence length, so expired() shows when the optional
		// parts have run out.
		Asn1BerDecodeContext sq0 = new Asn1BerDecodeContext(buffer, length);
		IntHolder sq0Len = new IntHolder();

		// Universal class 0, constructed 32, code 16 is the SEQUENCE tag of the status list. If it
		// does not come first, the required part is missing and the else branch throws.
		if (sq0.matchElemTag(
				(short)0, 										//short tagClass,
				(short)32, 										//short pc,
				16, 											//int code,
				sq0Len, 										//IntHolder decodedLen,
				false))
		{ 
			try { 
				status = new RevRepContent_status();
				status.decode(buffer, true, sq0Len.value);
				
				// Even after a successful status decode, a set breakFlag is reported as a missing
				// required component.
				if (PKIStatusInfo.breakFlag)
					throw new Asn1MissingRequiredException(buffer, labels[4]);
			} catch (Asn1Exception e) { 
				throw e;
			}
			
			try {
				// Each optional part is tried only if its context-specific constructed tag is
				// next, so an absent [0] leaves revCerts null and decoding goes on to [1].
				if (sq0.matchElemTag(
						(short)128, 										//short tagClass,
						(short)32, 										//short pc,
						0, 											//int code,
						sq0Len, 										//IntHolder decodedLen,
						false))
				{ 
					revCerts = new RevRepContent_revCerts();
					revCerts.decode(buffer, true, sq0Len.value);
					
				} 
			} catch (Asn1Exception e) { 
				throw e;
			}
			
			try {
				if (sq0.matchElemTag(
						(short)128, 										//short tagClass,
						(short)32, 										//short pc,
						1, 											//int code,
						sq0Len, 										//IntHolder decodedLen,
						false))
				{ 
					crls = new RevRepContent_crls();
					crls.decode(buffer, true, sq0Len.value);
					
				} 
			} catch (Asn1Exception e) { 
				throw e;
			}

			// Any bytes left after the three reads are checked by peeking at the next tag. A tag
			// of a known part means it appeared out of order, while any other tag is left unread
			// without error.
			if (!sq0.expired())
			{
				//a known component left over means the components came out of order
				Asn1Tag tag = buffer.peekTag();
				try{
					if (tag.equals((short)0, (short)32, 16))
					{
						throw new Asn1SeqOrderException();
					}
					if (tag.equals((short)128, (short)32, 0))
					{
						throw new Asn1SeqOrderException();
					}
					if (tag.equals((short)128, (short)32, 1))
					{
						throw new Asn1SeqOrderException();
					}
					
				} catch (Asn1Exception e) {
					throw e;
				}
			} 

		} else {
			throw new Asn1MissingRequiredException(buffer, labels[4]);
		}

	} 
	 
	//end of decode

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
	{                  
		int encodedLength = 0;
		
		try {
			// The buffer grows toward its start, so the last component is encoded first; writing
			// crls, revCerts, status puts status, [0], [1] on the wire in that order.
			if (crls != null)
			{
				encodedLength += crls.encode(buffer, true);
			} 
        	
			if (revCerts != null)
			{
				encodedLength += revCerts.encode(buffer, true);
			} 
        	
			// A null status makes the sequence invalid, so encoding fails before any outer tag is
			// written.
			if (status != null)
			{
				encodedLength += status.encode(buffer, true);
				if (PKIStatusInfo.breakFlag) throw new Asn1MissingRequiredException(labels[5]);
			} 
        	else throw new Asn1MissingRequiredException(labels[5]);
        	 
		} catch (Asn1Exception e) {
			throw e;
		} 
		
		if (explicit)
		{
			// The outer header wraps everything written so far; for example, a 10-byte status
			// alone plus a 2-byte tag and length gives 12.
			encodedLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodedLength);
		}

		return encodedLength;
	} 
	 
	//end of encode

	//display
	public void print(PrintStream out, String varName, int level)
	{ 
		// labels[0] to labels[2] name the three fields and labels[3] heads the dump.
		String[] labels = RevRepContent.labels;
		
		try{ 
			
			indent(out, level);
			out.println(varName + labels[3]);
		
			if (status != null)
			{
				status.print(out, labels[0], level + 1); 
			} 
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		try{ 
			if (revCerts != null)
			{
				revCerts.print(out, labels[1], level + 1); 
			} 
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		try{ 
			if (crls != null)
			{
				crls.print(out, labels[2], level + 1); 
			} 
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		
		indent(out, level);
		// A blank line at the outer indent closes the printed block.
		out.println("");
	}
	 
	//end of print
	private static final String[] labels = {
		decodeLabel(""),
		decodeLabel(""),
		decodeLabel(""),
		decodeLabel(""),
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
				case 0:   key = 10;   break;
				case 1:   key = 55;   break;
				case 2:   key = 48;   break;
				case 3:   key = 48;   break;
				default:  key = 102;  break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning lets equal labels share one String instance.
		return new String(chars).intern();
	}

	//end of label definitions
}
