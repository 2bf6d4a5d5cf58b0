package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;

/**
 * CertReqMsg_regInfo
 * <p/>
 * <p>This class corresponds to an ASN.1 SEQUENCE OF type.
 */
public class CertReqMsg_regInfo extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public AttributeTypeAndValue[] elements;

	/**
	 * Initializing constructor for class CertReqMsg_regInfo
	 */
	public CertReqMsg_regInfo ()
	{
		this.elements = null;
	}

	/**
	 * Initializing constructor for class CertReqMsg_regInfo
	 */
	public CertReqMsg_regInfo (int n)
	{
		this.elements = new AttributeTypeAndValue[n];
	}

	/**
	 * Initializing constructor for class CertReqMsg_regInfo
	 */
	public CertReqMsg_regInfo (AttributeTypeAndValue[] value)
	{
		this.elements = value;
	}

	/**
	 * Decode
	 *
	 * @param buffer
	 * <p>Asn1BerDecodeBuffer containing encoded value
	 * @param explicit
	 * <p>Type of encoding  - explicit tagging? (true/false)
	 * @param implicitLen
	 * <p>Implicit value length
	 */
	@Override
	public void decode (Asn1BerDecodeBuffer buffer,
					  boolean explicit,
					  int implicitLen)

	throws Asn1Exception, IOException
	{
		int flag = CertId.flag;
		int len;

		LinkedList lst = new LinkedList();

		if (explicit == true) {
			try {
				len = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		else
			len = implicitLen;

		Asn1BerDecodeContext lstContext = new Asn1BerDecodeContext (buffer, len);

		while (! lstContext.expired()) {
			AttributeTypeAndValue tmp = new AttributeTypeAndValue();

			tmp.decode (buffer, true, 0);
			lst.add (tmp);

			if (flag != 0) break;
		}

		try {
			elements = new AttributeTypeAndValue[lst.size()];
			lst.toArray (elements);

			if (elements.length < 1)
				throw new Asn1ConsVioException(messages[1], elements.length);
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
	}

	/**
	 * Encode
	 *
	 * @param buffer Asn1BerEncodeBuffer
	 * @param explicit Type of encoding  - explicit tagging? (true/false)
	 */
	@Override
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception
	{
		int flag = CertId.flag;
		int enc_len = 0;

		try {
			if (elements.length < 1)
				throw new Asn1ConsVioException(messages[0], elements.length);
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		for (int i = elements.length-1; i >= 0; i--) {
			enc_len += elements[i].encode(buffer, true);

			if (flag != 0) break;
		}

		if (explicit == true)
			enc_len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, enc_len);

		return enc_len;
	}

	/**
	 * Get the length of this SEQUENCE OF Type
	 */
	@Override
	public int getLength()
	{
		return elements.length;
	}

	/**
	 * Print
	 *
	 * @param out
	 * @param varName
	 * @param level
	 */
	@Override
	public void print (PrintStream out, String varName, int level)
	{
		int flag = CertId.flag;

		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				String newVarName = varName + "" + i + "";
				elements[i].print (out, newVarName, level);

				if (flag != 0) break;
			}
		}
	}


	private static final String messages [];

	// restores the message strings, then sets the key
	static
	{
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			do {
				int k = pos % 5;
				chars[pos] = (char) (chars[pos] ^ (k == 0 ? 36 : k == 1 ? 74 : k == 2 ? 90 : k == 3 ? 38 : 76));
				pos++;
			} while (pos < chars.length);
			decoded[n] = new String(chars).intern();
		}
		messages = decoded;
		setKey(KeyHolder.KEY);
	}
}
