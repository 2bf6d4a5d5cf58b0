/*
 * Holds a BER SEQUENCE of two required fields, a key-agree recipient identifier and an encrypted
 * key in an octet string. decode reads the optional outer SEQUENCE header, clears both fields
 * through init, then reads rid and encryptedKey in that order within the content length. encode
 * writes them in reverse so the SEQUENCE header can go in front. Both directions throw
 * Asn1MissingRequiredException when a field is absent, and print shows only the fields that are
 * set.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

public class RecipientEncryptedKey extends Asn1Type {
	
	private static final long serialVersionUID = 55L;
	private static final String [] messages;
	
	static {
		String [] strings = new String[8];
		String [] encoded = { "", "", "", "", "", "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char [] arr = encoded[n].toCharArray();
			int j = 0;
			// XOR every character with a key that repeats every five positions
			do{
				arr[j] = (char)(arr[j] ^ (char) ((j % 5) == 0 ? 98 : (j % 5) == 1 ? 119 : (j % 5) == 2 ? 31 : (j % 5) == 3 ? 120 : 37));
				j++;
			}
			while (j < arr.length);
			strings[n] = new String(arr).intern();
		}
		messages = strings;
		setKey(CodecKeys.key);
	}
	
	// Data elements
	public KeyAgreeRecipientIdentifier rid;
	/**
	 * Required; decode fills it from a universal primitive OCTET STRING (tag 4), and encode throws
	 * if it is null.
	 */
	public com.solnero.asn1j.runtime.Asn1OctetString encryptedKey;
	

	public RecipientEncryptedKey() {
		init();
	}
	
	public RecipientEncryptedKey(KeyAgreeRecipientIdentifier rid, com.solnero.asn1j.runtime.Asn1OctetString encryptedKey) {
		this.rid = rid;
		this.encryptedKey = encryptedKey;
	}
	
	public RecipientEncryptedKey(KeyAgreeRecipientIdentifier rid, byte[] encryptedKey) {
		this.rid = rid;
		this.encryptedKey = new com.solnero.asn1j.runtime.Asn1OctetString(encryptedKey);
	}
	
	/**
	* Decode data from a buffer which is BER encoded.
	* @param _b BER buffer to decode.
	* @param explicit Explicit tagging is used.
	* @param implicitLength Length of the contents when the tag is not matched here.
	*/
	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength) 
		throws Asn1Exception, java.io.IOException
	{
		int explicitDecodeLen = implicitLength;
		Asn1Tag tag;
		if (explicit) {
			try {
				// Consumes the SEQUENCE tag and length and returns the content length; -9999 marks
				// an indefinite length, which is handled at the end of decode.
				explicitDecodeLen = matchTag(_b, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		
		// Decode elements
		init();
		Asn1BerDecodeContext _context;
		_context = new Asn1BerDecodeContext(_b, explicitDecodeLen);
		IntHolder _peekHolder = new IntHolder();
		if (!_context.expired()) {
			tag = _b.peekTag();
			try {
				// rid is accepted only when the next tag is a universal constructed SEQUENCE (tag
				// 16) or a context-specific constructed [0]; any other tag counts as rid missing.
				if (tag.equals((short)0, (short)32, 16) || (tag.equals((short)128, (short)32, 0))) {
					rid = new KeyAgreeRecipientIdentifier();
					// explicit is true, so rid reads its own tag and length from the buffer.
					rid.decode(_b, true, _peekHolder.value);
				}
				else
					throw new Asn1MissingRequiredException(_b, messages[6]);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		else {
			try {
				throw new Asn1MissingRequiredException(_b, messages[7]);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		try {
			// The next element must be a universal primitive OCTET STRING (tag 4); a different tag
			// or the end of the content means encryptedKey is missing.
			if (_context.matchElemTag((short)0, (short)0, 4, _peekHolder, false)) {
				encryptedKey = new com.solnero.asn1j.runtime.Asn1OctetString();
				encryptedKey.decode(_b, true, _peekHolder.value);
			}
			else
				throw new Asn1MissingRequiredException(_b, messages[5]);
		}
		catch (Asn1Exception e) {
			throw e;
		}
		
		// A second OCTET STRING after encryptedKey is rejected as out of order; any other trailing
		// element is left unread.
		if (!_context.expired()) {
			tag = _b.peekTag();
			try {
				if (tag.equals((short)0, (short)0, 4)) {
					throw new Asn1SeqOrderException();
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		
		// With an indefinite length, the content ends in an end-of-contents marker that must be
		// consumed here.
		if (explicit && explicitDecodeLen == -9999)
			try {
				matchTag(_b, Asn1Tag.EOC);
			}
			catch (Asn1Exception e) {
				throw e;
			}
	}
	
	/**
	* Encode data onto a buffer using BER.
	* @param _b BER buffer to encode to.
	* @param explicit Explicit tagging is used.
	* @return Total length of the encoded data.
	*/
	@Override
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception
	{
		int _enclen = 0;
		
		// Encode elements
		try {
			// encryptedKey, the last field, is written first because the encode buffer fills from
			// the back; rid is then placed in front of it.
			if (encryptedKey != null)
				_enclen += encryptedKey.encode(_b, true);
			else
				throw new Asn1MissingRequiredException(messages[0]);
		}
		catch (Asn1Exception e) {
			throw e;
		}
		
		try {
			if (rid != null)
				_enclen += rid.encode(_b, true);
			else
				throw new Asn1MissingRequiredException(messages[1]);
		}
		catch (Asn1Exception e) {
			throw e;
		}
		// Example: a 16-byte key encodes to 18 bytes and a rid to 20, so _enclen is 38, and the
		// 2-byte SEQUENCE header (0x30 0x26) makes the total 40.
		if (explicit)
			_enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);
		return _enclen;
	}
	
	/**
	 * decode calls this first so that values from an earlier decode do not linger in the fields.
	 */
	public void init()
	{
		rid = null;
		encryptedKey = null;
		
	}
	/**
	* @see com.solnero.asn1j.runtime.Asn1Type#print
	*/
	@Override
	public void print(java.io.PrintStream _ps, String _varName, int _level) 
	{
		indent(_ps, _level);
		_ps.println(_varName + messages[2]);

		if (rid != null)
		{
			rid.print(_ps, messages[4], _level + 1);
		}
		
		if (encryptedKey != null) {
			encryptedKey.print(_ps, messages[3], _level + 1);
		}
		
		indent(_ps, _level);
		_ps.println("");
	}
}
