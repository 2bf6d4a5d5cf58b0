/*
 * Wraps an ASN.1 OCTET STRING as a separate card serial number type without adding fields or
 * rules. The constructors and the decode and encode overrides pass straight through to
 * Asn1OctetString, so the BER form is that of a plain octet string with its universal tag.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1ValueParseException;

import java.io.IOException;

public class ESYACardSerialNumber extends Asn1OctetString {

	private static final long serialVersionUID = 55L;

	static {
    	setKey(KeyConstants.KeyIdentifiers);
	}
	public ESYACardSerialNumber() {
	}

	public ESYACardSerialNumber(String value) throws Asn1ValueParseException {
		super(value);
	}

	public ESYACardSerialNumber(byte[] v) {
		super(v);
	}

	/**
	 * Takes count bytes of v, starting at index start.
	 */
	public ESYACardSerialNumber(byte[] v, int start, int count) {
		super(v, start, count);
	}

	public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int tlvByteCount)
	throws Asn1Exception, IOException {
		super.decode(decBuf, explicit, tlvByteCount);
	}

	public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit)
	throws Asn1Exception {
		return super.encode(encBuf, explicit);
	}
}
