package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class X520countryName extends Asn1PrintableString {
	private static final String[] errorMessages;
	static {
		final String[] encoded = { "", "" };
		String[] array = new String[2];
		for (int n = 0; n < encoded.length; n++) {
			final char[] charArray = encoded[n].toCharArray();
			// strings are stored XOR-masked with a repeating five-value key
			int index = 0;
			do {
				int keyIndex = index % 5;
				charArray[index] ^= (char) (keyIndex == 0 ? 9
						: keyIndex == 1 ? 54
						: keyIndex == 2 ? 10
						: keyIndex == 3 ? 85 : 23);
				index++;
			} while (index < charArray.length);
			array[n] = new String(charArray).intern();
		}
		errorMessages = array;
		setKey(KeyConstants.KeyIdentifiers);
	}


    /**
     * Constructor. Initializes the element.
     */
    public X520countryName() {

         }

    /**
     * Constructor. Initializes the element with a value.
     */
    public X520countryName(String start) {
        super(start);
             }
private static final long serialVersionUID = 55L;
    /**
     * Decodes an ASN.1 BER encoded octet array into this Asn1
     * instance.
     */
    public void decode(Asn1BerDecodeBuffer decodeBuf,
                       boolean berElementSetOrSequence, int berDecodedLength)
        throws Asn1Exception, IOException {

        super.decode(decodeBuf, berElementSetOrSequence, berDecodedLength);

        if (this.getLength() != 2) {
            throw new Asn1ConsVioException(errorMessages[0],getLength());
        }
         }

    /**
     * Encodes this Asn1 instance into an ASN1 BER encoded
     * octet array to be stored in encodeBuf.
     */
    public int encode(Asn1BerEncodeBuffer encodeBuf,
                      boolean berElementSetOrSequence)
        throws Asn1Exception {

        // Check extent of String
        try {
          if (this.getLength() != 2) {
              throw new Asn1ConsVioException(errorMessages[1],getLength());
          }
        }
        catch (Asn1Exception e) {
          throw e;
        }

        return super.encode(encodeBuf, berElementSetOrSequence);
         }


}
