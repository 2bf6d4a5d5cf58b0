/*
 * Wraps an IA5String value, the ASCII string type of ASN.1, under its own class name. decode and
 * encode pass straight to the IA5String implementation, and the static block hands
 * KeyConstants.value to setKey when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;

/**IA5String type
 *
 */
public class SPuri
  extends com.solnero.asn1j.runtime.Asn1IA5String
{
  private static final long serialVersionUID = 55L;
  static {
    setKey (KeyConstants.value);
  }

  public SPuri () {
    super ();
  }

  public SPuri (final java.lang.String value)
  {
    super (value);
  }

  /**
   * Delegates unchanged, so tag handling and length checks are exactly those of the IA5String
   * superclass.
   */
  public void decode (final Asn1BerDecodeBuffer buffer, 
    final boolean explicit, final int implicitLen) 
    throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
  {
    super.decode (buffer, explicit, implicitLen);
  }
  public int encode (final Asn1BerEncodeBuffer buffer, 
    final boolean explicit) throws com.solnero.asn1j.runtime.Asn1Exception
  {
    return super.encode (buffer, explicit);
  }
}
