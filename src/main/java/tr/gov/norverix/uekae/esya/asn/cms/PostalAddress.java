package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class PostalAddress extends Asn1Type {
	
	private static final long serialVersionUID = 55L;
	private static final String [] messages;
	
	static {
		String [] strings = new String[2];
		String [] encoded = { "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char [] arr = encoded[n].toCharArray();
			int j = 0;
			// XOR every character with a key that repeats every five positions
			do{
				arr[j] = (char)(arr[j] ^ (char) ((j % 5) == 0 ? 101 : (j % 5) == 1 ? 86 : (j % 5) == 2 ? 97 : (j % 5) == 3 ? 116 : 15));
				j++;
			}
			while (j < arr.length);
			strings[n] = new String(arr).intern();
		}
		messages = strings;
		setKey(KeyConstants.key);
	}
	
	// Data elements
	public tr.gov.norverix.uekae.esya.asn.x509.DirectoryString[] elements;
	

	public PostalAddress() {
		this.elements = null;
	}
	
	public PostalAddress(int n) {
		this.elements = new tr.gov.norverix.uekae.esya.asn.x509.DirectoryString[n];
	}
	
	public PostalAddress(tr.gov.norverix.uekae.esya.asn.x509.DirectoryString[] elements) {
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
			tr.gov.norverix.uekae.esya.asn.x509.DirectoryString _elem = new tr.gov.norverix.uekae.esya.asn.x509.DirectoryString();
			_elem.decode(_b, true, 0);
			_list.add(_elem);
		}
		
		try {
			_list.toArray(elements = new tr.gov.norverix.uekae.esya.asn.x509.DirectoryString[_list.size()]);
			if (elements.length >= 1 && elements.length <= 6)
				return;
			else
				throw new Asn1ConsVioException(messages[1], elements.length);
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
		
		// Validate constraints
		try {
			if (elements.length < 1 || elements.length > 6)
				throw new Asn1ConsVioException(messages[0], elements.length);
		}
		catch (Asn1Exception e) {
			throw e;
		}
		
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
				String _elemVarName = _varName + "" + i + "";
				elements[i].print(_ps, _elemVarName, _level);
			}
		}
	}
}
