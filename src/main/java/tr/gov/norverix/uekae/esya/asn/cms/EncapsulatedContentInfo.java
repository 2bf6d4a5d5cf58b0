package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EncapsulatedContentInfo
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  private static final String[] strings;
  
  public Asn1ObjectIdentifier eContentType;
  public Asn1OctetString eContent;

  static {
    strings = new String[] {
      decodeString("]\u0002r7\\]/i"),
      decodeString("]\u0002r7\\]/i\rQH$"),
      decodeString("\u0018:"),
      decodeString("]\u0002r7\\]/i\rQH$"),
      decodeString("]\u0002r7\\]/i\rQH$")
    };
    setKey(RuntimeKey.key);
  }

  /** Decodes an XOR-masked string. */
  private static String decodeString(String s)
  {
    char[] cs = s.toCharArray();
    for (int k = 0; k < cs.length; k++) {
      int m = k % 5;
      cs[k] = (char) (cs[k] ^ (m == 0 ? 56 : m == 1 ? 65 : m == 2 ? 29 : m == 3 ? 89 : 40));
    }
    return new String(cs).intern();
  }
  
  public EncapsulatedContentInfo() {
    init();
  }

  
  /** Values with which to initialize the identifier. */
  public EncapsulatedContentInfo(Asn1ObjectIdentifier eContentType) {
    this.eContentType = eContentType;
  }
  /** 
   * Initialize just the object identifier. 
   * <pre>eContentType(id): content OID</pre>
   */
  public EncapsulatedContentInfo(int[] anInt) { 
    eContentType = new Asn1ObjectIdentifier( anInt );
  }
  /** Values with which to initialize the identifier. */
  public EncapsulatedContentInfo(Asn1ObjectIdentifier eContentType, Asn1OctetString eContent) {
    this.eContentType = eContentType;
    this.eContent = eContent;
  }
  /**
   * Initialize the object identifier and OctetString members.
   * <pre>eContentType(id): content OID</pre>
   * <pre>eContent: content</pre>
   */
  public EncapsulatedContentInfo(int[] anInt, byte[] aBytes) {
    eContentType = new Asn1ObjectIdentifier( anInt );
    eContent = new Asn1OctetString( aBytes );
  }
  /** Override decode to handle optional data members. */
  public void decode(Asn1BerDecodeBuffer aBuf, boolean explicit, int implTag)
       throws Asn1Exception, IOException
  {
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
      eContentType = new Asn1ObjectIdentifier();
      eContentType.decode(aBuf, true, lenHolder.value);
      if (CMSVersion.checkFlag != 0)
        throw new Asn1MissingRequiredException(aBuf, strings[3]);
    }
    else
    {
      throw new Asn1MissingRequiredException(aBuf, strings[3]);
    }
    if (subCtxt.matchElemTag((short)0x80, (short)0x20, 0x00, lenHolder, true))
    {
      int encLen = aBuf.getByteCount();
      eContent = new Asn1OctetString();
      eContent.decode(aBuf, true, lenHolder.value);
      encLen = aBuf.getByteCount() - encLen;
      if ((encLen != lenHolder.value) && (lenHolder.value != -9999))
        throw new Asn1InvalidLengthException();

      if (lenHolder.value == -9999)
        try { matchTag(aBuf, Asn1Tag.EOC); }
        catch (Asn1Exception ex) { throw ex; }
    }
    /* Check for second occurrance of the required sequence       */
    if (!subCtxt.expired() &&
      ((aBuf.peekTag().equals( (short)0x00, (short)0x00, 0x06 )   ||
      (aBuf.peekTag().equals( (short)0x80, (short)0x20, 0x00 )))   ))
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
    int bytesEncoded = 0;
    if (eContent != null)
    {
      int explicitlen = eContent.encode(aBuf, true);
      bytesEncoded = explicitlen + aBuf.encodeTagAndLength( (short)0x80, (short)0x20, 0x00, explicitlen );
    }
    if (eContentType != null)
    {
      bytesEncoded += eContentType.encode(aBuf, true);
      if (CMSVersion.checkFlag != 0)
        throw new Asn1MissingRequiredException(strings[4]);
    }
    else
    {
      throw new Asn1MissingRequiredException(strings[4]);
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
    eContentType = null;
    eContent = null;
  }
  /** Method to print the data component tree. */
  public void print(PrintStream out, String varName, int depth)
  {
    try { indent(out, depth); out.println(varName + strings[2]);
      if (eContentType != null) eContentType.print( out, strings[1], depth+1 );
    }
    catch (Asn1MissingRequiredException ex) { throw ex; }
    try { if (eContent != null) eContent.print( out, strings[0], depth+1 );
    }
    catch (Asn1MissingRequiredException ex) { throw ex; }
    indent(out, depth); out.println("}");
  }

}
