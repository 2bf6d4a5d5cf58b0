package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class EncryptedContentInfo
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  private static final String[] strings;
  
  public Asn1ObjectIdentifier contentType;
  public AlgorithmIdentifier contentEncryptionAlgorithm;
  public Asn1OctetString encryptedContent;

  static {
    strings = new String[] {
      decodeString("Ah+'OLs\u0011*ZG"),
      decodeString("Ah+'OLs\0=IP~5'CMi\u0004?MMu,'BO"),
      decodeString("Ah+'OLs\0=IP~5'CMi\u0004?MMu,'BO"),
      decodeString("\u0002|"),
      decodeString("Ah+'OLs\u0011*ZG"),
      decodeString("Gi&!SRs 7iMi16DV"),
      decodeString("Ah+'OLs\0=IP~5'CMi\u0004?MMu,'BO"),
      decodeString("Ah+'OLs\u0011*ZG")
    };
    setKey(RuntimeKey.key);
  }

  /** Decodes an XOR-masked string. */
  private static String decodeString(String s)
  {
    char[] cs = s.toCharArray();
    for (int k = 0; k < cs.length; k++) {
      int m = k % 5;
      cs[k] = (char) (cs[k] ^ (m == 0 ? 34 : m == 1 ? 7 : m == 2 ? 69 : m == 3 ? 83 : 42));
    }
    return new String(cs).intern();
  }
  
  public EncryptedContentInfo() {
    init();
  }

  
  /** Values with which to initialize the identifier. */
  public EncryptedContentInfo(Asn1ObjectIdentifier contentType, AlgorithmIdentifier contentEncryptionAlgorithm) {
    this.contentType = contentType;
    this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
  }
  /** 
   * Initialize just the object identifier. 
   * <pre>contentType(id): content OID</pre>
   */
  public EncryptedContentInfo(int[] anInt, AlgorithmIdentifier contentEncryptionAlgorithm) { 
    contentType = new Asn1ObjectIdentifier( anInt );
    this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
  }
  /** Values with which to initialize the identifier. */
  public EncryptedContentInfo(Asn1ObjectIdentifier contentType, AlgorithmIdentifier contentEncryptionAlgorithm, Asn1OctetString encryptedContent) {
    this.contentType = contentType;
    this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
    this.encryptedContent = encryptedContent;
  }
  /**
   * Initialize the object identifier and OctetString members.
   * <pre>contentType(id): content OID</pre>
   * <pre>encryptedContent: content</pre>
   */
  public EncryptedContentInfo(int[] anInt, AlgorithmIdentifier contentEncryptionAlgorithm, byte[] aBytes) {
    contentType = new Asn1ObjectIdentifier( anInt );
    this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
    encryptedContent = new Asn1OctetString( aBytes );
  }
  /** Override decode to handle optional data members. */
  public void decode(Asn1BerDecodeBuffer aBuf, boolean explicit, int implTag)
    throws Asn1Exception, IOException
  {
    int checkFlag = CMSVersion.checkFlag;
    Asn1BerDecodeContext subCtxt;
    IntHolder lenHolder = new IntHolder();

    if (explicit) { 
      /* Match universal tag and length in buffer                       */
      try { implTag = matchTag(aBuf, Asn1Tag.SEQUENCE); }
      catch (Asn1Exception ex) { throw ex; }
    }

    init();
    subCtxt = new Asn1BerDecodeContext(aBuf, implTag);

    if (subCtxt.matchElemTag((short)0x00, (short)0x00, 0x06, lenHolder, false))
    {
      contentType = new Asn1ObjectIdentifier();
      contentType.decode(aBuf, true, lenHolder.value);
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(aBuf, strings[7]);
    }
    else
    {
      throw new Asn1MissingRequiredException(aBuf, strings[7]);
    }
    if (subCtxt.matchElemTag((short)0x00, (short)0x20, 0x10, lenHolder, false))
    {
      contentEncryptionAlgorithm = new AlgorithmIdentifier();
      contentEncryptionAlgorithm.decode(aBuf, true, lenHolder.value);
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(aBuf, strings[6]);
    }
    else
    {
      throw new Asn1MissingRequiredException(aBuf, strings[6]);
    }
    if (subCtxt.matchElemTag((short)0x80, (short)0x00, 0x00, lenHolder, true))
    {
      encryptedContent = new Asn1OctetString();
      encryptedContent.decode(aBuf, false, lenHolder.value);
    }
    /* Check for second occurrance of the required sequence       */
    if (!subCtxt.expired() &&
      ((aBuf.peekTag().equals( (short)0x00, (short)0x00, 0x06 )   ||
      (aBuf.peekTag().equals( (short)0x00, (short)0x20, 0x10 )    ||
      (aBuf.peekTag().equals( (short)0x80, (short)0x00, 0x00 ))))   ))
      throw new Asn1SeqOrderException();
    if (explicit && (implTag == -9999))
      try { matchTag(aBuf, Asn1Tag.EOC); }
      catch (Asn1Exception ex) { throw ex; }
    return;
  }
  /** Override encode to handle optional values. */
  public int encode(Asn1BerEncodeBuffer aBuf, boolean explicit)
    throws Asn1Exception
  {
    int checkFlag = CMSVersion.checkFlag;
    int bytesEncoded = 0;
    if (encryptedContent != null)
    {
      bytesEncoded = encryptedContent.encode(aBuf, false);
      bytesEncoded += aBuf.encodeTagAndLength( (short)0x80, (short)0x00, 0x00, bytesEncoded );
    }
    if (contentEncryptionAlgorithm != null)
    {
      bytesEncoded += contentEncryptionAlgorithm.encode(aBuf, true);
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(strings[1]);
    }
    else
    {
      throw new Asn1MissingRequiredException(strings[1]);
    }
    if (contentType != null)
    {
      bytesEncoded += contentType.encode(aBuf, true);
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(strings[0]);
    }
    else
    {
      throw new Asn1MissingRequiredException(strings[0]);
    }

    if (explicit)
    {
      bytesEncoded += aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }
  /** Method to initialize all components to unused values. */
  public void init()
  {
    contentType = null;
    contentEncryptionAlgorithm = null;
    encryptedContent = null;
  }
  /** Method to print the data component tree. */
  public void print(PrintStream out, String varName, int depth)
  {
    try { indent(out, depth); out.println(varName + strings[3]);
      if (contentType != null) contentType.print( out, strings[4], depth+1 );
    }
    catch (Asn1MissingRequiredException ex) { throw ex; }
    try { if (contentEncryptionAlgorithm != null) contentEncryptionAlgorithm.print( out, strings[2], depth+1 );
    }
    catch (Asn1MissingRequiredException ex) { throw ex; }
    try { if (encryptedContent != null) encryptedContent.print( out, strings[5], depth+1 );
    }
    catch (Asn1MissingRequiredException ex) { throw ex; }
    indent(out, depth); out.println("}");
  }

}
