/*
 * Represents a choice among three ways of naming an encryption key: issuer and serial number, a
 * recipient key identifier, or a subject alternative key identifier octet string, each carried
 * under its own context-specific tag. decode reads the tag to pick the alternative and stores it
 * with setElement, encode writes the stored element according to choiceID, and print labels the
 * element through getElemName. The set_ methods store an element together with its matching choice
 * constant.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * The ASN.1 CHOICE type SMIMEEncryptionKeyPreference.
 */

public class SMIMEEncryptionKeyPreference extends Asn1Choice
{
  private static final long serialVersionUID = 55L;
  private static final java.lang.String messages[];

  /**
   * Choice identifiers held in choiceID; decode sets the one whose tag it finds, and encode and
   * getElemName switch on them.
   */
  public static final byte _ISSUERANDSERIALNUMBER = 1;

  public static final byte _RECEIPENTKEYID = 2;

  public static final byte _SUBJECTALTKEYIDENTIFIER = 3;

  public  SMIMEEncryptionKeyPreference () {
    super ();
  }

  public  SMIMEEncryptionKeyPreference (final byte elemVal, 
                                          final Asn1Type elemObj)
  {
    setElement (elemVal, elemObj);
  }

  public void decode (Asn1BerDecodeBuffer buffer,
    boolean explicit, int implicitLen)
    throws Asn1Exception, IOException
  {
    int controlFlag = CMSVersion.controlFlag;
    Asn1Tag tag = null;
    int decode_len = 0;
    int totalDecodeLen = 0;

    tag = new Asn1Tag ();
    buffer.mark (8);
    // A CHOICE has no header of its own, so the first tag and length read here belong to the
    // chosen alternative and decide which type follows.
    decode_len = buffer.decodeTagAndLength (tag);
    // The byte count after the header is the starting point for checking how many content bytes
    // the alternative consumed.
    totalDecodeLen = buffer.getByteCount ();

     // Context-specific constructed [0] selects IssuerAndSerialNumber, decoded implicitly with the
     // length just read.
     if (tag.equals ((short)128, (short)32, 0))
    {
      IssuerAndSerialNumber issuerAndSerialNumber_elem = new IssuerAndSerialNumber ();
      issuerAndSerialNumber_elem.decode (buffer, false,  decode_len);
      setElement 
        (_ISSUERANDSERIALNUMBER,
         issuerAndSerialNumber_elem);
      // Indefinite length (-9999) leaves an end-of-contents marker after the contents, which is
      // matched here; the primitive [2] branch cannot use that form under BER.
      if (decode_len == -9999)
        matchTag (buffer, Asn1Tag.EOC);
    }
    else if (tag.equals ((short)128, (short)32, 1))
    {
      RecipientKeyIdentifier recipientKeyIdentifier_elem = new RecipientKeyIdentifier ();
      recipientKeyIdentifier_elem.decode (buffer, false,  decode_len);
      setElement 
        (_RECEIPENTKEYID,
         recipientKeyIdentifier_elem);
      if (decode_len == -9999)
        matchTag (buffer, Asn1Tag.EOC);
    }
    else if (tag.equals ((short)128, (short)0, 2))
    {
      // Context-specific primitive [2] carries the octet string contents directly under the tag.
      Asn1OctetString subjectAltKeyIdentifier_elem = new Asn1OctetString ();
      subjectAltKeyIdentifier_elem.decode (buffer, false,  decode_len);
      setElement 
        (_SUBJECTALTKEYIDENTIFIER,
         subjectAltKeyIdentifier_elem);
    }
    else
    {
      // Any other tag is not one of the three alternatives.
      throw new Asn1InvalidChoiceOptionException (buffer, tag);
    }

    if (controlFlag != 0)
      throw new Asn1InvalidChoiceOptionException (buffer, tag);

    // For definite lengths the alternative must use exactly the announced length; for example, a
    // [2] header of length 20 followed by a decode consuming 20 bytes returns, while one consuming
    // 18 throws Asn1InvalidLengthException.
    int consumed = buffer.getByteCount () - totalDecodeLen;
    if (decode_len == -9999 || 
        decode_len == consumed)
    {
      return;
    }
    else
    {
      throw new Asn1InvalidLengthException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buffer,
    boolean explicit_val)
    throws Asn1Exception
  {
    int controlFlag = CMSVersion.controlFlag;
    int msgLength = 0;
    int new_length = 0;

    // Each alternative writes its contents first and then its context tag and length sized by
    // those contents, matching the back-to-front order of the buffer; [0] and [1] are marked
    // constructed and [2] primitive.
    switch (choiceID)
    {
      case _ISSUERANDSERIALNUMBER:
        // The element is cast to the type that matches choiceID, so an element of another type
        // given to the two-argument constructor makes this cast throw ClassCastException.
        new_length += ((IssuerAndSerialNumber)getElement ()).encode 
          (buffer, false);
        new_length += buffer.encodeTagAndLength
          ((short)128, (short)32, 0, new_length);
        msgLength += new_length;

        if (controlFlag == 0)
          break;
        // falls through
      case _RECEIPENTKEYID:
        new_length += ((RecipientKeyIdentifier)getElement ()).encode 
          (buffer, false);
        new_length += buffer.encodeTagAndLength
          ((short)128, (short)32, 1, new_length);
        msgLength += new_length;

        if (controlFlag == 0)
          break;
        // falls through
      case _SUBJECTALTKEYIDENTIFIER:
        new_length += ((Asn1OctetString)getElement ()).encode 
          (buffer, false);
        new_length += buffer.encodeTagAndLength
          ((short)128, (short)0, 2, new_length);
        msgLength += new_length;

        if (controlFlag == 0)
          break;
        // falls through
      default:
        // A choiceID outside the three constants has no tag or type to encode with.
        throw new Asn1InvalidChoiceOptionException ();
    }
    return msgLength;
  }


  /**
   * Maps the current choice to its print label; the default label covers a choiceID that is none
   * of the three.
   */
  public java.lang.String getElemName ()
{
    switch (choiceID)
    {
      case _ISSUERANDSERIALNUMBER:
        return messages[1];
      case _RECEIPENTKEYID:
        return messages[3];
      case _SUBJECTALTKEYIDENTIFIER:
        return messages[0];
      default:
            return messages[2];
    }
  }

  /**
   * When no element is set only the header line and the closing line are printed.
   */
  public void print 
    (PrintStream ps, java.lang.String varName, int level)
  {
    indent (ps, level);
    ps.println (varName + messages[4]);

    if (element != null)
    {
      element.print (ps, getElemName (), level+1);
    }
    indent (ps, level);
    ps.println ("");
  }

  /**
   * Each setter stores the value with its matching constant, so encode later casts it to the right
   * type.
   */
  public void set_issuerAndSerialNumber (IssuerAndSerialNumber val)
  {
    setElement (_ISSUERANDSERIALNUMBER, val);
  }

  public void set_receipentKeyId (RecipientKeyIdentifier val)
  {
    setElement (_RECEIPENTKEYID, val);
  }

  public void set_subjectAltKeyIdentifier (Asn1OctetString val)
  {
    setElement (_SUBJECTALTKEYIDENTIFIER, val);
  }

  static {
    // XOR-decodes the obfuscated message strings
    String[] encoded = { "", "", "", "", "" };
    // Same scheme as in SMIMECapability, each character XORed with a five-value mask cycled by
    // position, but with this class's own mask values.
    String[] decoded = new String[5];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray ();
      int pos = 0;
      do
      {
        int mask;
        switch (pos % 5)
        {
          case 0:
            mask = 38;
            break;
          case 1:
            mask = 55;
            break;
          case 2:
            mask = 22;
            break;
          case 3:
            mask = 58;
            break;
          default:
            mask = 42;
        }
        chars[pos] = (char) (chars[pos] ^ mask);
        pos++;
      } while (pos < chars.length);
      decoded[n] = new String (chars).intern ();
    }
    messages = decoded;
    setKey (CodecKeys.KeyIdentifiers);
  }
}
