/*
 * Holds one CRL identifier, made of an issuer name, a UTC issue time and an optional CRL number,
 * and converts it to and from BER as an ASN.1 SEQUENCE. decode clears the fields with init, then
 * reads the issuer, the time and the optional number in that order, and raises
 * Asn1MissingRequiredException when a required element is absent. encode writes the same fields in
 * reverse order and returns the byte count. print writes an indented tree using entries of a label
 * table built once in the static block. Both decode and encode read CMSVersion.controlFlag; a
 * nonzero value makes them raise missing-element errors after handling the issuer and the time.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTCTime;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class CrlIdentifier
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  /**
   * Label table used by position: entries 0 and 1 name missing elements during decode, 6 and 7
   * during encode, and 2 to 5 label the print output.
   */
  private static final String[] identifierLabels;
  public Name crlissuer;
  public Asn1UTCTime crlIssuedTime;
  public Asn1BigInteger crlNumber;

  static
  {
    // Each entry is transformed in place and interned before the array is published as
    // identifierLabels, and only then is setKey given RuntimeKey.value.
    String[] arrayOfString = { "", "", "", "", "", "", "", "" };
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
          k = 35;
          break;
        case 1:
          k = 28;
          break;
        case 2:
          k = 30;
          break;
        case 3:
          k = 118;
          break;
        default:
          k = 34;
        }
        arrayOfChar[j] = (char)(arrayOfChar[j] ^ k);
        j++;
      }
      while (j < arrayOfChar.length);
      arrayOfString[i] = new String(arrayOfChar).intern();
    }
    identifierLabels = arrayOfString;
    setKey(RuntimeKey.value);
  }

  /**
   * The no-argument form leaves all three fields null, ready for decode.
   */
  public CrlIdentifier()
  {
    init();
  }

  /**
   * crlNumber stays null here, so encode leaves it out.
   */
  public CrlIdentifier(Name paramName, Asn1UTCTime paramAsn1UTCTime)
  {
    this.crlissuer = paramName;
    this.crlIssuedTime = paramAsn1UTCTime;
  }

  public CrlIdentifier(Name paramName, Asn1UTCTime paramAsn1UTCTime, Asn1BigInteger paramAsn1BigInteger)
  {
    this.crlissuer = paramName;
    this.crlIssuedTime = paramAsn1UTCTime;
    this.crlNumber = paramAsn1BigInteger;
  }

  /**
   * The string goes straight to the Asn1UTCTime constructor, and no parsing happens in this class.
   */
  public CrlIdentifier(Name paramName, String paramString)
  {
    this.crlissuer = paramName;
    this.crlIssuedTime = new Asn1UTCTime(paramString);
  }

  public CrlIdentifier(Name paramName, String paramString, Asn1BigInteger paramAsn1BigInteger)
  {
    this.crlissuer = paramName;
    this.crlIssuedTime = new Asn1UTCTime(paramString);
    this.crlNumber = paramAsn1BigInteger;
  }

  /**
   * When explicit is true the outer SEQUENCE tag is matched and its length replaces
   * implicitLength; otherwise the caller's length bounds the contents.
   */
  public void decode(Asn1BerDecodeBuffer paramAsn1BerDecodeBuffer, boolean explicit, int implicitLength)
    throws Asn1Exception, IOException
  {
    // a nonzero flag makes the required elements count as missing
    int controlFlag = CMSVersion.controlFlag;
    try
    {
      if (explicit)
        implicitLength = matchTag(paramAsn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
      // Clearing first means an absent crlNumber ends as null rather than keeping a value from an
      // earlier decode.
      init();
      Asn1BerDecodeContext localAsn1BerDecodeContext = new Asn1BerDecodeContext(paramAsn1BerDecodeBuffer, implicitLength);
      IntHolder localIntHolder = new IntHolder();
      // Universal constructed tag 16 (SEQUENCE) marks the issuer Name, and the length found in the
      // holder is passed on to Name.decode.
      if (localAsn1BerDecodeContext.matchElemTag((short)0, (short)32, 16, localIntHolder, false))
      {
        this.crlissuer = new Name();
        this.crlissuer.decode(paramAsn1BerDecodeBuffer, true, localIntHolder.value);
        if (controlFlag != 0)
          throw new Asn1MissingRequiredException(paramAsn1BerDecodeBuffer, identifierLabels[0]);
      }
      else
      {
        throw new Asn1MissingRequiredException(paramAsn1BerDecodeBuffer, identifierLabels[0]);
      }
      // Universal tag 23 is UTCTime, and it must come directly after the issuer.
      if (localAsn1BerDecodeContext.matchElemTag((short)0, (short)0, 23, localIntHolder, false))
      {
        this.crlIssuedTime = new Asn1UTCTime(true);
        this.crlIssuedTime.decode(paramAsn1BerDecodeBuffer, true, localIntHolder.value);
        if (controlFlag != 0)
          throw new Asn1MissingRequiredException(paramAsn1BerDecodeBuffer, identifierLabels[1]);
      }
      else
      {
        throw new Asn1MissingRequiredException(paramAsn1BerDecodeBuffer, identifierLabels[1]);
      }
      // Universal tag 2 (INTEGER) is optional; when it is absent the field stays null and no error
      // is raised.
      if (localAsn1BerDecodeContext.matchElemTag((short)0, (short)0, 2, localIntHolder, false))
      {
        this.crlNumber = new Asn1BigInteger();
        this.crlNumber.decode(paramAsn1BerDecodeBuffer, true, localIntHolder.value);
      }
      // If bytes remain and the next tag is another UTCTime or INTEGER, a field is out of order or
      // repeated, so Asn1SeqOrderException is raised; any other trailing tag is left unread.
      if (!localAsn1BerDecodeContext.expired())
      {
        Asn1Tag localAsn1Tag = paramAsn1BerDecodeBuffer.peekTag();
        if ((localAsn1Tag.equals((short)0, (short)0, 23)) || (localAsn1Tag.equals((short)0, (short)0, 2)))
          throw new Asn1SeqOrderException();
      }
    }
    catch (Asn1Exception localAsn1Exception)
    {
      throw localAsn1Exception;
    }
  }

  /**
   * Fields are written last to first and each length is added to j, then the SEQUENCE header is
   * written with j as its length, so the buffer is filled back to front. For example, a 3-byte
   * number, a 15-byte time and a 40-byte name give j = 58, and the 2-byte header makes the result
   * 60.
   */
  public int encode(Asn1BerEncodeBuffer paramAsn1BerEncodeBuffer, boolean explicit)
    throws Asn1Exception
  {
    int controlFlag = CMSVersion.controlFlag;
    int j = 0;
    // A null crlNumber is skipped, while a null time or issuer raises
    // Asn1MissingRequiredException.
    if (this.crlNumber != null)
      j += this.crlNumber.encode(paramAsn1BerEncodeBuffer, true);
    if (this.crlIssuedTime != null)
      j += this.crlIssuedTime.encode(paramAsn1BerEncodeBuffer, true);
    else
      throw new Asn1MissingRequiredException(identifierLabels[6]);
    if (controlFlag != 0)
      throw new Asn1MissingRequiredException(identifierLabels[6]);
    if (this.crlissuer != null)
      j += this.crlissuer.encode(paramAsn1BerEncodeBuffer, true);
    else
      throw new Asn1MissingRequiredException(identifierLabels[7]);
    if (controlFlag != 0)
      throw new Asn1MissingRequiredException(identifierLabels[7]);
    if (explicit)
      j += paramAsn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, j);
    return j;
  }

  public void init()
  {
    this.crlissuer = null;
    this.crlIssuedTime = null;
    this.crlNumber = null;
  }

  /**
   * Prints a header line, then each non-null field one level deeper, then a blank line at the
   * original indent.
   */
  public void print(PrintStream paramPrintStream, String paramString, int paramInt)
  {
    indent(paramPrintStream, paramInt);
    paramPrintStream.println(paramString + identifierLabels[5]);
    if (this.crlissuer != null)
      this.crlissuer.print(paramPrintStream, identifierLabels[4], paramInt + 1);
    if (this.crlIssuedTime != null)
      this.crlIssuedTime.print(paramPrintStream, identifierLabels[3], paramInt + 1);
    if (this.crlNumber != null)
      this.crlNumber.print(paramPrintStream, identifierLabels[2], paramInt + 1);
    indent(paramPrintStream, paramInt);
    paramPrintStream.println("");
  }
}
