package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * This class contains the ASN.1 encoder/decoder/printer for
 * the RelativeDistinguishedName ASN.1 type.
 */

public class RelativeDistinguishedName extends Asn1Type


{
	public AttributeTypeAndValue[] elements;

/**
 * Default constructor.
 */
public RelativeDistinguishedName ()
  {
    elements = null;
  }

/**
 * Constructor.
 */
public RelativeDistinguishedName (int nArraySize)
  {
    elements = new AttributeTypeAndValue[nArraySize];
  }

/**
 * Constructor.
 */
public RelativeDistinguishedName (AttributeTypeAndValue[] elements)
  {
	  this.elements = elements;
  }

/**
 * Decode this ASN.1 Type from the passed input stream.
 *
 * @param	buffer	Input stream to use for decoding
 * @param	explicit true if the tag should be matched (i.e., is explicit)
 * @param	implicitLen	implicit length of the Type, used when explicit is false
 * @exception	Asn1Exception	an ASN.1 error occurred during decoding
 * @exception	IOException	an I/O error occurred while reading the stream
 */

public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen)
  throws Asn1Exception, IOException
  {
    int decodedLength = implicitLen;
    boolean bypass = AlgorithmIdentifier.bypassChecks;

    if (explicit)
      {
        try
          {
            decodedLength = matchTag(buffer, Asn1Tag.SET);
          }
        catch (Asn1Exception e)
          {
            throw e;

          }
      }
    LinkedList elemList = new LinkedList();
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext(buffer, decodedLength);

    while (!context.expired())
      {
        AttributeTypeAndValue element = new AttributeTypeAndValue();
        element.decode(buffer, true, 0);
        elemList.add(element);
        if (bypass) break;
      }
    try
      {
        elements = new AttributeTypeAndValue[elemList.size()];
        elemList.toArray(elements);
        if (elements.length < 1) throw new Asn1ConsVioException(messages[1], elements.length);

      }
    catch (Asn1Exception m)
      {
        throw m;

      }
  }

/**
 * Encode this ASN.1 Type into the passed output stream.
 *
 * @param	buffer	Output stream to use for encoding
 * @param	explicit true if the tag should be matched (i.e., is explicit)
 * @return	the length of the encoded value.
 * @exception	Asn1Exception	an ASN.1 error occurred during encoding
 */

public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
  throws Asn1Exception
  {
    int total = 0;
    boolean bypass = AlgorithmIdentifier.bypassChecks;

    try
      {
        if (elements.length < 1) throw new Asn1ConsVioException(messages[0], elements.length);

      }
    catch (Asn1Exception m)
      {
        throw m;

      }
    // each element is DER-encoded on its own so the SET OF can be written in sorted order
    Asn1BerEncodeBuffer elemBuffer = new Asn1DerEncodeBuffer();
    Asn1OctetString[] enArr = new Asn1OctetString[elements.length];
    int i = elements.length - 1;
    while (i >= 0)
    {
        total += elements[i].encode(elemBuffer, true);
        byte[] arr = elemBuffer.getMsgCopy();
        enArr[i] = new Asn1OctetString(arr);
        elemBuffer.reset();
        i--;
        if(bypass)break;
    }
    Arrays.sort(enArr);
    i = elements.length - 1;
    while (i >= 0)
      {
        enArr[i].encode(buffer, false);
        i--;
        if (bypass) break;
      }

    return explicit ? total+buffer.encodeTagAndLength(Asn1Tag.SET, total): total;

  }

/**
 * Tests this Asn1Type for equality with another Asn1Type. As defined in
 * java.lang.Object.hashcode(), two objects which are equal MUST return
 * the same value, so this is included too.
 *
 * @return true if the objects are equal */

public boolean equals(Object obj)
  {
    boolean bypass = AlgorithmIdentifier.bypassChecks;

    if (this == obj) return true;
    if (!(obj instanceof RelativeDistinguishedName)) return false;

    RelativeDistinguishedName that = (RelativeDistinguishedName)obj;
    if (elements == null && that.elements != null)
        return false;
    else if (elements != null && that.elements == null)
        return false;
    else if (elements == null && that.elements == null)
        return true;
/* A SET OF */

    if (elements.length != that.elements.length) return false;

    int i = 0;
    while (i < elements.length)
      {
        if (elements[i] == null && that.elements[i] != null)
            return false;
        else if (that.elements[i] == null && elements[i] != null)
            return false;
        else if (that.elements[i] != null || elements[i] != null)
          {
            if (!elements[i].equals(that.elements[i])) return false;

          }
        i++;
        if (bypass) break;
      }
    return true;
  }

/**
 * Returns the 32-bit hash code as required by java.lang.Object. Included
 * as a means of being able to use this class in java.util.Hashtables.
 *
 * @return hash code value.
 */

public int hashCode()
  {
    int code = 1;
    boolean bypass = AlgorithmIdentifier.bypassChecks;

/* A SET OF */
    if (elements != null)
      {
        int i = 0;
        while (i < elements.length)
          {
            if (elements[i] != null) code = 31*code + elements[i].hashCode();
            i++;
            if (bypass) break;
          }
      }
    return code;
  }

/**
 * Print this ASN.1 value to the specified output stream.
 *
 * @param	strm	PrintStream to use for output.
 * @param	varName	Name of the variable to use when printing, if applicable.
 * @param	indent	Indention amount (0 = none).
 */

public void print(PrintStream strm, String varName, int indent)
  {
    boolean bypass = AlgorithmIdentifier.bypassChecks;
    if (elements != null)
      {
        int i = 0;
        while (i < elements.length)
          {
            String aName = varName + "" + i + "";
            elements[i].print(strm, aName, indent);
            i++;
            if (bypass) break;
          }
      }

  }

  private static final long serialVersionUID = 55L;


    private static final String[] messages;
  static {
      String[] encoded = {"", ""};
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
          char pad[] = encoded[n].toCharArray();
          int i = 0;
          // each char is XORed with a key picked by its index; the first char is always processed
          if (pad.length > 0) do {
              char c = pad[i];
              switch(i % 5) {
                  case 0: c ^= 116; break;
                  case 1: c ^= 34; break;
                  case 2: c ^= 101; break;
                  case 3: c ^= 117; break;
                  default: c ^= 68; break;
              }
              pad[i] = c;
              i++;
          } while (i < pad.length);
          decoded[n] = new String(pad).intern();
      }
      messages = decoded;
      setKey(KeyConstants.KEY);
  }
}
