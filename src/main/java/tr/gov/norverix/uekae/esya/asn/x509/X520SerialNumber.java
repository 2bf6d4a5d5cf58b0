/*
 * Restricts a PrintableString to a length of 1 to 64, checking after the inherited decode and
 * before the inherited encode; error texts come from a two-entry table built at class load with
 * the same rotating XOR scheme as in X520Pseudonym.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1ConsVioException;

public class X520SerialNumber extends com.solnero.asn1j.runtime.Asn1PrintableString {

  private static final long serialVersionUID = 55L;

	public X520SerialNumber() {
		super();
	}

	public X520SerialNumber(String value) {
		super(value);
	}
	public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer decoder, boolean explicitTagging, int tlvLength) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		 // The superclass consumes the bytes first, so a value of length 0 or 65 is read from the
		 // buffer and only then rejected.
		 super.decode(decoder,explicitTagging,tlvLength);
     // size constraint check
	    if (getLength() < 1 || getLength() > 64)
		throw new Asn1ConsVioException(errorMessages[0], getLength());
	}
    public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicitTagging) throws com.solnero.asn1j.runtime.Asn1Exception {

    	// size constraint check
	    if (getLength()<1 || getLength()>64)
		throw new Asn1ConsVioException(errorMessages[1], getLength());

    	// Reached only after the range check passes, so a rejected value is never handed to
    	// super.encode.
    	return super.encode(b, explicitTagging);
    }

	private static final byte[] names = { 108, 55, 13, 98, 39 };

	private static final String[] errorMessages;
	static {
		char[] buffer;
		int j;
		int msgNum, len;
		String[] na = new String[2];
		String[] encoded = { "", "" };

		for (msgNum = 0; msgNum < na.length; msgNum++) {
			buffer = encoded[msgNum].toCharArray();
			len = buffer.length;
			j = 0;
			// each char is xor-ed with the rotating five-byte key
			do {
				// Key byte j mod 5, e.g. character 6 uses names[1].
				buffer[j] = (char) (buffer[j] ^ names[ModInt(j, 5)]);
				j++;
			} while (j < len);
			String nn = new String(buffer).intern();
			na[msgNum] = nn;
		}
		errorMessages = na;
		setKey(KeyHolder.KeyIdentifiers);
	}	

	private static int ModInt(int m, int k)	{
		return m%k;
	}

}
