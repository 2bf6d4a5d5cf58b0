/*
 * Represents an INTEGER value by reusing Asn1BigInteger. The constructors pass a BigInteger, or a
 * string with or without a radix, to the parent. decode and encode hand all BER work to the parent
 * and rethrow any Asn1Exception unchanged.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;

import java.io.IOException;
import java.math.BigInteger;

public class BaseCRLNumber extends Asn1BigInteger {

	private static final long serialVersionUID = 55L;


	static {
		setKey(RuntimeKey.key);
	}

	public BaseCRLNumber()
	{
	}

	/**
	 * Each constructor forwards its arguments to the matching Asn1BigInteger constructor; the
	 * no-argument form sets nothing itself.
	 */
	public BaseCRLNumber(BigInteger bigi) {
		super(bigi);
		}

	public BaseCRLNumber(String value, int radix) {
        super(value, radix);
        }

	public BaseCRLNumber(String value) {
        super(value);
        }

	public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		try{super.decode(asn1berdecodebuffer, explicit, implicitLength);
		} catch(Asn1Exception asn1exception) {
		  throw asn1exception;
		}
	}

	/**
	 * The returned count is whatever the parent reports as written to the buffer.
	 */
	public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
		throws Asn1Exception
	{
		try {return super.encode(asn1berencodebuffer, explicit);
		} catch (Asn1Exception asn1exception){
		  throw asn1exception;
		}
	}
}
