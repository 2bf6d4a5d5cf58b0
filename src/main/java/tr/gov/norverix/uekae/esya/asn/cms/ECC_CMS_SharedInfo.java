/*
 * Represents a three-field ASN.1 SEQUENCE: a required AlgorithmIdentifier, an optional octet
 * string under context tag [0] and a required octet string under context tag [2]. decode clears
 * the fields with init, then reads them in that order through an Asn1BerDecodeContext bounded by
 * the sequence length. It rejects a missing required field or a field that reappears after the
 * last one. encode writes the fields in reverse order, since each header is written after its
 * content, and adds the SEQUENCE header when explicit is set.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ECC_CMS_SharedInfo extends Asn1Type
{

  /**
   * Required; decode throws Asn1MissingRequiredException when the first element is not a universal
   * constructed SEQUENCE, and encode throws when this is null.
   */
  public AlgorithmIdentifier keyInfo;

  /**
   * Optional; when null, encode omits the [0] element, and decode leaves it null when the element
   * is absent.
   */
  public Asn1OctetString entityUInfo;

  /**
   * Required; carried inside an explicit [2] wrapper around a full OCTET STRING encoding.
   */
  public Asn1OctetString suppPubInfo;
  private static final long serialVersionUID = 55L;
  
  public ECC_CMS_SharedInfo()
  {
    init();
  }
  
  /**
   * Leaves entityUInfo null, so the encoding omits the optional [0] element.
   */
  public ECC_CMS_SharedInfo(AlgorithmIdentifier keyInfo, byte[] suppPubInfo)
  {
	this.keyInfo = keyInfo;
	this.suppPubInfo = new Asn1OctetString(suppPubInfo);	
  }

  public ECC_CMS_SharedInfo(AlgorithmIdentifier keyInfo, Asn1OctetString suppPubInfo)
  {
	this.keyInfo = keyInfo;
	this.suppPubInfo = suppPubInfo;
  }

  public ECC_CMS_SharedInfo(AlgorithmIdentifier keyInfo, byte[] entityUInfo, byte[] suppPubInfo)
  {
	this.keyInfo = keyInfo;
	this.entityUInfo = new Asn1OctetString(entityUInfo);
	this.suppPubInfo = new Asn1OctetString(suppPubInfo);
  }

  public ECC_CMS_SharedInfo(AlgorithmIdentifier keyInfo, Asn1OctetString entityUInfo, Asn1OctetString suppPubInfo)
  {
	this.keyInfo = keyInfo;
	this.entityUInfo = entityUInfo;
	this.suppPubInfo = suppPubInfo;
  }
  
  public void decode(Asn1BerDecodeBuffer b, boolean explicit,int len)
    throws Asn1Exception, IOException
  {

    // With explicit set, the outer SEQUENCE tag is read here and its length replaces len;
    // otherwise the caller has already consumed the header and passes its length in.
    if (explicit)
    {
      len = matchTag(b, Asn1Tag.SEQUENCE);

    }

    // Clears fields left from an earlier decode so an absent optional [0] ends up null rather than
    // stale.
    init();

    Asn1BerDecodeContext con = new Asn1BerDecodeContext(b, len);

    IntHolder lenHolder = new IntHolder();

    // Class 0, form 32 and number 16 is the universal constructed SEQUENCE tag that begins an
    // AlgorithmIdentifier.
    if (con.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
    {
      keyInfo = new AlgorithmIdentifier();
      keyInfo.decode(b, true, lenHolder.value);

    }
    else
      throw new Asn1MissingRequiredException(b, ECC_CMS_SharedInfo.errorMessages[2]);

    // Class 128 with form 32 is a constructed context-specific tag; [0] wraps the OCTET STRING,
    // which is decoded with explicit true so its own tag is read too.
    if (con.matchElemTag((short) 128, (short) 32, 0, lenHolder, true))
    {
      int bytesDecoded = b.getByteCount();
      entityUInfo = new Asn1OctetString();
      entityUInfo.decode(b, true, lenHolder.value);

      // Bytes consumed by the inner OCTET STRING must equal the wrapper's length; a wrapper of
      // length 6 holding tag, length and 4 content octets gives a count of 6.
      int mustReadSize = b.getByteCount() - bytesDecoded;
      // -9999 marks an indefinite length
      if ((mustReadSize != lenHolder.value) && (lenHolder.value != -9999))
        throw new Asn1InvalidLengthException();

    }

    // Same length check as for [0], but here an absent element is an error.
    if (con.matchElemTag((short) 128, (short) 32, 2, lenHolder, true))
    {
      int bytesDecoded = b.getByteCount();
      suppPubInfo = new Asn1OctetString();
      suppPubInfo.decode(b, true, lenHolder.value);

      int mustReadSize = b.getByteCount() - bytesDecoded;
      if ((mustReadSize != lenHolder.value) && (lenHolder.value != -9999))
        throw new Asn1InvalidLengthException();

    }
    else
      throw new Asn1MissingRequiredException(b, ECC_CMS_SharedInfo.errorMessages[3]);

    // Checks leftover bytes inside the sequence: a tag equal to one of the three fields means a
    // repeated or out-of-order element and raises Asn1SeqOrderException, while other leftover tags
    // raise nothing here.
    if (!con.expired()){

	    Asn1Tag _tmpTag = b.peekTag();
	    if ((_tmpTag.equals((short) 0, (short) 32, 16)) || (_tmpTag.equals((short) 128, (short) 32, 0)) || (_tmpTag.equals((short) 128, (short) 32, 2)))
	      throw new Asn1SeqOrderException();

    }
  }

  /**
   * Encodes the last field first because each tag and length is written after the content it
   * measures; a 4-octet suppPubInfo gives 6 bytes of OCTET STRING plus a 2-byte [2] header, adding
   * 8 to size.
   */
  public int encode(Asn1BerEncodeBuffer b, boolean explicit)
    throws Asn1Exception
  {
    int size = 0;

    if (suppPubInfo != null){

	    int _suppPubInfoSize = suppPubInfo.encode(b, true);
	    int _suppPubInfoLenSize = b.encodeTagAndLength((short) 128, (short) 32, 2, _suppPubInfoSize);
	    size += _suppPubInfoSize + _suppPubInfoLenSize;

    }
    else{

    throw new Asn1MissingRequiredException(ECC_CMS_SharedInfo.errorMessages[0]);

    }

    if (entityUInfo != null){

	    int _entityUInfoSize = entityUInfo.encode(b, true);
	    int _entityUInfoLenSize = b.encodeTagAndLength((short) 128, (short) 32, 0, _entityUInfoSize);
	    size += _entityUInfoSize + _entityUInfoLenSize;

    }

    // keyInfo is encoded with its own SEQUENCE header and needs no extra wrapper, unlike the two
    // context-tagged octet strings.
    if (keyInfo != null){

	    int _keyInfoSize = keyInfo.encode(b, true);
	    size += _keyInfoSize;

    }
    else{

    throw new Asn1MissingRequiredException(ECC_CMS_SharedInfo.errorMessages[1]);

    }

    // Adds the outer SEQUENCE tag and length around the total of all fields; with explicit false
    // the caller must supply the header.
    if (explicit)
    {
      size += b.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
    }

    return size;
  }

  /**
   * Called by the no-argument constructor and at the start of every decode.
   */
  public void init()
  {
	 keyInfo = null; 
	 entityUInfo = null;
	 suppPubInfo = null; 
  }

  public void print(PrintStream ps, String varName, int indent)
  {
    indent(ps, indent);
    // Entry 6 is the heading suffix; entries 5, 4 and 7 label the fields, and null fields are
    // skipped.
    ps.println(varName + ECC_CMS_SharedInfo.errorMessages[6]);

    if (keyInfo != null){
      keyInfo.print(ps, ECC_CMS_SharedInfo.errorMessages[5], indent + 1);
    }

    if (entityUInfo != null){
      entityUInfo.print(ps, ECC_CMS_SharedInfo.errorMessages[4], indent + 1);
    }

    if (suppPubInfo != null){
      suppPubInfo.print(ps, ECC_CMS_SharedInfo.errorMessages[7], indent + 1);
    }

    indent(ps, indent);
    ps.println("");
  }

  static
  {
    // Indexes 0 and 1 name the missing fields for encode, 2 and 3 those for decode, and 4 to 7 are
    // print labels, so the order must stay fixed.
    errorMessages = new String[] { decodeMessage(""), decodeMessage(""), decodeMessage(""), decodeMessage(""),
        decodeMessage(""), decodeMessage(""), decodeMessage(""), decodeMessage("") };
    setKey(KeyProvider.key);
  }

  // Restores an obfuscated message string by XOR with a repeating 5-value pattern.
  private static String decodeMessage(String encoded)
  {
    // Uses a mask pattern different from the one in DisplayText, so the two helpers are not
    // interchangeable.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
      case 0:
        mask = 24;
        break;
      case 1:
        mask = 121;
        break;
      case 2:
        mask = 51;
        break;
      case 3:
        mask = 83;
        break;
      default:
        mask = 48;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

	private static final String[] errorMessages;

}
