/*
 * Chat is a constructed value, tagged with class 64, form 32 and number 76, holding two octet
 * strings in a fixed order: algId under tag number 6, then discretionaryDO under application tag
 * 19, which must be exactly one byte. decode resets both fields, then reads each element in order
 * inside a context bounded by the outer length and checks each element's consumed size. encode
 * writes the elements in reverse because the buffer grows from the end. Both read
 * NonSelfDescCVCwithHeader.lenient on entry, and print writes any non-null elements.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.solnero.asn1j.runtime.Asn1OctetString;

/**
 * Class for Chat
 */

public class Chat extends com.solnero.asn1j.runtime.Asn1Type
{
  static
  {
    setKey(KeyConstants.KeyIdentifiers);
  }

  /** Constructor */
  public Chat ()
  {
  	init();
  }

  /**
   * These constructors set the fields directly and check nothing; the null and one-byte rules
   * apply only in encode.
   */
  public Chat(Asn1OctetString _algId, Asn1OctetString _discretionaryDO) {
    algId = _algId;
    discretionaryDO = _discretionaryDO;
  }

  public Chat(byte[] _algId, byte[] _discretionaryDO) {
    algId = new Asn1OctetString(_algId);
    discretionaryDO = new Asn1OctetString(_discretionaryDO);
  }

  /** Initialize Chat elements */
  public void init()
  {
    // decode calls this first, so an element not reached before a failure stays null instead of
    // keeping an earlier value.
    algId = null;
    discretionaryDO = null;
  }

