/*
 * Reads and writes a BER SEQUENCE with two optional components: an object identifier and a
 * NameRegistrationAuthorities value. decode fills the fields in input order and leaves a field
 * null when its tag is missing. encode writes the components last-to-first and then adds the
 * header, so the buffer fills from the end. print writes a labelled tree of whichever fields are
 * set.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SemanticsInformation extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Display names for print: entries 0 and 1 name the two components, and entry 2 is appended to
   * the caller's name on the header line.
   */
  private final static String[] labels;

  /**
   * A null value means absent: encode skips it and print leaves it out.
   */
  public Asn1ObjectIdentifier semanticsIndentifier;

  public NameRegistrationAuthorities nameRegistrationAuthorities;

  public SemanticsInformation() {
    init();
  }

  /**
   * Both references are stored as given, and either may be null for an absent component.
   */
  public SemanticsInformation(Asn1ObjectIdentifier semanticsIndentifier,
                              NameRegistrationAuthorities nameRegistrationAuthorities) {
    this.semanticsIndentifier = semanticsIndentifier;
    this.nameRegistrationAuthorities = nameRegistrationAuthorities;
  }

  /**
   * Builds the identifier from its arc numbers, for example {1, 2, 3}.
   */
  public SemanticsInformation(int[] identifierComponents,
                              NameRegistrationAuthorities nameRegistrationAuthorities) {
    this.semanticsIndentifier = new Asn1ObjectIdentifier(identifierComponents);
    this.nameRegistrationAuthorities = nameRegistrationAuthorities;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer,
                     boolean explicit, int implicitLength) throws Asn1Exception,
          IOException {
    // When explicit is false, the caller has already read the SEQUENCE header and passes its
    // content length; otherwise matchTag reads the header and returns that length.
    int length = implicitLength;
    if (explicit)
      length = matchTag(buffer, Asn1Tag.SEQUENCE);
    // Clearing first keeps values from an earlier decode from surviving when the input lacks a
    // component.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(
            buffer, length);
    IntHolder elemLength = new IntHolder();
    // Class 0, form 0, tag 6 is a universal primitive OBJECT IDENTIFIER; a false result means the
    // component is absent and the field stays null.
    if (context.matchElemTag((short) 0, (short) 0, 6, elemLength,
            false)) {
      this.semanticsIndentifier = new Asn1ObjectIdentifier();
      this.semanticsIndentifier.decode(buffer, true,
              elemLength.value);
    }
    // Form 32 marks a constructed encoding, and tag 16 is SEQUENCE.
    if (context.matchElemTag((short) 0, (short) 32, 16, elemLength,
            false)) {
      this.nameRegistrationAuthorities = new NameRegistrationAuthorities();
      this.nameRegistrationAuthorities.decode(buffer, true,
              elemLength.value);
    }
    // A leftover element with either known tag means the components came out of order (for example
    // the OID after the authorities), so it is rejected; other trailing tags are not checked.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if ((tag.equals((short) 0, (short) 0, 6))
              || (tag.equals((short) 0, (short) 32, 16))) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer,
                    boolean explicit) throws Asn1Exception {
    int length = 0;
    // The second component is written first because the header must come after both lengths are
    // known.
    if (this.nameRegistrationAuthorities != null) {
      length += this.nameRegistrationAuthorities
              .encode(buffer, true);
    }
    if (this.semanticsIndentifier != null) {
      length += this.semanticsIndentifier.encode(
              buffer, true);
    }
    // For example, if the OID takes 5 bytes and the authorities take 20, the content is 25 bytes;
    // a 2-byte SEQUENCE header makes the return value 27.
    if (explicit)
      length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
    return length;
  }

  public void init() {
    this.semanticsIndentifier = null;
    this.nameRegistrationAuthorities = null;
  }

  @Override
  public void print(PrintStream stream, String name,
                    int indentLevel) {
	indent(stream, indentLevel);
	stream.println(name + labels[2]);
    if (this.semanticsIndentifier != null)
      this.semanticsIndentifier.print(stream, labels[0],
              indentLevel + 1);
    if (this.nameRegistrationAuthorities != null)
      this.nameRegistrationAuthorities.print(stream, labels[1],
              indentLevel + 1);
    // A blank line ends the block.
    indent(stream, indentLevel);
    stream.println("");
  }

  static {
	String[] s = new String[3];
    String[] encoded = { "", "", "" };
    for (int i = 0; i < encoded.length; i++) {
      char[] c = encoded[i].toCharArray();
      int k = 0;
      // each character is masked with a five-step repeating pattern
      do {
        int m = k % 5;
        c[k] = (char) (c[k] ^ (m == 0 ? 48 : m == 1 ? 52 : m == 2 ? 107 : m == 3 ? 73 : 126));
      } while (++k < c.length);
      s[i] = new String(c).intern();
    }
    labels = s;
    setKey(KeyConstants.keyIdentifiers);
  }
}
