/*
 * Wraps an OCTET STRING with no checks of its own. Its constructors, decode and encode all pass
 * straight to the base class. The static block passes KeyConstants.KEY to setKey when the class
 * loads.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1ValueParseException;

import java.io.IOException;

public class KEA_Parms_Id extends Asn1OctetString {
	private static final long serialVersionUID = 55L;
	public KEA_Parms_Id() {
	}

public KEA_Parms_Id(String s) throws Asn1ValueParseException {
		super(s);
	}

public KEA_Parms_Id(byte[] v) {
		super(v);
	}

/**
 * Takes len bytes of v starting at index off, exactly as the base constructor receives them.
 */
public KEA_Parms_Id(byte[] v, int off, int len) {
		super(v, off, len);
	}

public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
			throws Asn1Exception, IOException
		{
			super.decode(buf, explicit, implicitLen);
		}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception
		{
			return super.encode(buf, explicit);
		}
	static {setKey(KeyConstants.KEY);}
}
