/*
 * Encodes and decodes a BER SEQUENCE of four fields: an enumerated digestedObjectType, an optional
 * OBJECT IDENTIFIER, an AlgorithmIdentifier and a BIT STRING digest. decode reads the fields in
 * order from the content bytes and rejects out-of-order repeats. encode writes them in reverse,
 * because the encode buffer fills back to front. print walks the non-null fields, drawing its text
 * from the shared labels table.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ObjectDigestInfo extends Asn1Type {

    private static final long serialVersionUID = 55;
    /**
     * Strings used for missing-field errors and for print output, unmasked once by decodeLabel
     * when the class loads and looked up only by index.
     */
    private static final String[] labels;
    
    static {
        labels = new String[]{decodeLabel("T\\]6mDtV4qB\\N;s"), 
          decodeLabel("_WP6}DqS4{CA"), 
          decodeLabel("T\\]6mDP^\u001C|ZPY'JIE_"), 
          decodeLabel("T\\]6mDP^\u001C|ZPY'JIE_"), 
          decodeLabel("_AR6l\u007FWP6}DaC#{yq"), 
          decodeLabel("\u0010N"), 
          decodeLabel("T\\]6mDtV4qB\\N;s"), 
          decodeLabel("_WP6}DqS4{CA"), 
          decodeLabel("_WP6}DqS4{CA"), 
          decodeLabel("T\\]6mDP^\u001C|ZPY'JIE_"), 
          decodeLabel("T\\]6mDtV4qB\\N;s")};
        setKey(AttrCertKeys.keyIdentifiers);
    }
  
  /**
   * Required: decode throws Asn1MissingRequiredException when it is absent and encode throws when
   * it is null.
   */
  public ObjectDigestInfo_digestedObjectType digestedObjectType = null;
  /**
   * Optional: decode leaves it null when the OID tag is absent, and encode skips it when null.
   */
  public Asn1ObjectIdentifier otherObjectTypeID;
  public AlgorithmIdentifier digestAlgorithm;
  public Asn1BitString objectDigest;

  /** Removes the XOR mask from an encoded label. */
  private static String decodeLabel (String encoded) {
    char[] chars = encoded.toCharArray();
    for (int j = 0; j < chars.length; j++) {
      // The mask cycles through five values by position, so index 6 gives pos 1 and is XORed with
      // 53.
      int pos = j % 5;
      chars[j] = (char) (chars[j] ^ (pos == 0 ? 48 : pos == 1 ? 53 : pos == 2 ? 58 : pos == 3 ? 83 : 30));
    }
    // Interning makes equal label texts share one String instance.
    return new String(chars).intern();
  }
  
  /** Creates a ObjectDigestInfo.  */
  public ObjectDigestInfo () {
    super ();
    init();
  }
  
  /** Creates a ObjectDigestInfo. */
  public ObjectDigestInfo (ObjectDigestInfo_digestedObjectType digestedObjectType, AlgorithmIdentifier digestAlgorithm, Asn1BitString objectDigest) {
    super ();
    this.digestedObjectType = digestedObjectType;
    this.digestAlgorithm = digestAlgorithm;
    this.objectDigest = objectDigest;
  }

  /** Creates a ObjectDigestInfo. */
  public ObjectDigestInfo (ObjectDigestInfo_digestedObjectType digestedObjectType, Asn1ObjectIdentifier otherObjectTypeID, AlgorithmIdentifier digestAlgorithm, Asn1BitString objectDigest) {
    super ();
    this.digestedObjectType = digestedObjectType;
    this.otherObjectTypeID = otherObjectTypeID;
    this.digestAlgorithm = digestAlgorithm;
    this.objectDigest = objectDigest;
  }

  /** Creates a ObjectDigestInfo. */
  public ObjectDigestInfo (ObjectDigestInfo_digestedObjectType digestedObjectType, int[] otherObjectTypeID, AlgorithmIdentifier digestAlgorithm, Asn1BitString objectDigest) {
    super ();
    this.digestedObjectType = digestedObjectType;
    // Builds the OID object from its arc array, so callers need not wrap the arcs themselves.
    this.otherObjectTypeID = new Asn1ObjectIdentifier (otherObjectTypeID);
    this.digestAlgorithm = digestAlgorithm;
    this.objectDigest = objectDigest;
  }

  @Override
  public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException
  {
    int implLen;
    int enumValue;

    if (explicit) {
      // When explicit, the SEQUENCE tag is consumed here and its length read; otherwise the caller
      // has already consumed the tag and passes the content length.
      implLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    else
      implLen = implicitLen;
    // Clearing the fields first keeps an earlier decode's otherObjectTypeID from surviving when
    // the new input omits it.
    this.init();

    // The context limits element matching to the implLen content bytes of this SEQUENCE.
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext (buf, implLen);
    IntHolder holder = new IntHolder();
    boolean matched = false;

    // Universal primitive tag 10 is ENUMERATED; on a match holder.value receives the element
    // length.
    matched = context.matchElemTag ((short)0, (short)0, 10, holder, false);
    if (matched) {
    enumValue = buf.decodeEnumValue (ObjectDigestInfo_digestedObjectType.TAG, true, holder.value);
    // valueOf accepts only 0, 1 and 2 and throws Asn1InvalidEnumException for any other decoded
    // number.
    digestedObjectType = ObjectDigestInfo_digestedObjectType.valueOf(enumValue);
    }
    else
    throw new Asn1MissingRequiredException (buf, labels[9]);

    matched = context.matchElemTag ((short)0, (short)0, 6, holder, false);
    if (matched) {
    otherObjectTypeID = new Asn1ObjectIdentifier ();
    otherObjectTypeID.decode (buf, true, holder.value);
    }

    // The flag 32 marks a constructed element, and tag 16 is the SEQUENCE form of
    // AlgorithmIdentifier.
    matched = context.matchElemTag ((short)0, (short)32, 16, holder, false);
    if (matched) {
    digestAlgorithm = new AlgorithmIdentifier ();
    digestAlgorithm.decode (buf, true, holder.value);
    }
    else
    throw new Asn1MissingRequiredException (buf, labels[10]);

    // Universal tag 3 is BIT STRING.
    matched = context.matchElemTag ((short)0, (short)0, 3, holder, false);
    if (matched) {
    objectDigest = new Asn1BitString ();
    objectDigest.decode (buf, true, holder.value);
    }
    else
    throw new Asn1MissingRequiredException (buf, labels[8]);

    // If content bytes remain and the next tag repeats one of the four field tags, the field
    // arrived out of order or twice, so an exception is thrown; any other remaining tag is left
    // unread.
    if (!context.expired()) {
        Asn1Tag nextTag = buf.peekTag();
        if 
        (nextTag.equals ((short)0, (short)0, 10))
        throw new Asn1SeqOrderException();
        if 
        (nextTag.equals ((short)0, (short)0, 6))
        throw new Asn1SeqOrderException();
        if 
        (nextTag.equals ((short)0, (short)32, 16))
        throw new Asn1SeqOrderException();
        if 
        (nextTag.equals ((short)0, (short)0, 3))
        throw new Asn1SeqOrderException();
    }
  }

  @Override
  public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception
  {
    int bytesEncoded = 0;

    // The digest is written first because bytes are prepended, so it ends up as the last field in
    // the output.
    Asn1BitString digestValue = objectDigest;
    if (digestValue == null)
    throw new Asn1MissingRequiredException (labels[1]);
    bytesEncoded += digestValue.encode (buf, true);

    AlgorithmIdentifier algorithmValue = digestAlgorithm;
    if (algorithmValue == null)
    throw new Asn1MissingRequiredException (labels[0]);
    bytesEncoded += algorithmValue.encode (buf, true);

    Asn1ObjectIdentifier otherTypeValue = otherObjectTypeID;
    if (otherTypeValue != null) {
    bytesEncoded += otherTypeValue.encode (buf, true);
    }

    ObjectDigestInfo_digestedObjectType typeValue = digestedObjectType;
    if (typeValue == null)
    throw new Asn1MissingRequiredException (labels[2]);
    bytesEncoded += typeValue.encode (buf, true);

    // The SEQUENCE header wraps all the content bytes: with 40 content bytes a one-byte tag and a
    // one-byte length are added, and 42 is returned.
    if (explicit) {
      bytesEncoded += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }

  /** Initialize all data members.
   */
  public void init() {

    digestedObjectType = null;
    otherObjectTypeID = null;
    digestAlgorithm = null;
    objectDigest = null;

  }

  /** Print an ASCII version of the ASN.1 value.
   * @param out      The stream to write the ASCII text to.
   * @param varName  A variable name to print at the start of the ASCII
   *                 text.
   * @param indent   The number of indentations to print before the variable
   *                 text.
   */
  @Override
  public void print (PrintStream out, String varName, int indent)
  {
    // The header line is printed at the caller's indent, each non-null field one level deeper, and
    // the closing brace back at the original indent.
    indent (out, indent); out.println (varName + labels[5]);
    if (digestedObjectType != null) {
    digestedObjectType.print (out, labels[3], indent + 1);
    }

    if (otherObjectTypeID != null) otherObjectTypeID.print (out, labels[4], indent + 1);

    if (digestAlgorithm != null) digestAlgorithm.print (out, labels[6], indent + 1);

    if (objectDigest != null) objectDigest.print (out, labels[7], indent + 1);

    indent (out, indent); out.println ("}");
  }
}
