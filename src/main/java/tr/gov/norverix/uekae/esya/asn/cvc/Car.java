package tr.gov.norverix.uekae.esya.asn.cvc;

import com.solnero.asn1j.runtime.Asn1OctetString;

/**
 * Class for Car
 */

public class Car extends Asn1OctetString
{
  static
  {
    setKey(KeyConstants.KeyIdentifiers);
  }


  /** Default constructor */
  public Car()
  {
  }

  /** Constructor, initialize from primitive types */
  public Car ( String strval )
         throws com.solnero.asn1j.runtime.Asn1ValueParseException
  {
    super ( strval );
  }

  /** Constructor, initialize from primitive types */
  public Car ( byte[] value )
  {
    super ( value );
  }

  /** Constructor, initialize from primitive types */
  public Car ( byte[] value, int offset, int length )
  {
    super ( value, offset, length );
  }


  /** Decodes Car from ASN.1 BER encodings */
  public void decode ( com.solnero.asn1j.runtime.Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength )
         throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
  {
  	super.decode (buffer, false, matchTag(buffer, (short)64, (short)0, 2));
  }


  public int encode (     com.solnero.asn1j.runtime.Asn1BerEncodeBuffer buffer, boolean explicit )
        throws com.solnero.asn1j.runtime.Asn1Exception
  {
  	int encodedLength = 0;

    encodedLength += super.encode (buffer, false);
    encodedLength += buffer.encodeTagAndLength ((short)64, (short)0, 2, encodedLength);
    return encodedLength;
  }


// ---- member data declarations
  private static final long serialVersionUID = 55;
  public static final com.solnero.asn1j.runtime.Asn1Tag TAG =
      new com.solnero.asn1j.runtime.Asn1Tag ((short)64, (short)0, 2);
}
// ---- end class declaration
