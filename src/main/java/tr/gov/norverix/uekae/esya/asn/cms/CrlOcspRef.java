/*
 * Holds references to revocation data, made of a CRL list, an OCSP list and other references, each
 * optional, and reads and writes them as a BER SEQUENCE whose elements carry context tags [0], [1]
 * and [2]. decode clears the fields with init, then tries each tag in ascending order. For each
 * tag found it hands the inner bytes to that element type's own decode and checks the bytes
 * consumed against the tag's length. encode writes the elements in reverse order, wrapping each in
 * its context tag, and print walks the non-null fields using a label table built in the static
 * block. An empty sequence decodes to three null fields.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CrlOcspRef
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  /**
   * Label table used by position: entry 1 heads the print output, and 3, 2 and 0 label crlids,
   * ocspids and otherRev.
   */
  private static final String[] ocspRefLabels;
  public CRLListID crlids;
  public OcspListID ocspids;
  public OtherRevRefs otherRev;

  static
  {
    // Entries are transformed in place and interned before being stored as ocspRefLabels, after
    // which setKey receives RuntimeKey.value.
    String[] arrayOfString = { "", "", "", "" };
    for (int i = 0; i < arrayOfString.length; i++)
    {
      char[] arrayOfChar = arrayOfString[i].toCharArray();
      int j = 0;
      // each character is XORed with a five-value key; the loop runs at least once
      do
      {
        int k;
        switch (j % 5)
        {
        case 0:
          k = 89;
          break;
        case 1:
          k = 101;
          break;
        case 2:
          k = 82;
          break;
        case 3:
          k = 20;
          break;
        default:
          k = 102;
        }
        arrayOfChar[j] = (char)(arrayOfChar[j] ^ k);
        j++;
      }
      while (j < arrayOfChar.length);
      arrayOfString[i] = new String(arrayOfChar).intern();
    }
    ocspRefLabels = arrayOfString;
    setKey(RuntimeKey.value);
  }

  public CrlOcspRef()
  {
    init();
  }

  /**
   * Any argument may be null, and encode then leaves that element out.
   */
  public CrlOcspRef(CRLListID paramCRLListID, OcspListID paramOcspListID, OtherRevRefs paramOtherRevRefs)
  {
    this.crlids = paramCRLListID;
    this.ocspids = paramOcspListID;
    this.otherRev = paramOtherRevRefs;
  }

  /**
   * With explicit true the outer SEQUENCE tag is matched and its length becomes the bound for the
   * elements.
   */
  public void decode(Asn1BerDecodeBuffer paramAsn1BerDecodeBuffer, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException
  {
    try
    {
      if (explicit)
        implicitLength = matchTag(paramAsn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
      init();
      Asn1BerDecodeContext localAsn1BerDecodeContext = new Asn1BerDecodeContext(paramAsn1BerDecodeBuffer, implicitLength);
      IntHolder localIntHolder = new IntHolder();
      int i;
      int j;
      // Context-specific constructed tag [0] wraps CRLListID. The byte counts before and after the
      // inner decode give the bytes consumed. A mismatch with the tag's length raises
      // Asn1InvalidLengthException, except that the check is skipped when the holder carries
      // -9999.
      if (localAsn1BerDecodeContext.matchElemTag((short)128, (short)32, 0, localIntHolder, true))
      {
        i = paramAsn1BerDecodeBuffer.getByteCount();
        this.crlids = new CRLListID();
        this.crlids.decode(paramAsn1BerDecodeBuffer, true, localIntHolder.value);
        j = paramAsn1BerDecodeBuffer.getByteCount() - i;
        if ((j != localIntHolder.value) && (localIntHolder.value != -9999))
          throw new Asn1InvalidLengthException();
      }
      // Tag [1] wraps OcspListID and gets the same consumed-length check.
      if (localAsn1BerDecodeContext.matchElemTag((short)128, (short)32, 1, localIntHolder, true))
      {
        i = paramAsn1BerDecodeBuffer.getByteCount();
        this.ocspids = new OcspListID();
        this.ocspids.decode(paramAsn1BerDecodeBuffer, true, localIntHolder.value);
        j = paramAsn1BerDecodeBuffer.getByteCount() - i;
        if ((j != localIntHolder.value) && (localIntHolder.value != -9999))
          throw new Asn1InvalidLengthException();
      }
      // Tag [2] wraps OtherRevRefs and gets the same consumed-length check.
      if (localAsn1BerDecodeContext.matchElemTag((short)128, (short)32, 2, localIntHolder, true))
      {
        i = paramAsn1BerDecodeBuffer.getByteCount();
        this.otherRev = new OtherRevRefs();
        this.otherRev.decode(paramAsn1BerDecodeBuffer, true, localIntHolder.value);
        j = paramAsn1BerDecodeBuffer.getByteCount() - i;
        if ((j != localIntHolder.value) && (localIntHolder.value != -9999))
          throw new Asn1InvalidLengthException();
      }
      // A leftover [0], [1] or [2] means an element is out of order or repeated. For example,
      // input [1] then [0] decodes ocspids, fails to match [2] against the [0], and then raises
      // Asn1SeqOrderException here.
      if (!localAsn1BerDecodeContext.expired())
      {
        Asn1Tag localAsn1Tag1 = paramAsn1BerDecodeBuffer.peekTag();
        if ((localAsn1Tag1.equals((short)128, (short)32, 0)) || (localAsn1Tag1.equals((short)128, (short)32, 1)) || (localAsn1Tag1.equals((short)128, (short)32, 2)))
          throw new Asn1SeqOrderException();
      }
    }
    catch (Asn1Exception localAsn1Exception)
    {
      throw localAsn1Exception;
    }
  }

  /**
   * Elements are encoded back to front as otherRev, ocspids, then crlids, and each inner length k
   * grows by its context tag header. i sums the wrapped sizes and becomes the SEQUENCE length. For
   * example, with only a 20-byte ocspids, k becomes 22, i is 22, and explicit encoding returns 24.
   */
  public int encode(Asn1BerEncodeBuffer paramAsn1BerEncodeBuffer, boolean explicit)
    throws Asn1Exception
  {
    int i = 0;
    int k;
    if (this.otherRev != null)
    {
      k = this.otherRev.encode(paramAsn1BerEncodeBuffer, true);
      k += paramAsn1BerEncodeBuffer.encodeTagAndLength((short)128, (short)32, 2, k);
      i += k;
    }
    if (this.ocspids != null)
    {
      k = this.ocspids.encode(paramAsn1BerEncodeBuffer, true);
      k += paramAsn1BerEncodeBuffer.encodeTagAndLength((short)128, (short)32, 1, k);
      i += k;
    }
    if (this.crlids != null)
    {
      k = this.crlids.encode(paramAsn1BerEncodeBuffer, true);
      k += paramAsn1BerEncodeBuffer.encodeTagAndLength((short)128, (short)32, 0, k);
      i += k;
    }
    if (explicit)
      i += paramAsn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
    return i;
  }

  /**
   * Clears all three references; decode calls it first so elements that are absent end as null.
   */
  public void init()
  {
    this.crlids = null;
    this.ocspids = null;
    this.otherRev = null;
  }

  /**
   * Prints a header line, each non-null field one level deeper, then a blank line at the starting
   * indent.
   */
  public void print(PrintStream paramPrintStream, String paramString, int paramInt)
  {
    indent(paramPrintStream, paramInt);
    paramPrintStream.println(paramString + ocspRefLabels[1]);
    if (this.crlids != null)
      this.crlids.print(paramPrintStream, ocspRefLabels[3], paramInt + 1);
    if (this.ocspids != null)
      this.ocspids.print(paramPrintStream, ocspRefLabels[2], paramInt + 1);
    if (this.otherRev != null)
      this.otherRev.print(paramPrintStream, ocspRefLabels[0], paramInt + 1);
    indent(paramPrintStream, paramInt);
    paramPrintStream.println("");
  }
}
