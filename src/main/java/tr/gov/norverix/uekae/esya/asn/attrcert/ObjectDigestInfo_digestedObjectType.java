package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ObjectDigestInfo_digestedObjectType extends Asn1Enumerated {

    private static final long serialVersionUID = 55;
    private static final String[] enumNames;
    public static final int _PUBLICKEY = 0;
    public static final int _PUBLICKEYCERT = 1;
    public static final int _OTHEROBJECTTYPES = 2;
    protected static final ObjectDigestInfo_digestedObjectType _publicKey;
    protected static final ObjectDigestInfo_digestedObjectType _publicKeyCert;
    protected static final ObjectDigestInfo_digestedObjectType _otherObjectTypes;
    public static final Decoder DECODER;
    
    static {
        enumNames = new String[]{decodeName("P\r&Q8p\u001B$Q)K-7D/L"), 
          decodeName("j7\nq\fv7\u000Bp"), 
          decodeName("O\f,X#\\2+M"), 
          decodeName("O\f,X#\\2+M\tZ\u000B:"), 
          decodeName("\u001FDn")};
        setKey(AttrCertKeys.keyIdentifiers);
        _publicKey = new ObjectDigestInfo_digestedObjectType(0);
        _publicKeyCert = new ObjectDigestInfo_digestedObjectType(1);
        _otherObjectTypes = new ObjectDigestInfo_digestedObjectType(2);
        DECODER = new Decoder();
    }

  /** Removes the XOR mask from an encoded name. */
  private static String decodeName (String encoded) {
    char[] chars = encoded.toCharArray();
    for (int j = 0; j < chars.length; j++) {
      int pos = j % 5;
      chars[j] = (char) (chars[j] ^ (pos == 0 ? 63 : pos == 1 ? 121 : pos == 2 ? 78 : pos == 3 ? 52 : 74));
    }
    return new String(chars).intern();
  }
  
  /** Decodes instances of this enumerated type.
    */
  public static class Decoder implements Asn1BerDecoder {
    @Override
    public Asn1Type decode (Asn1BerDecodeBuffer buf, boolean explicit,
                            int implicitLen)
      throws Asn1Exception, IOException
    {
      return valueOf (buf.decodeEnumValue (explicit, implicitLen));
    }
  }

  /** Creates a ObjectDigestInfo_digestedObjectType. */
  protected ObjectDigestInfo_digestedObjectType (int value) { super (value); }
  public static ObjectDigestInfo_digestedObjectType otherObjectTypes () {
    return _otherObjectTypes;
  }
  public static ObjectDigestInfo_digestedObjectType publicKey () {
    return _publicKey;
  }
  public static ObjectDigestInfo_digestedObjectType publicKeyCert () {
    return _publicKeyCert;
  }

  /*
   * Returns the constant for the given value; values outside the enumeration
   * cause an Asn1InvalidEnumException.
   */
  public static ObjectDigestInfo_digestedObjectType valueOf (int value)
    throws Asn1InvalidEnumException {
    switch (value) {
    case 0: return publicKey ();
    case 1: return publicKeyCert ();
    case 2: return otherObjectTypes ();
    default: throw new Asn1InvalidEnumException (value);
    }
  }

  /**
    * Encodes the value for this enumerated type into the given encode buffer.
    * <p>
    * If this value is not one of the enumerated values then an
    * Asn1InvalidEnumException is thrown.
    * @param buf encode buffer to encode value into
    * @param explicit true if this is explicitly encoded (tagged) value
    * @return encoded length
    */
  @Override
  public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception {
    switch (value) {
    case 0 :
    case 1 :
    case 2 :
      // valid values - ignore them
      break;
    default:
      throw new Asn1InvalidEnumException (value);
    }
    return super.encode (buf, explicit);
  }

  /** Print an ASCII version of the ASN.1 value.
   * @param out      The stream to write the ASCII text to.
   * @param varName  A variable name to print at the start of the ASCII
   *                 text.
   * @param indent   The number of indentations to print before the variable
   *                 text.
   */
  @Override
  public void print (PrintStream out, String varName, int indent) {
    indent (out, indent);
    out.println (varName + enumNames[4] + toString ());
  }

  /** 
   * Returns the named value for this enumerated type.
   * @return name of this enumerated value
   */
  @Override
  public String toString() {
    switch (value) {
    case 0 : return enumNames[2];
    case 1 : return enumNames[3];
    case 2 : return enumNames[0];
    default: return enumNames[1];
    }
  }
}
