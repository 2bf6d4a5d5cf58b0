/*
 * IA5String restricted to a length of 1 to 128 characters. decode checks the bound after the
 * parent has read the value, and encode checks it before anything is written.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1IA5String;

import java.io.IOException;

public class EmailAddress extends Asn1IA5String {

	public EmailAddress() {
	}

	public EmailAddress(String value) {
		super(value);
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int expTaglen)
			throws Asn1Exception, IOException {
		try {
			super.decode(buf, explicit, expTaglen);
			// Runs after super.decode, so the value is already stored when the error is thrown.
			// Lengths 0 and 129 fail, while 1 and 128 pass.
			if (getLength() < 1 ||
					getLength() > 128) {
				throw new Asn1ConsVioException(messages[1],
						getLength());
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception {
		try {
			// Checked before super.encode, so an out-of-range value adds no bytes to the buffer.
			if (getLength() < 1 ||
					getLength() > 128) {
				throw new Asn1ConsVioException(messages[0],
						getLength());
			}

			return super.encode(buf, explicit);
		} catch (Asn1Exception e) {
			throw e;
		}
	}

  static private String messages[];

  /**
   * Entry 0 is the encode error message and entry 1 is the decode error message.
   */
  static
  {
    String[] lMessages = new String[2];

    lMessages[0] = ("");
    lMessages[1] = ("");

    // the messages are stored masked with a repeating five-value XOR pattern
    for (int n = 0; n < lMessages.length; n++) {
      char[] cs = lMessages[n].toCharArray();
      for (int j = 0; j < cs.length; j++) {
        int k = j % 5;
        cs[j] ^= (k == 0 ? 105 : k == 1 ? 61 : k == 2 ? 91 : k == 3 ? 9 : 29);
      }
      lMessages[n] = new String(cs).intern();
    }
    messages = lMessages;
    setKey(KeyConstants.KeyIdentifiers);
  }

  private static final long serialVersionUID = 55L;

}
