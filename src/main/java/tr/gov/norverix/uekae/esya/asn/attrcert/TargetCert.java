/*
 * Models the TargetCert SEQUENCE: a required IssuerSerial followed by an optional GeneralName and
 * an optional ObjectDigestInfo, held in public fields. decode clears the fields, reads the
 * elements in declared order within the sequence length, and rejects a SEQUENCE element left over
 * at the end. encode writes the fields last first and adds the SEQUENCE header when explicit is
 * set. Names for printing and for missing-field errors come from a six-entry table built in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/*
   TargetCert ::= SEQUENCE {
            targetCertificate IssuerSerial,
            targetName GeneralName OPTIONAL,
            certDigestInfo ObjectDigestInfo OPTIONAL
    }
*/

public class TargetCert extends Asn1Type
{
  private static final long serialVersionUID = 55;

  /**
   * Required: both decode and encode throw Asn1MissingRequiredException when it is absent.
   */
  public IssuerSerial targetCertificate;
  public GeneralName targetName;
  public ObjectDigestInfo certDigestInfo;
    
  /**
   * print reads slots 0 to 3; the missing-field errors use slot 4 in encode and slot 5 in decode.
   */
  private static final String[] fieldNames;
  static { String[] s = new String[6];
  String temp = "";
  int i = -1, j = 0;

  // Same fill order as in Target: the default branch fills slot 0, cases 0 to 3 fill slots 1 to 4,
  // and case 4 fills slot 5 and ends the loop.
  while (true) {
  char[] a = temp.toCharArray();
  int size = a.length;
  int k = 0;

  // each character is XORed with a five-character repeating key
  do {
  a[k] = (char)(a[k] ^ (k % 5 != 0 ? k % 5 != 1 ? k % 5 != 2 ? k % 5 != 3 ? '|' : 'I' : '\003' : '\004' : '_'));
  k++;
  } while (k < size);

  String val = new String(a).intern();
  switch (i) {
  case 0: s[j] = val; temp = ""; i = 1; j = 2; continue;
  case 1: s[j] = val; temp = ""; i = 2; j = 3; continue;
  case 2: s[j] = val; temp = ""; i = 3; j = 4; continue;
  case 3: s[j] = val; temp = ""; i = 4; j = 5; continue;
  case 4: s[j] = val; break;
  default: s[j] = val; temp = ""; i = 0; j = 1; continue;
  }

  break;
  }
  fieldNames = s;
  setKey(AttrCertKeys.KeyIdentifiers);
  }

  /**
   * Only this constructor calls init; the others leave any field they do not set at Java's default
   * of null.
   */
  public TargetCert() { init(); }

  public TargetCert(IssuerSerial targetCertificate)
  {
    this.targetCertificate = targetCertificate;
  }

