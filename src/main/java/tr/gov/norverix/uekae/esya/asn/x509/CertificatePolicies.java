/*
 * Holds a SEQUENCE of PolicyInformation values in the public elements array and converts it to and
 * from BER. decode reads PolicyInformation items until the enclosing length is used up, collects
 * them in a list and then copies them into elements. encode writes them in reverse order and adds
 * the SEQUENCE header when explicit is set. Both directions reject an empty array, so at least one
 * element is required. equals, hashCode and print walk the same array, and the static block must
 * run before any of them because it fills the error texts.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CertificatePolicies extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Error texts for the size checks: index 0 is used by decode and index 1 by encode.
   */
  private static final String[] messages;

  public PolicyInformation[] elements;

  static
  {
    messages = new String[] {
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
          mask = 11;
          break;
        case 1:
          mask = 67;
          break;
        case 2:
          mask = 118;
          break;
        case 3:
          mask = 107;
          break;
        default:
          mask = 84;
          break;
      }
      // XOR with the position-chosen mask undoes itself, so applying the routine twice gives back
      // the input; the result is interned.
      chars[ix] = (char) (chars[ix] ^ mask);
    }
    return new String(chars).intern();
  }

  public CertificatePolicies() {
    // Leaves elements null; encode and getLength then fail with a NullPointerException, so an
    // array must be assigned before calling them.
    this.elements = null;
  }

  public CertificatePolicies(int n_elements) {
    // Creates an array of null slots; every slot must be filled before encode, which calls encode
    // on each entry.
    elements = new PolicyInformation[n_elements];
  }

  public CertificatePolicies(PolicyInformation[] elements) {
    this.elements = elements;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicit_len)
    throws Asn1Exception, IOException
  {
    // When explicit is false the caller has already consumed the tag and passes the content length
    // in implicit_len.
    int len = implicit_len;

    if (explicit) {
      try {
        // matchTag checks for a SEQUENCE tag and returns its content length, which bounds the loop
        // below.
        len = matchTag(buf, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception ex) {
        throw ex;
      }
    }

    LinkedList elements_vals = new LinkedList();
    // The context tracks how much of len remains; expired() turns true once those bytes are
    // consumed.
    Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext (buf, len);

    while (!ctxt.expired()) {
      PolicyInformation elm = new PolicyInformation();

      elm.decode (buf, true, 0);
      elements_vals.add (elm);
      if (AlgorithmIdentifier.singlePass) {
        break;
      }
    }

    try {

      // Copy elements into an array
      elements = new PolicyInformation[elements_vals.size()];
      // toArray fills the freshly sized array in list order, so elements keeps the order of the
      // encoding.
      elements_vals.toArray (elements);

      {
        // A SEQUENCE with no items, for example a zero content length, ends here with a constraint
        // violation carrying size 0.
        if (elements.length < 1) {
          throw new Asn1ConsVioException (messages[0], elements.length);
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
      {
        if (elements.length < 1) {
          throw new Asn1ConsVioException (messages[1], elements.length);
        }
      }

      // Elements go last to first and the header follows the contents, because total_len is only
      // known once every element has been written.
      for (int elm_counter = elements.length - 1; elm_counter >= 0; elm_counter--) {
        len = elements[elm_counter].encode (buf, true);
        total_len += len;
        if (AlgorithmIdentifier.singlePass) {
          break;
        }
      }
    }
    catch (Asn1Exception ex) {
      throw ex;
    }

    if (explicit) {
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

    if (!(obj instanceof CertificatePolicies))
      return false;

    CertificatePolicies objCasted = (CertificatePolicies)obj;

    // Two null arrays are equal; a null array and a non-null array are not.
    if ((elements == null) && (objCasted.elements != null))
      return false;
    if ((elements != null) && (objCasted.elements == null))
      return false;
    if ((elements == null) && (objCasted.elements == null))
      return true;
    if (elements.length != objCasted.elements.length)
      return false;
    for (int ix_elements = 0; ix_elements < elements.length; ix_elements++) {
      if ((elements[ix_elements] == null) && (objCasted.elements[ix_elements] != null))
        return false;
      if ((objCasted.elements[ix_elements] == null) && (elements[ix_elements] != null))
        return false;
      // Matching slots count as equal when both are null; otherwise PolicyInformation.equals
      // decides.
      if (!((elements[ix_elements] == null) && (objCasted.elements[ix_elements] == null))
          && !elements[ix_elements].equals(objCasted.elements[ix_elements]))
        return false;
      if (AlgorithmIdentifier.singlePass)
        break;
    }

    return true;
  }

  @Override
  public int getLength() {
    // Returns the number of elements, not a byte length.
    return elements.length;
  }

  @Override
  public int hashCode()
  {
    int hashcode = 1;

    if (elements != null) {
      // Null slots are skipped rather than mixed in, so [a, null] and [a] both hash to 31 +
      // a.hashCode().
      for (int ix_elements = 0; ix_elements < elements.length; ix_elements++) {
        if (elements[ix_elements] != null)
          hashcode = (hashcode * 31) + elements[ix_elements].hashCode();
        if (AlgorithmIdentifier.singlePass)
          break;
      }
    }

    return hashcode;
  }

  @Override
  public void print(PrintStream out, String varName, int indent) {
    if (elements != null) {
      for (int ix_elements = 0; ix_elements < elements.length; ix_elements++) {
        String fieldName = varName + "" + ix_elements + "";
        // Each entry gets its own print call with a name built from varName and its index.
        elements[ix_elements].print(out, fieldName, indent);
        if (AlgorithmIdentifier.singlePass)
          break;
      }
    }
  }
}
