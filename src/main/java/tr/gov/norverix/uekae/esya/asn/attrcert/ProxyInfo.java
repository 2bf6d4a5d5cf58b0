package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * A SEQUENCE OF Targets, held as a plain array.
 */
public class ProxyInfo extends Asn1Type {

    private static final long serialVersionUID = 55;
    static {
        setKey(AttrCertKeys.keyIdentifiers);
    }
  
  public Targets[] elements;
  
  /** Creates a ProxyInfo.  */
  public ProxyInfo () {
    super ();
    elements = null;
  }
  
  /** Creates a ProxyInfo. */
  public ProxyInfo (Targets[] elements) {
    super ();
    this.elements = elements;
  }

  /** Creates a ProxyInfo of the specified size. */
  public ProxyInfo (int size) {
    super ();
    // Entries start as null and must all be set before encode or print.
    elements = new Targets[size];
  }

  @Override
  public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException
  {
    int implLen;

    if (explicit) {
      implLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    else
      implLen = implicitLen;

    LinkedList list = new LinkedList ();
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext (buf, implLen);

    // Reads Targets until the enclosing length is used up. An empty sequence gives a zero-length
    // array, never null.
    while (!context.expired()) {
    Targets targets = new Targets ();
    targets.decode (buf, true, 0);
    list.add (targets);
    }
    elements = new Targets[list.size()];
    list.toArray(elements);
  }

  @Override
  public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception
  {
    // Requires elements to be non-null, as getLength does. Every entry is encoded, so none may be
    // null.
    int bytesEncoded = 0;

    // elements are written back to front into the encode buffer
    for (int index = elements.length - 1; index >= 0; index--) {
    bytesEncoded += elements[index].encode (buf, true);
    }

    if (explicit) {
      // The SEQUENCE length is the sum of all encoded entries.
      bytesEncoded += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }

  /**
   * Returns the number of elements in this sequence of Asn1Types.
   * @return  the number of elements in this sequence
   */
  @Override
  public int getLength() { return elements.length; }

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
    if (elements != null) {
      for (int index = 0; index < elements.length; index++) {
        elements[index].print (out, varName + "[" + index + "]", indent);
      }
    }
  }
}
