package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class RecipientEncryptedKeys extends Asn1Type {
	
	private static final long serialVersionUID = 55L;
	
	static {
		setKey(CodecKeys.key);
	}
	
	// Data elements
	public RecipientEncryptedKey[] elements;
	

	public RecipientEncryptedKeys() {
		this.elements = null;
	}
	
	public RecipientEncryptedKeys(int n) {
		this.elements = new RecipientEncryptedKey[n];
	}
	
	public RecipientEncryptedKeys(RecipientEncryptedKey[] elements) {
		this.elements = elements;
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
		if (explicit) {
			try {
				explicitDecodeLen = matchTag(_b, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		
		// Decode sequence-of
		java.util.LinkedList _list = new java.util.LinkedList();
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, explicitDecodeLen);
		while (!_context.expired()) {
			RecipientEncryptedKey _elem = new RecipientEncryptedKey();
			_elem.decode(_b, true, 0);
			_list.add(_elem);
		}
		
		_list.toArray(elements = new RecipientEncryptedKey[_list.size()]);
		
		try {
			if (explicit && explicitDecodeLen == -9999)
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
		
		// Encode sequence-of elements
		int _listLen = 0;
		for (int i = elements.length - 1; i >= 0; i--) {
			_listLen += elements[i].encode(_b, true);
		}
		_enclen += _listLen;
		if (explicit)
			_enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _listLen);
		return _enclen;
	}
	
	/**
	* @see com.solnero.asn1j.runtime.Asn1Type#getLength
	*/
	@Override
	public int getLength()
	{
		return elements.length;
	}
	
	/**
	* @see com.solnero.asn1j.runtime.Asn1Type#print
	*/
	@Override
	public void print(java.io.PrintStream _ps, String _varName, int _level) 
	{
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				String _elemVarName = _varName + "[" + i + "]";
				elements[i].print(_ps, _elemVarName, _level);
			}
		}
	}
}
