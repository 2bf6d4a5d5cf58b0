/*
 * Reads and writes, in BER, a SEQUENCE OF 1 to 4 TeletexDomainDefinedAttribute entries held in the
 * public elements array. decode collects entries into a list until the enclosing length is used
 * up, then copies them into a fresh array and checks the count. encode checks the count first and
 * then writes the entries from last to first. equals, hashCode and print walk the array in index
 * order and delegate to each entry.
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

public class TeletexDomainDefinedAttributes extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Entry order is kept on the wire; the default constructor leaves this null, and the sized one
   * leaves every slot null until filled.
   */
  public TeletexDomainDefinedAttribute[] elements;

  public TeletexDomainDefinedAttributes()
  {
    elements = null;
  }

  public TeletexDomainDefinedAttributes(int size)
  {
    elements = new TeletexDomainDefinedAttribute[size];
  }

  public TeletexDomainDefinedAttributes(TeletexDomainDefinedAttribute[] value)
  {
    elements = value;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean expl, int explLen)
    throws Asn1Exception, IOException
  {
    LinkedList theList = null;
    Object tmpArray_theElement = null;

    int seqOfLen = 0;
    if (expl) {
      seqOfLen = matchTag(buf, Asn1Tag.SEQUENCE);
    }
    else
    {
      seqOfLen = explLen;
    }

    theList = new LinkedList();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, seqOfLen);

    // Each pass decodes one entry including its own SEQUENCE tag, hence true and a zero length;
    // the loop ends once the content bytes counted by seqOfLen are consumed.
    while (!context.expired())
    {
      tmpArray_theElement = new TeletexDomainDefinedAttribute();
      ((TeletexDomainDefinedAttribute)tmpArray_theElement).decode(buf, true, 0);
      theList.add(tmpArray_theElement);

      if (AlgorithmIdentifier.bypassChecks)
        break;
    }

    elements = new TeletexDomainDefinedAttribute[theList.size()];
    theList.toArray(elements);

    // The count is checked only after all entries are read, so an empty SEQUENCE OF yields zero
    // entries and throws, as do five or more.
    if ((elements.length < 1) || (elements.length > 4)) {
      throw new Asn1ConsVioException(errorMessages[0], elements.length);
    }
  } /* decode */

  public int encode(Asn1BerEncodeBuffer enc_buf, boolean explTag)
    throws Asn1Exception
  {
    int stagCode = 0;

    int dataLen = 0;
    int i = 0;

    // Checked before anything is written, so a bad count leaves the buffer untouched; elements
    // must be non-null here.
    if ((elements.length < 1) || (elements.length > 4)) {
      throw new Asn1ConsVioException(errorMessages[1], elements.length);
    }

    // Entries are encoded from the last index down because the buffer grows backwards, which puts
    // elements[0] first in the output; for three entries the calls run 2, 1, 0.
    for (i = elements.length - 1; i >= 0; i--)
    {
      stagCode = elements[i].encode(enc_buf, true);

      dataLen += stagCode;

      if (AlgorithmIdentifier.bypassChecks)
        break;
    }
    if (explTag)
    {
      stagCode = enc_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLen);
      dataLen += stagCode;
    }

    return dataLen;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;

    if (!(o instanceof TeletexDomainDefinedAttributes))
      return false;

    TeletexDomainDefinedAttributes that = (TeletexDomainDefinedAttributes)o;
    // Arrays match when both are null, or when they have the same length and each pair of slots is
    // either both null or equal by the entry's equals.
    if (elements != null)
    {
      if ((elements == null) && (that.elements != null))
        return false; // One is null but, other is not!
      if ((elements != null) && (that.elements == null))
        return false; // One is null but, other is not!
      if ((elements == null) && (that.elements == null))
        return true;
      if (elements.length != that.elements.length)
        return false;
      for (int i = 0; i < elements.length; i++)
      {
        if ((elements[i] == null) && (that.elements[i] != null))
          return false; // One is null but, other is not!
        if ((that.elements[i] == null) && (elements[i] != null))
          return false; // One is null but, other is not!
        if ((that.elements[i] == null) && (elements[i] == null))
          continue;
        if (!elements[i].equals(that.elements[i]))
          return false;

        if (AlgorithmIdentifier.bypassChecks)
          break;
      }
    }
    else if (that.elements != null)
      return false;

    return true;
  }

  /**
   * Returns the entry count; elements must be set first.
   */
  public int getLength()
  {
    return elements.length;
  }

  public int hashCode()
  {
    // Null slots add nothing, so an array of only null slots hashes to 1, just like a null array.
    int result = 1;

    if (elements != null)
    {
      for (int i = 0; i < elements.length; i++)
      {
        if (elements[i] != null)
          result = (31 * result) + elements[i].hashCode();

        if (AlgorithmIdentifier.bypassChecks)
          break;
      }
    }

    return result;
  }

  public void print(PrintStream ps, String varName, int level)
  {
    if (elements != null)
      for (int i = 0; i < elements.length; i++)
      {
        // Each entry is printed at the same level under a name built from varName and its index.
        String fullVarName = varName + "" + i + "";

        elements[i].print(ps, fullVarName, level);

        if (AlgorithmIdentifier.bypassChecks)
          break;
      }
  }

  private static final String[] errorMessages;
  static
  {
    String[] eM = new String[2];
    int i = 0;
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    errorMessages = eM;
    setKey(KeyIdentifiers.KEY);
  }

  // Strings are stored XOR-masked with a repeating five-value key
  private static String unmask(String masked)
  {
    // Same masking scheme as the single-attribute type but with its own five key values; for
    // example, index 3 uses 127.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 5)
      {
        case 0: chars[i] ^= 32; break;
        case 1: chars[i] ^= 44; break;
        case 2: chars[i] ^= 28; break;
        case 3: chars[i] ^= 127; break;
        default: chars[i] ^= 47; break;
      }
    }
    return new String(chars).intern();
  }
}
