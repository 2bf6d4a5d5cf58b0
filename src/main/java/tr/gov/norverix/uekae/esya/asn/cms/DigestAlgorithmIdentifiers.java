/*
 * Holds a SET OF AlgorithmIdentifier and converts it to and from BER. decode reads identifiers
 * until the enclosing length is used up and, in the indefinite-length form, also consumes the
 * closing end-of-contents marker; encode writes the identifiers from last to first and prepends a
 * SET header. Unlike the SEQUENCE OF types beside it, no minimum size is enforced, so an empty set
 * is accepted in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class DigestAlgorithmIdentifiers extends Asn1Type {

  private static final long serialVersionUID = 55L;
  public AlgorithmIdentifier[] elements;

  public DigestAlgorithmIdentifiers() {
    this.elements = null;
  }

  public DigestAlgorithmIdentifiers(int size) {
    this.elements = new AlgorithmIdentifier[size];
  }

  public DigestAlgorithmIdentifiers(AlgorithmIdentifier[] elements) {
    this.elements = elements;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
    int flag = CMSVersion.flag;

    if (explicit) {
      try {
        implicitLength = matchTag(buffer, Asn1Tag.SET);
      } catch (Asn1Exception e) {
        throw e;
      }
    }

    // Decoded identifiers are kept in input order; no sorting or duplicate check is applied to the
    // SET.
    LinkedList list = new LinkedList();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);

    while (!context.expired()) {
      AlgorithmIdentifier identifier = new AlgorithmIdentifier();

      identifier.decode(buffer, true, 0);
      list.add(identifier);
      if (flag != 0) {
        break;
      }
    }

    // For an empty SET the result is a zero-length array rather than null, so callers can read
    // elements.length safely after a decode.
    this.elements = new AlgorithmIdentifier[list.size()];
    list.toArray(this.elements);

    // Indefinite length form: consume the end-of-contents marker
    try {
      if (explicit && implicitLength == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int flag = CMSVersion.flag;
    int contentLength = 0;

    // Walking backwards through the array keeps the output in array order, because the buffer is
    // written from the end.
    for (int index = this.elements.length - 1; index >= 0; --index) {
      contentLength += this.elements[index].encode(buffer, true);
      if (flag != 0) {
        break;
      }
    }

    int length = contentLength;

    // Example: two identifiers of 15 bytes each give 30 bytes of content; the header 0x31 0x1E
    // adds 2 bytes, so 32 is returned.
    if (explicit) {
      int tagLength = buffer.encodeTagAndLength(Asn1Tag.SET, length);

      length += tagLength;
    }

    return length;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    int flag = CMSVersion.flag;

    if (this.elements != null) {
      for (int index = 0; index < this.elements.length; ++index) {
        // Elements are shown with bracketed indexes, such as "algs[0]", all at the caller's indent
        // level.
        String elementName = varName + "[" + index + "]";

        this.elements[index].print(out, elementName, level);
        if (flag != 0) {
          break;
        }
      }
    }

  }

  static {
    // No labels table is needed here because no message in this class uses one.
    setKey(CodecKeys.KeyIdentifiers);
  }
}
