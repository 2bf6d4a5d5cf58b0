/*
 * Reads and writes a KeyAgreeRecipientIdentifier, a CHOICE between an IssuerAndSerialNumber
 * (universal SEQUENCE tag) and a RecipientKeyIdentifier under context tag [0]. The decode method
 * reads the outer tag and length once and picks the alternative from that tag. The encode method
 * switches on the stored choiceID. Both methods work through the base class's choiceID and
 * element, which the constructor and the setters fill with setElement. Printing takes its labels
 * from the static name table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Class for KeyAgreeRecipientIdentifier ASN.1 CHOICE type
 */
public class KeyAgreeRecipientIdentifier
    extends Asn1Choice {
	
	private static final long serialVersionUID = 55L;
	/**
	 * Choice ids stored by setElement; encode and getElemName switch on them.
	 */
	public static final byte _ISSUERANDSERIALNUMBER = 1;
	public static final byte _RKEYID = 2;

  public KeyAgreeRecipientIdentifier () {
  }

  /**
   * Create a KeyAgreeRecipientIdentifier containing the specified element.
   */
  public KeyAgreeRecipientIdentifier (byte id, Asn1Type element) {
    setElement (id, element);
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int explen)
    throws Asn1Exception, IOException
  {
    Asn1Tag tag = new Asn1Tag ();

    // Mark the buffer so a SEQUENCE element can be re-decoded from its tag.
    buf.mark (8);
    // decodeTagAndLength fills tag and returns the content length, which may be INDEFINITE_LENGTH.
    int len = buf.decodeTagAndLength (tag);

    // This byte count is where the content starts; the length check after the block measures from
    // it.
    int start = buf.getByteCount ();

    decodeElement: {
      // Try to decode non-primitive element
      if ( tag.equals ((short)0, (short)0x20, 16) ) {
        // Rewinds to the mark so IssuerAndSerialNumber, decoded with explicit=true, reads its own
        // SEQUENCE tag again.
        buf.reset ();
        IssuerAndSerialNumber e = new IssuerAndSerialNumber ();
        e.decode (buf, true, len);
        setElement (_ISSUERANDSERIALNUMBER, e);
        if (CMSVersion.flag == 0) break decodeElement;
      }

      // Try to decode non-primitive element
      if ( tag.equals ((short)0x80, (short)0x20, 0) ) {
        // The [0] tag is implicit, so the tag already read stands for the element's own tag;
        // decode runs with explicit=false and the known length.
        RecipientKeyIdentifier e = new RecipientKeyIdentifier ();
        e.decode (buf, false, len);
        setElement (_RKEYID, e);
        // An indefinite-length [0] is closed by end-of-contents octets, which must be consumed
        // here.
        if (len == Asn1Type.INDEFINITE_LENGTH)
          matchTag (buf, Asn1Tag.EOC);
        if (CMSVersion.flag == 0) break decodeElement;
      }

      // Reached when neither tag matches, so any other tag is rejected.
      throw new Asn1InvalidChoiceOptionException (buf, tag);
    }

    int consumed = buf.getByteCount () - start;
    // For a definite length the content must be used up exactly; for example, len 20 with 18 bytes
    // consumed throws.
    if (len != Asn1Type.INDEFINITE_LENGTH && len != consumed)
      throw new Asn1InvalidLengthException ();
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception
  {
    int size = 0;
    switch (choiceID) {
    case _ISSUERANDSERIALNUMBER:
      size +=  ((IssuerAndSerialNumber)element).encode (buf, true);
      if (CMSVersion.flag == 0) break;

    case _RKEYID:
      // The contents are encoded first so that sublen is known before the implicit [0] tag and
      // length are written around them.
      int sublen = ((RecipientKeyIdentifier)element).encode (buf, false);
      size += sublen;
      // The size counts both the content bytes and the [0] header bytes.
      size += buf.encodeTagAndLength ( (short)0x80, (short)0x20, 0, sublen);
      if (CMSVersion.flag == 0) break;

    default:
      // Reached when choiceID matches neither alternative, for example when no element was set.
      throw new Asn1InvalidChoiceOptionException ();
    }
    return size;
  }

  public String getElemName ()
  {
    // Maps each choice to a label in the table; any other id uses entry 1.
    switch (choiceID) {
    case _ISSUERANDSERIALNUMBER: return elementNames[0];
    case _RKEYID: return elementNames[2];
    default: return elementNames[1];
    }
  }

  public void print (PrintStream ps, String varName, int indent) {
    indent (ps, indent);
    // Prints a header line, then the chosen element one indent level deeper.
    ps.println (varName + elementNames[3]);
    if (element != null) {
      element.print (ps, getElemName (), indent + 1);
    }
    indent (ps, indent);
    ps.println ("");
  }

  public void set_issuerAndSerialNumber (IssuerAndSerialNumber v) {
    setElement (_ISSUERANDSERIALNUMBER, v);
  }

  public void set_rKeyId (RecipientKeyIdentifier v) {
    setElement (_RKEYID, v);
  }

  private static final String[] elementNames;

  static {
    // The string table is stored masked; unmask each entry in place.
    String[] masked = { "", "", "", "" };
    char[] mask = { 16, 118, 37, 46, 17 };
    String[] names = new String[masked.length];
    for (int n = 0; n < masked.length; n++) {
      char[] chars = masked[n].toCharArray ();
      int k = 0;
      do {
        // Each character is XORed with the mask entry at k mod 5, so the sixth character (k=5)
        // uses mask[0] again.
        chars[k] ^= mask[k % 5];
        k++;
      } while (k < chars.length);
      // Interning makes equal names share one String instance.
      names[n] = new String (chars).intern ();
    }
    elementNames = names;
    setKey (RuntimeKey.key);
  }

}

//KeyAgreeRecipientIdentifier ::= CHOICE {
//        issuerAndSerialNumber IssuerAndSerialNumber,
//        rKeyId [0] IMPLICIT RecipientKeyIdentifier }
