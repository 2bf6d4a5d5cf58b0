/*
 * Carries a UTF8String as its own ASN.1 type, delegating construction, decoding and encoding
 * unchanged to Asn1UTF8String.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1UTF8String;

import java.io.IOException;

public class MimeType
    extends Asn1UTF8String

{

	private static final long serialVersionUID = 55L;

	public MimeType() {

	}

        public MimeType(String _s) {

		super (_s);
	}

	public void decode(Asn1BerDecodeBuffer decode_buf, boolean explicit, int implicit_tlen ) throws Asn1Exception, IOException {

        super.decode ( decode_buf , explicit , implicit_tlen );}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit ) throws Asn1Exception {

        return super.encode ( _b , explicit );}

	static {
		// Runs once when the class loads, passing KeyConstants.MIME_TYPE_KEY to setKey before any
		// instance is used.
		setKey (KeyConstants.MIME_TYPE_KEY );
	}
}
