/*
 * A T61String whose length must be 1 to 256 characters, checked after every decode and before
 * every encode, with the string handling itself inherited.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1T61String;

import java.io.IOException;

public class TeletexOrganizationName extends Asn1T61String
{
  private static final long serialVersionUID = 55L;

  public TeletexOrganizationName()
  {
  }

  public TeletexOrganizationName(String str)
  {
    super(str);
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean expl, int explLen)
    throws Asn1Exception, IOException
  {
    super.decode(buf, expl, explLen);
    // The check runs after the parent has decoded, so the text is already stored when a length
    // outside 1 to 256 throws.
    if ((getLength() < 1) || (getLength() > 256)) {
      throw new Asn1ConsVioException(errorMessages[1], getLength());
    }
  }

  public int encode(Asn1BerEncodeBuffer enc_buf, boolean explTag)
    throws Asn1Exception
  {
    // Checking before super.encode means an empty or 257-character string throws without writing
    // anything to the buffer.
    if ((getLength() < 1) || (getLength() > 256)) {
      throw new Asn1ConsVioException(errorMessages[0], getLength());
    }

    return super.encode(enc_buf, explTag);
  }

  private static final String[] errorMessages;
  static
  {
    String[] eM = new String[2];
    int i = 0;
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    errorMessages = eM;
    setKey(KeyIdentifiers.KEY);
  }

  // Strings are stored XOR-masked with a repeating five-value key
  private static String unmask(String masked)
  {
    // Each character is XORed with one of five key values chosen by its index modulo 5, then the
    // result is interned.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 5)
      {
        case 0: chars[i] ^= 114; break;
        case 1: chars[i] ^= 32; break;
        case 2: chars[i] ^= 73; break;
        case 3: chars[i] ^= 69; break;
        default: chars[i] ^= 5; break;
      }
    }
    return new String(chars).intern();
  }
}
