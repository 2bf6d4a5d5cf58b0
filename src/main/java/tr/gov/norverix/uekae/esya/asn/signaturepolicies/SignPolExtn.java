/*
 * Models a two-field BER SEQUENCE: an OBJECT IDENTIFIER (universal tag 6) followed by an OCTET
 * STRING (universal tag 4). decode reads the two fields in that fixed order and rejects trailing
 * data that repeats either tag. encode writes them in reverse order, summing their lengths, and
 * adds the SEQUENCE header last. Both methods read the static SignPolExtensions.skipChecks flag:
 * when it is set, each field still gets processed but then raises Asn1MissingRequiredException. A
 * static table of label strings supplies the names used by print and by those exceptions.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class SignPolExtn extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1ObjectIdentifier extnID;

  public Asn1OctetString extnValue;

  public SignPolExtn () {
    // Both fields stay null until decode or direct assignment; encode throws while either is null.
    init ();
  }

  public SignPolExtn (Asn1ObjectIdentifier extnID, Asn1OctetString extnValue) {
    this.extnID = extnID;
    this.extnValue = extnValue;
  }

  public SignPolExtn (int [] extnID,
                      byte [] extnValue)
  {
    this.extnID = new Asn1ObjectIdentifier (extnID);
    this.extnValue = new Asn1OctetString (extnValue);
  }

  @Override
  public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {

    // Read once per call, so a change to the flag mid-decode has no effect on this call.
    boolean skipChecks = SignPolExtensions.skipChecks;

    if (explicit) {
      try {
        // With an explicit tag, the SEQUENCE header is consumed here and its length replaces the
        // caller's implicitLen as the content length.
        implicitLen = matchTag (buffer, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    }

    // Clearing first means a failed decode leaves null fields rather than values from an earlier
    // decode.
    init ();

    // Element matching is bounded to implicitLen bytes of content.
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext (buffer, implicitLen);
    IntHolder lenHolder      = new IntHolder ();

    try {
      if (context.matchElemTag ((short)0,
                                (short)0,
                                6,
                                lenHolder, false))
      {
        extnID = new Asn1ObjectIdentifier ();
        extnID.decode (buffer, true, lenHolder.value);
        if (skipChecks) {
          throw new Asn1MissingRequiredException (buffer, labels[6]);
        }
      } else {
        throw new Asn1MissingRequiredException (buffer, labels[6]);
      }
    }
    catch (Asn1Exception ex) { throw ex; }

    try {
      // The identifier must come first, so a leading octet string fails the first match instead of
      // being accepted out of order.
      if (context.matchElemTag ((short)0,
                                (short)0,
                                4,
                                lenHolder, false))
      {
        extnValue = new Asn1OctetString ();
        extnValue.decode (buffer, true, lenHolder.value);
        if (skipChecks) {
          throw new Asn1MissingRequiredException (buffer, labels[5]);
        }
      } else {
        throw new Asn1MissingRequiredException (buffer, labels[5]);
      }
    }
    catch (Asn1Exception ex) { throw ex; }

    // Remaining data in the sequence must not repeat a known element
    if (!context.expired ()) {
      // The tag is only peeked and not consumed; trailing elements with other tags pass without
      // being read here.
      Asn1Tag tag = buffer.peekTag ();
      try {
        if (tag.equals ((short)0,
                        (short)0,
                        6)
          || tag.equals ((short)0,
                         (short)0,
                         4))
        {
          throw new Asn1SeqOrderException ();
        }
      }
      catch (Asn1Exception ex) { throw ex; }
    }


  }

  @Override
  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {

    boolean skipChecks = SignPolExtensions.skipChecks;
    int encodeLen = 0;

    // extnValue is written before extnID, and each call's length is added to encodeLen.
    if (extnValue != null) {
      encodeLen += extnValue.encode (buffer, true);
    }
    // The throw follows the write, so extnValue's bytes are already in the buffer when the flag is
    // set.
    if (extnValue == null || skipChecks) {
      try {
        throw new Asn1MissingRequiredException (labels[4]);
      }
      catch (Asn1Exception ex) { throw ex; }
    }
    

    if (extnID != null) {
      encodeLen += extnID.encode (buffer, true);
    }
    if (extnID == null || skipChecks) {
      try {
        throw new Asn1MissingRequiredException (labels[3]);
      }
      catch (Asn1Exception ex) { throw ex; }
    }

    if (explicit) {
      // The header wraps the summed content length, and the returned total includes the header.
      encodeLen += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, encodeLen);
    }

    return encodeLen;
  }

  @Override
  public void print (PrintStream out, String fieldName, int indentLevel)  {
    indent (out, indentLevel);
    // The header line prints first, then each non-null field one indent level deeper.
    out.println (fieldName + labels[1]);
    if (extnID != null) {
      extnID.print (out, labels[0], indentLevel + 1);
    }
    if (extnValue != null) {
      extnValue.print (out, labels[2], indentLevel + 1);
    }
    indent (out, indentLevel);

    out.println ("");
  }

  public void init () {
    extnID = null;
    extnValue = null;
  }

  /**
   * Entries 0–2 serve print and entries 3–6 serve exception messages.
   */
  private static final String [] labels;

  static {
    String [] encoded = {"", "", "", "", "", "", ""};
    String [] l = new String [7];
    for (int j = 0; j < encoded.length; j++) {
      char[] chars = encoded[j].toCharArray();
      // Each character is XOR-ed with a five-value repeating key
      for (int i = 0; i < chars.length; i++) {
        int k;
        switch (i % 5) {
          case 0:
            k = 29;
            break;
          case 1:
            k = 83;
            break;
          case 2:
            k = 125;
            break;
          case 3:
            k = 106;
            break;
          default:
            k = 58;
            break;
        }
        // The key byte cycles by position, e.g. character 7 takes key 125 because 7 % 5 = 2.
        chars[i] = (char) (chars[i] ^ k);
      }
      // Interning makes equal labels share one String instance.
      l[j] = new String(chars).intern();
    }
    labels = l;
    setKey(KeyConstants.KeyIdentifiers);
  }

}