  /** Decodes Chat from ASN.1 BER encodings */
  public void decode ( com.solnero.asn1j.runtime.Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength )
         throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
  {
    com.solnero.asn1j.runtime.Asn1BerDecodeContext container;
    int explicitLength;
    // Copied once, so a change to the flag during this call does not affect it.
    boolean lenient = NonSelfDescCVCwithHeader.lenient;

    // When explicit, the outer TAG is matched here and its length bounds the contents; otherwise
    // the caller has read the header and passes the length in.
    if ( explicit == true ) {
      try { explicitLength = matchTag(buffer, TAG); 
      } catch ( com.solnero.asn1j.runtime.Asn1Exception ex ) {
      throw ex;
    }
}    else
      explicitLength = implicitLength;

    init();
    container = new com.solnero.asn1j.runtime.Asn1BerDecodeContext (buffer, explicitLength);
    com.solnero.asn1j.runtime.IntHolder length = new com.solnero.asn1j.runtime.IntHolder ();
    if (container.matchElemTag ((short)0, (short)0, 6, length, true))
    {
      // Bytes consumed are compared with the declared length; a mismatch is an error unless the
      // length is indefinite.
      int savedPosition = buffer.getByteCount ();
      algId = new Asn1OctetString();
      algId.decode(buffer, false, length.value);
      int sizeOfElemLength = buffer.getByteCount () - savedPosition;
      try
      {
        if (sizeOfElemLength != length.value)
        {
          // -9999 marks an indefinite length
          if (length.value != -9999)
            throw new com.solnero.asn1j.runtime.Asn1InvalidLengthException ();
        }
      }
      catch (com.solnero.asn1j.runtime.Asn1Exception ex)
      {
        throw ex;
      }
    }
    else
    {
      // algId is required and must come first; any other leading tag ends decoding here.
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, messages[3]);
    }
    // while the flag is set, decoding stops after algId with the same error
    if (lenient)
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, messages[3]);
    if (container.matchElemTag ((short)64, (short)0, 19, length, true))
    {
      int savedPosition = buffer.getByteCount ();
      try
       {
        discretionaryDO = new Asn1OctetString();
        discretionaryDO.decode (buffer, false, length.value);
    // The size check runs after decoding, so the field already holds the wrong-sized value when
    // this throws.
    if (!(discretionaryDO.getLength () == 1))
      throw
        new com.solnero.asn1j.runtime.Asn1ConsVioException (messages[4], discretionaryDO.getLength ());
       }
     catch (com.solnero.asn1j.runtime.Asn1Exception ex)
       {
        throw ex;
    }
      int sizeOfElemLength = buffer.getByteCount () - savedPosition;
      try
      {
        if (sizeOfElemLength != length.value)
        {
          if (length.value != -9999)
            throw new com.solnero.asn1j.runtime.Asn1InvalidLengthException ();
        }
      }
      catch (com.solnero.asn1j.runtime.Asn1Exception ex)
      {
        throw ex;
      }
    }
    else
    {
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, messages[5]);
    }
    // Leftover bytes starting with either element tag mean a repeated or misplaced element; any
    // other leftover tag is not examined.
    if (!container.expired ())
    {
      com.solnero.asn1j.runtime.Asn1Tag tag = buffer.peekTag();
      if ( tag.equals ((short)0, (short)0, 6) || tag.equals ((short)64, (short)0, 19) )
      {
        throw new com.solnero.asn1j.runtime.Asn1SeqOrderException ();
      }
    }
    // if indefinite length, then now match EOC EOC
    if ( explicit == true && explicitLength == -9999 )
    {
      try { matchTag (buffer, com.solnero.asn1j.runtime.Asn1Tag.EOC); }
      catch ( com.solnero.asn1j.runtime.Asn1Exception ex ) { throw ex; }
    }
  }


  public int encode (     com.solnero.asn1j.runtime.Asn1BerEncodeBuffer buffer, boolean explicit )
        throws com.solnero.asn1j.runtime.Asn1Exception
  {
    int encodedLength = 0;
    int elemLength;
    boolean lenient = NonSelfDescCVCwithHeader.lenient;

    // Written first so it lands after algId in the output, because the buffer fills from the end.
    if (discretionaryDO == null)
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (messages[7]);
try
   {
      if (!(discretionaryDO.getLength () == 1))
        throw
          new com.solnero.asn1j.runtime.Asn1ConsVioException (messages[8], discretionaryDO.getLength ());
   }
 catch (com.solnero.asn1j.runtime.Asn1Exception ex)
   {
    throw ex;
}
    elemLength = discretionaryDO.encode(buffer,false);
    // Example: a 1-byte discretionaryDO gives 1 plus a 2-byte header (tag number below 31, length
    // below 128), so 3; a 3-byte algId then adds 3 + 2, for 8 before any outer tag.
    encodedLength += elemLength + buffer.encodeTagAndLength((short)64,(short)0,19,elemLength);
    // while the flag is set, encoding stops after discretionaryDO with the same error
    if (lenient)
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (messages[7]);
    // When this throws, the buffer already holds the discretionaryDO bytes.
    if (algId == null)
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (messages[6]);
    elemLength = algId.encode(buffer,false);
    encodedLength += elemLength + buffer.encodeTagAndLength((short)0,(short)0,6,elemLength);
    // Written only when explicit, matching decode, which reads the outer tag only when explicit.
    if ( explicit == true )
      encodedLength += buffer.encodeTagAndLength ( TAG, encodedLength );
    return (encodedLength);
  }


  /** Prints Chat contents to the specified output stream */
  public void print ( java.io.PrintStream ps, String elemName, int indentLevel )
  {
    // The name line is followed by each non-null element one level deeper, then a blank line at
    // the original indent.
    super.indent(ps, indentLevel);
    ps.println ( elemName + messages[2] );
    if ( algId != null ) {
      algId.print(ps, messages[1], indentLevel + 1);
    }
    if ( discretionaryDO != null ) {
      discretionaryDO.print(ps, messages[0], indentLevel + 1);
    }
    super.indent(ps, indentLevel);
    ps.println ("");
  }


  /** Removes the XOR mask from a message text */
  private static String unmask ( String masked )
  {
    // Same scheme as the other unmask methods with this class's five values; index 4 uses 53.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0: mask = 101; break;
        case 1: mask = 99; break;
        case 2: mask = 75; break;
        case 3: mask = 104; break;
        default: mask = 53; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }


// ---- member data declarations
  public Asn1OctetString algId;
  public Asn1OctetString discretionaryDO;

  private static final long serialVersionUID = 55;
  public static final com.solnero.asn1j.runtime.Asn1Tag TAG =
      new com.solnero.asn1j.runtime.Asn1Tag ((short)64, (short)32, 76);
  /**
   * Indices 0 to 2 serve print, 3 to 5 decode errors, and 6 to 8 encode errors.
   */
  private static final String[] messages = new String [] {
    
    unmask(""),
    
    unmask(""),
    
    unmask(""),
    
    unmask(""),
    
    unmask(""),
    
    unmask(""),
    
    unmask(""),
    
    unmask(""),
    
    unmask("")
  };
}// ---- end class declaration
