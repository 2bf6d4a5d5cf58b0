/*
 * Encodes a CHOICE between PredefinedBiometricType, a BER INTEGER limited to 0 or 1, and an object
 * identifier. decode reads the tag, rewinds, and lets the chosen alternative decode itself. encode
 * dispatches on choiceID. decode and encode both take a snapshot of the static counter
 * QCStatement.abortFlag, and decode may also store into it.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class TypeOfBiometricData extends Asn1Choice {

  private static final long serialVersionUID = 55L;
  
  /**
   * Choice ids; encode and getElemName switch on these same values through choiceID.
   */
  public final static byte _PREDEFINEDBIOMETRICTYPE = 1;

  public final static byte _BIOMETRICDATAOID = 2;

  private final static String[] labels;

  public TypeOfBiometricData() {
  }

  /**
   * choice should be 1 or 2, and element should have the matching type, because encode casts on
   * choiceID.
   */
  public TypeOfBiometricData(byte choice, Asn1Type element) {
    setElement(choice, element);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer,
                     boolean explicit, int implicitLength) throws Asn1Exception,
          IOException {
	  // A nonzero snapshot makes either branch throw Asn1InvalidChoiceOptionException after
	  // decoding.
	  int abortFlag = QCStatement.abortFlag;
    byte choice = 0;
    Asn1Tag tag = new Asn1Tag();
    // Marking before the header lets reset rewind, so the alternative's own decode reads the tag
    // again with explicit set to true.
    buffer.mark(8);
    int length = buffer.decodeTagAndLength(tag);
    // The byte count is taken after the header so it can be compared with the declared content
    // length.
    int startCount = buffer.getByteCount();
    // Universal primitive tag 2 is INTEGER.
    if (tag.equals((short) 0, (short) 0, 2)) {
      choice = 1;
      buffer.reset();
      PredefinedBiometricType predefinedType = new PredefinedBiometricType();
      predefinedType.decode(buffer, true, length);
      // Only 0 and 1 are accepted; for example, a value of 2 raises Asn1ConsVioException, which
      // carries that value.
      if ((predefinedType.value != 0L)
              && (predefinedType.value != 1L))
        throw new Asn1ConsVioException(labels[5], predefinedType.value);
      setElement(choice, predefinedType);
      if (abortFlag != 0)
        throw new Asn1InvalidChoiceOptionException(buffer, tag);
    } else if (tag.equals((short) 0, (short) 0, 6)) {
      choice = 2;
      buffer.reset();
      Asn1ObjectIdentifier identifier = new Asn1ObjectIdentifier();
      identifier.decode(buffer, true, length);
      setElement(choice, identifier);
      if (abortFlag != 0)
        throw new Asn1InvalidChoiceOptionException(buffer, tag);
    } else {
      // Any other tag, such as a SEQUENCE, matches neither alternative.
      throw new Asn1InvalidChoiceOptionException(buffer,
              tag);
    }
    int consumed = buffer.getByteCount() - startCount;
    // A length of -9999 skips this check; any other mismatch between the declared length and the
    // bytes read raises Asn1InvalidLengthException.
    if (length != -9999 && length != consumed)
      throw new Asn1InvalidLengthException();
// When BaseASNWrapper.abortFlag is nonzero, the shared counter becomes the snapshot plus one.
if (BaseASNWrapper.abortFlag != 0) QCStatement.abortFlag=abortFlag+1; 
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer,
                    boolean explicit) throws Asn1Exception {
	  int abortFlag = QCStatement.abortFlag;
    int length = 0;
    switch (this.choiceID) {
      case 1:
        PredefinedBiometricType predefinedType = (PredefinedBiometricType) getElement();
        // The same 0-or-1 rule as in decode is checked before anything is written.
        if ((predefinedType.value != 0L)
                && (predefinedType.value != 1L))
          throw new Asn1ConsVioException(labels[0], predefinedType.value);
        length += predefinedType.encode(buffer, true);
        // With a zero snapshot, the encoded length is returned at once.
        if (abortFlag == 0)
          return length;
      case 2:
        length += ((Asn1ObjectIdentifier) getElement()).encode(buffer, true);
        if (abortFlag == 0)
          return length;
      default:
        // A choiceID outside 1 and 2, for example 3, cannot be encoded.
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  public void set_predefinedBiometricType(PredefinedBiometricType predefinedType) {
    setElement((byte) 1, predefinedType);
  }

  public void set_biometricDataOid(Asn1ObjectIdentifier identifier) {
    setElement((byte) 2, identifier);
  }

  @Override
  public String getElemName() {
    switch (this.choiceID) {
      case 1:
        return labels[3];
      case 2:
        return labels[1];
    }
    return labels[2];
  }

  @Override
  public void print(PrintStream stream, String name,
                    int indentLevel) {
	indent(stream, indentLevel);
	stream.println(name + labels[4]);
    // The set alternative is printed one level deeper under its label; an unset element prints
    // only the header and the closing line.
    if (this.element != null)
      this.element.print(stream, getElemName(), indentLevel + 1);
    indent(stream, indentLevel);
    stream.println("");
  }

  static {
	String[] s = new String[6];
    String[] encoded = { "", "", "", "", "", "" };
    for (int i = 0; i < encoded.length; i++) {
      char[] c = encoded[i].toCharArray();
      int k = 0;
      // each character is masked with a five-step repeating pattern
      do {
        int m = k % 5;
        c[k] = (char) (c[k] ^ (m == 0 ? 15 : m == 1 ? 27 : m == 2 ? 79 : m == 3 ? 41 : 114));
      } while (++k < c.length);
      s[i] = new String(c).intern();
    }
    labels = s;
    setKey(KeyConstants.keyIdentifiers);
  }
}