  public TargetCert(IssuerSerial targetCertificate,GeneralName targetName,
      ObjectDigestInfo certDigestInfo)
  {
    this.targetCertificate = targetCertificate;
    this.targetName = targetName;
    this.certDigestInfo = certDigestInfo;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer decodeBuf, boolean explicit,
      int explicitDefiniteLength)
  throws Asn1Exception, IOException
  {
    // Without an outer tag, the caller's length bounds the content. With one, matchTag reads the
    // SEQUENCE header and its length replaces the caller's.
    int llen = explicitDefiniteLength;

    if (explicit) {
      try {
        llen = matchTag(decodeBuf, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception e) {
        throw e;
      }
    }

    // Fields are cleared before reading, so optional elements missing from this input stay null
    // instead of keeping values from an earlier decode.
    init();
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext (decodeBuf, llen);
    IntHolder lenHolder = new IntHolder();

    try {

      // Decode ELEMENT "targetCertificate".


      if (context.matchElemTag((short)0x0000, (short)0x0020, 16, lenHolder, false)) {
        targetCertificate = new IssuerSerial();
        targetCertificate.decode(decodeBuf, true,
            lenHolder.value);
        if(IssuerSerial.decodeFlag != 0)
          throw new Asn1MissingRequiredException(decodeBuf, fieldNames[5]);
      }
      else {
      	throw new
        Asn1MissingRequiredException(decodeBuf, fieldNames[5]);
      }

      // Decode ELEMENT "targetName".

      if (!context.expired()) {
        Asn1Tag tagVal = decodeBuf.peekTag();

        // if tagVal is one of the firstTags, OPTIONAL is supported
        boolean isFirstTag = (
            tagVal.equals((short)0x0080,(short)0x0020, 0) || tagVal.equals((short)0x0080,(short)0x0000, 1) ||
            tagVal.equals((short)0x0080,(short)0x0000, 2) || tagVal.equals((short)0x0080,(short)0x0020, 3) ||
            tagVal.equals((short)0x0080,(short)0x0020, 4) || tagVal.equals((short)0x0080,(short)0x0020, 5) ||
            tagVal.equals((short)0x0080,(short)0x0000, 6) ||tagVal.equals((short)0x0080,(short)0x0000, 7) ||
            tagVal.equals((short)0x0080,(short)0x0000, 8)
        );
        // Only the nine context tags [0] to [8] listed above, each with its given constructed bit,
        // select the optional name. Any other tag leaves targetName null and moves on.
        if (isFirstTag) {
          targetName = new GeneralName();
          targetName.decode(decodeBuf, true,
              lenHolder.value);
        }
      }

      // Decode ELEMENT "certDigestInfo".


      if (context.matchElemTag((short)0x0000, (short)0x0020, 16, lenHolder, false)) {
        certDigestInfo = new ObjectDigestInfo();
        certDigestInfo.decode(decodeBuf, true,
            lenHolder.value);
      }

      // A SEQUENCE tag still left in the content means elements are out of order or repeated, and
      // it is reported as Asn1SeqOrderException.
      if (!context.expired()) {
        Asn1Tag tagVal = decodeBuf.peekTag();
        boolean already_matched = (
            tagVal.equals((short)0x0000, (short)0x0020, 16)
        );
        if (already_matched)
          throw new Asn1SeqOrderException();
      }
    }

    catch (Asn1Exception e) {
      throw e;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
  {
    int tagAndLength = 0;
    int encodeLen = 0;

    try {
        
        // The last field is encoded first, just as Target.encode writes content before its tag.
        // The buffer is therefore filled from the end, and the output keeps the declared order.
        if (certDigestInfo != null) {
          encodeLen += certDigestInfo.encode(buffer, true);
        }
        
        if (targetName != null) {
          encodeLen += targetName.encode(buffer, true);
        }

        // A null targetCertificate is rejected only after the optional fields have already been
        // written into the buffer.
        if (targetCertificate != null) {
          encodeLen += targetCertificate.encode(buffer, true);
         if(IssuerSerial.decodeFlag != 0)
           throw new Asn1MissingRequiredException(fieldNames[4]);
        }
        
        else
          throw new Asn1MissingRequiredException(fieldNames[4]);

      if (explicit) {
        // The header length covers all the fields written; for example, 40 content bytes plus a
        // 2-byte header returns 42.
        tagAndLength = buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLen);

        encodeLen += tagAndLength;
      }
    }

    catch (Asn1Exception e) {
      throw e;
    }

    return encodeLen;
  }

  /**
   * Called by the no-argument constructor and at the start of decode.
   */
  public void init()
  {
    targetCertificate = null;
    targetName = null;
    certDigestInfo = null;
  }

  @Override
  public void print(PrintStream out, String fieldName, int indentLevel)
  {
    indent(out, indentLevel);
    // Fields are printed one level deeper, and null ones are skipped.
    out.println (fieldName + fieldNames[0]);
    if (targetCertificate != null)
      targetCertificate.print(out, fieldNames[2], indentLevel+1);
    if (targetName != null)
      targetName.print(out, fieldNames[3], indentLevel+1);
    if (certDigestInfo != null)
      certDigestInfo.print(out, fieldNames[1], indentLevel+1);

    indent(out, indentLevel);
    out.println("");
  }
}
