/*
 * Ced holds an octet string carried under the tag with class 64, form 0 and number 37, whose
 * content must be exactly 6 bytes. Decoding reads the tag and length, lets the base class read the
 * content, then checks the size; encoding checks the size first, then writes content and header.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.solnero.asn1j.runtime.Asn1OctetString;

/**
 * Class for Ced
 */

public class Ced extends Asn1OctetString
{
  static
  {
    setKey(KeyConstants.KeyIdentifiers);
  }


  /** Default constructor */
  public Ced()
  {
  }

  /** Constructor, initialize from primitive types */
  public Ced ( String strval )
         throws com.solnero.asn1j.runtime.Asn1ValueParseException
  {
    super ( strval );
  }

  /** Constructor, initialize from primitive types */
  public Ced ( byte[] value )
  {
    super ( value );
  }

  /** Constructor, initialize from primitive types */
  public Ced ( byte[] value, int offset, int length )
  {
    super ( value, offset, length );
  }


  /** Decodes Ced from ASN.1 BER encodings */
  public void decode ( com.solnero.asn1j.runtime.Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength )
         throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
  {
  	// The length matchTag returns is passed as the implicit length, so the base class reads only
  	// content; the explicit argument is never read, so the tag is always required.
  	super.decode (buffer, false, matchTag(buffer, (short)64, (short)0, 37));
try
   {
    // Any other size, empty included, is rejected after the bytes are already held by this object.
    if (!(getLength () == 6))
      throw
        new com.solnero.asn1j.runtime.Asn1ConsVioException (messages[0], getLength ());
   }
 catch (com.solnero.asn1j.runtime.Asn1Exception ex)
   {
    throw ex;
}
  }


  public int encode (     com.solnero.asn1j.runtime.Asn1BerEncodeBuffer buffer, boolean explicit )
        throws com.solnero.asn1j.runtime.Asn1Exception
  {
    int encodedLength = 0;
try
   {
    // Checking before writing means a wrongly sized value adds nothing to the buffer.
    if (!(getLength () == 6))
      throw
        new com.solnero.asn1j.runtime.Asn1ConsVioException (messages[1], getLength ());
   }
 catch (com.solnero.asn1j.runtime.Asn1Exception ex)
   {
    throw ex;
}
    // The buffer fills from the end, so content goes in first and the header sized by
    // encodedLength is put in front of it.
    encodedLength += super.encode (buffer, false);
    encodedLength += buffer.encodeTagAndLength ((short)64, (short)0, 37, encodedLength);
    return encodedLength;
  }


  /** Removes the XOR mask from a message text */
  private static String unmask ( String masked )
  {
    // Each character is XORed with one of five values chosen by position modulo 5; index 7 gives 7
    // % 5 = 2, so mask 31.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0: mask = 62; break;
        case 1: mask = 54; break;
        case 2: mask = 31; break;
        case 3: mask = 23; break;
        default: mask = 36; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }


// ---- member data declarations
  private static final long serialVersionUID = 55;
  public static final com.solnero.asn1j.runtime.Asn1Tag TAG =
      new com.solnero.asn1j.runtime.Asn1Tag ((short)64, (short)0, 37);
  private static final String[] messages = new String [] {
    
    unmask(""),
    
    unmask("")
  };
}
// ---- end class declaration
