/*
 * Wraps an OCTET STRING as its own ASN.1 type. Every constructor and both codec methods pass
 * straight to Asn1OctetString, so the bytes are encoded and decoded exactly as the base type
 * handles them.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1ValueParseException;

import java.io.IOException;

public class MessageDigest
    extends Asn1OctetString
{

	private static final long serialVersionUID = 55L;

	
    public MessageDigest() {
	}

    /**
     * Parsing of the text is left to the base class, which raises Asn1ValueParseException when it
     * cannot parse it.
     */
    public MessageDigest(String _s)
        throws Asn1ValueParseException {

	super (_s);
	}

    
    public MessageDigest (byte[] _v)
    {
        super (_v);
	}

    
    public MessageDigest (byte[] _v ,
                          int _off ,
                          int _len)
    {
        // Uses the _len bytes of _v that start at _off.
        super (_v , _off , _len);
	}

	public void decode(Asn1BerDecodeBuffer decode_buf, boolean explicit, int implicit_tlen ) throws Asn1Exception, IOException {

        super.decode ( decode_buf , explicit , implicit_tlen );}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit ) throws Asn1Exception {

        return super.encode ( _b , explicit );}

	static {
    // Runs once when the class loads, before any instance is used.
    setKey (CodecKeys.KeyIdentifiers);
}
}
