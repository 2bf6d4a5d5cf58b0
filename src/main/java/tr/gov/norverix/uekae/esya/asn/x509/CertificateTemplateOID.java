/*
 * Models a SEQUENCE of an object identifier, a required non-negative major version and an optional
 * non-negative minor version, and converts it to and from BER. decode resets the fields with init
 * and then matches OBJECT IDENTIFIER (tag 6) and INTEGER (tag 2) items in that order against a
 * length-bounded context. It throws when a required item is absent or when a leftover item of
 * either kind follows. encode writes the fields in reverse, minor then major then identifier, and
 * adds the SEQUENCE header last. The static block fills the error and print texts and must run
 * before any of these methods.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertificateTemplateOID extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Texts by index: decode uses 0 to 3, encode 4 to 7, and print 8 to 11 for its header line and
   * the three field labels.
   */
  private static final String[] messages;

  public Asn1ObjectIdentifier templateID;
  public Asn1Integer templateMajorVersion;
  public Asn1Integer templateMinorVersion;

  static
  {
    messages = new String[] {
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString("")
    };
    setKey(DecodeKeys.key);
  }

  // Strings are stored XOR-masked with a repeating five-value key
  private static String decodeString(String masked) {
    char[] chars = masked.toCharArray();
    for (int ix = 0; ix < chars.length; ix++) {
      int mask;
      switch (ix % 5) {
        case 0:
          mask = 115;
          break;
        case 1:
          mask = 5;
          break;
        case 2:
          mask = 4;
          break;
        case 3:
          mask = 31;
          break;
        default:
          mask = 75;
          break;
      }
      chars[ix] = (char) (chars[ix] ^ mask);
    }
    return new String(chars).intern();
  }

  public CertificateTemplateOID() {
    init();
  }

  /**
   * Leaves templateMinorVersion null, which encode treats as absent and skips.
   */
  public CertificateTemplateOID(Asn1ObjectIdentifier templateID, Asn1Integer templateMajorVersion) {

    this.templateID = templateID;
    this.templateMajorVersion = templateMajorVersion;
  }

  public CertificateTemplateOID(Asn1ObjectIdentifier templateID, Asn1Integer templateMajorVersion, Asn1Integer templateMinorVersion) {

    this.templateID = templateID;
    this.templateMajorVersion = templateMajorVersion;
    this.templateMinorVersion = templateMinorVersion;
  }

  public CertificateTemplateOID(int[] templateIDval, long templateMajorVersionval) {

    // Builds the identifier from the int array and the major version from the long; the minor
    // version stays null.
    templateID = new Asn1ObjectIdentifier(templateIDval);
    templateMajorVersion = new Asn1Integer(templateMajorVersionval);
  }

  public CertificateTemplateOID(int[] templateIDval, long templateMajorVersionval, long templateMinorVersionval) {

    templateID = new Asn1ObjectIdentifier(templateIDval);
    templateMajorVersion = new Asn1Integer(templateMajorVersionval);
    templateMinorVersion = new Asn1Integer(templateMinorVersionval);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicit_len)
    throws Asn1Exception, IOException
  {
    int len = implicit_len;

    if (explicit) {
      try {
        len = matchTag(buf, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception ex) {
        throw ex;
      }
    }

    // Clears all three fields so that values from an earlier decode do not survive when the
    // optional minor version is absent.
    init();
    Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext (buf, len);
    IntHolder ctxtLenHolder = new IntHolder();

    try {

      // matchElemTag compares the next tag with universal class, primitive form and number 6
      // (OBJECT IDENTIFIER) and stores the element length in ctxtLenHolder for the decode call.
      if (ctxt.matchElemTag((short)0, (short)0, 6, ctxtLenHolder, false)) {
        {
          templateID = new Asn1ObjectIdentifier ();
          templateID.decode(buf, true, ctxtLenHolder.value);

          if (AlgorithmIdentifier.singlePass) {
            throw new Asn1MissingRequiredException (buf, messages[2]);
          }
        }
      }
      else {
        throw new Asn1MissingRequiredException (buf, messages[2]);
      }
      
      // The first universal INTEGER is the major version; it must be present and at least 0, so a
      // value of -1 fails with a constraint violation.
      if (ctxt.matchElemTag((short)0, (short)0, 2, ctxtLenHolder, false)) {
        {
          templateMajorVersion = new Asn1Integer ();
          templateMajorVersion.decode(buf, true, ctxtLenHolder.value);

          {
            if (templateMajorVersion.value < 0) {
              throw new Asn1ConsVioException (messages[3], templateMajorVersion.value);
            }

          }
        }
      }
      else {
        throw new Asn1MissingRequiredException (buf, messages[1]);
      }
      
      // A second INTEGER, if present, is the minor version; when it is missing the field stays
      // null from init.
      if (ctxt.matchElemTag((short)0, (short)0, 2, ctxtLenHolder, false)) {
        {
          templateMinorVersion = new Asn1Integer ();
          templateMinorVersion.decode(buf, true, ctxtLenHolder.value);

          {
            if (templateMinorVersion.value < 0) {
              throw new Asn1ConsVioException (messages[0], templateMinorVersion.value);
            }

          }
        }
      }

      // Bytes left over are tolerated unless the next tag is another OBJECT IDENTIFIER or INTEGER,
      // which would be an element out of place; other tags are left unread.
      if (!ctxt.expired()) {
        Asn1Tag ddTag = buf.peekTag();

        if (ddTag.equals((short)0, (short)0, 6) || ddTag.equals((short)0, (short)0, 2)) {
          throw new Asn1SeqOrderException ();
        }
      }
    }
    catch (Asn1Exception ex) {
      throw ex;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buf,
    boolean explicit) throws Asn1Exception
  {
    int len = 0;
    int total_len = 0;

    try {

      // The optional minor version is handled first because fields are written in reverse order; a
      // negative value such as -5 is rejected before it is encoded.
      if (templateMinorVersion != null) {
        {
          if (templateMinorVersion.value < 0) {
            throw new Asn1ConsVioException (messages[6], templateMinorVersion.value);
          }

        }
        len = templateMinorVersion.encode (buf, true);
        total_len += len;
      }

      // The major version is required: null fails with a missing-element error, and a negative
      // value fails like the minor version.
      if (templateMajorVersion == null) {
        throw new Asn1MissingRequiredException (messages[4]);
      }
      {
        if (templateMajorVersion.value < 0) {
          throw new Asn1ConsVioException (messages[5], templateMajorVersion.value);
        }

      }
      len = templateMajorVersion.encode (buf, true);
      total_len += len;

      if (AlgorithmIdentifier.singlePass) {
        throw new Asn1MissingRequiredException (messages[4]);
      }

      // The identifier is written last, so it ends up in front of both versions, which is the
      // order decode expects.
      if (templateID != null) {
        len = templateID.encode (buf, true);
        total_len += len;

        if (AlgorithmIdentifier.singlePass) {
          throw new Asn1MissingRequiredException (messages[7]);
        }
      }
      else {
        throw new Asn1MissingRequiredException (messages[7]);
      }
    }
    catch (Asn1Exception ex) {
      throw ex;
    }

    if (explicit) {
      // With explicit set the SEQUENCE tag and length cover total_len; for example, 9 bytes of
      // contents take a 2-byte header and the method returns 11.
      len = buf.encodeTagAndLength(Asn1Tag.SEQUENCE, total_len);
      total_len += len;
    }

    return total_len;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;

    if (!(obj instanceof CertificateTemplateOID))
      return false;

    boolean ret = false;
    CertificateTemplateOID objCasted = (CertificateTemplateOID)obj;

    // The loop runs only once and lets any mismatch break out with ret still false.
    while (true) {

      // Each pair of fields compares with null equal only to null, and otherwise by the field's
      // own equals.
      if (templateID == null) {
        if (objCasted.templateID != null)
          break;
      }
      else if (!templateID.equals(objCasted.templateID))
        break;

      if (templateMajorVersion == null) {
        if (objCasted.templateMajorVersion != null)
          break;
      }
      else if (!templateMajorVersion.equals(objCasted.templateMajorVersion))
        break;

      if (templateMinorVersion == null) {
        if (objCasted.templateMinorVersion != null)
          break;
      }
      else if (!templateMinorVersion.equals(objCasted.templateMinorVersion))
        break;

      ret = true;
      break;
    }

    return ret;
  }

  @Override
  public int hashCode()
  {
    int hashcode = 1;

    // Absent fields are skipped, so an object holding only templateID hashes to 31 +
    // templateID.hashCode().
    if (templateID != null)
      hashcode = (hashcode * 31) + templateID.hashCode();

    if (templateMajorVersion != null)
      hashcode = (hashcode * 31) + templateMajorVersion.hashCode();

    if (templateMinorVersion != null)
      hashcode = (hashcode * 31) + templateMinorVersion.hashCode();

    return hashcode;
  }

  /**
   * Sets every field to null; decode calls it before reading so that absent fields end up null.
   */
  public void init() {
    templateID = null;
    templateMajorVersion = null;
    templateMinorVersion = null;
  }

  @Override
  public void print(PrintStream out, String varName, int indent) {
    // Prints a header line, then each non-null field one indent level deeper, then a closing line
    // at the original indent.
    indent(out, indent);
    out.println(varName + messages[8]);

    if (templateID != null) {
      templateID.print(out, messages[9], indent + 1);
    }

    if (templateMajorVersion != null) {
      templateMajorVersion.print(out, messages[10], indent + 1);
    }

    if (templateMinorVersion != null) {
      templateMinorVersion.print(out, messages[11], indent + 1);
    }

    indent(out, indent);
    out.println("");
  }
}
