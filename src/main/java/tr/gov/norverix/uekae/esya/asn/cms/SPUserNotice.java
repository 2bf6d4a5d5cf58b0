/*
 * Models a user notice made of an optional notice reference and optional display text, where both
 * may be absent, and converts it to and from BER. decode clears the fields with init and then
 * fills whichever elements appear, encode writes the present ones, and print shows them under
 * labels from messages.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * The ASN.1 SEQUENCE type SPUserNotice.
 */
public class SPUserNotice extends Asn1Type
{
  private static final java.lang.String messages[];
  private static final long serialVersionUID = 55L;

  /**
   * Both fields are optional; null means absent from the input and is left out of the encoding and
   * the printed output.
   */
  public NoticeReference noticeRef;
  public DisplayText explicitText;

  public SPUserNotice () {
    init();
  }

  public SPUserNotice (final NoticeReference noticeRef, 
                       final DisplayText explicitText)
  {
    this.noticeRef = noticeRef;
    this.explicitText = explicitText;
  }

  /**
   * Decode an ASN.1 SPUserNotice.
   * @param buffer The buffer containing a BER encoded ASN.1 type.
   * @param explicit Whether the SEQUENCE tag and length are to be matched.
   * @param len The length of the contents if implicitly encoded. This
   * parameter is ignored if explicit is true.
   * @exception IOException An I/O related error occurred.
   */
  public void decode (final Asn1BerDecodeBuffer buffer, 
    final boolean explicit, int len) throws Asn1Exception, IOException
  {
    int sequenceLen = 0;
    Asn1BerDecodeContext context = null;
    
    // Explicit mode reads the SEQUENCE header; otherwise len is the content length the caller
    // already read.
    if (explicit == true)
      sequenceLen = matchTag (buffer, Asn1Tag.SEQUENCE);
    else
      sequenceLen = len;

    init();
    // The context bounds reads to this SEQUENCE so expired() reports whether more elements follow.
    context = new Asn1BerDecodeContext (buffer, sequenceLen); 

    IntHolder elemLen = new IntHolder ();
    // Universal constructed tag 16 is SEQUENCE, the form of a notice reference; when the first
    // element has another tag, noticeRef stays null and the same element is tried as text.
    if ((context.matchElemTag ((short)0, (short)32, 16, elemLen, false) != false))
    {
      noticeRef = new NoticeReference ();
      noticeRef.decode (buffer, true, elemLen.value);
    }

    if (!context.expired())
    {
      Asn1Tag tag = buffer.peekTag ();
      // Universal tags 12, 26 and 30 are UTF8String, VisibleString and BMPString; only these start
      // explicitText, and any other tag leaves it null.
      if (tag.equals ((short)0, (short)0, 12) ||
          tag.equals ((short)0, (short)0, 26) ||
          tag.equals ((short)0, (short)0, 30))
        {
       explicitText = new DisplayText ();
      explicitText.decode (buffer, true, elemLen.value);
    }
    }

    // A SEQUENCE after the text would be a notice reference out of place, so it is reported as
    // wrong order.
    if (!context.expired())
    {
      Asn1Tag tag = buffer.peekTag ();
      if (tag.equals ((short)0, (short)32, 16))
      throw new Asn1SeqOrderException ();
    }

  } // decode

  public int encode (final Asn1BerEncodeBuffer buffer, 
    final boolean explicit) throws Asn1Exception
  {
    // explicitText is written before noticeRef and the header last, so the result reads noticeRef
    // then text; with both null the contents are empty and, when explicit, only a two-byte header
    // with length zero is written, returning 2.
    int total_len = 0;

    if(explicitText != null)
      total_len += explicitText.encode (buffer, true);

    if(noticeRef != null)
      total_len += noticeRef.encode (buffer, true);

    if (explicit == true)
      total_len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, total_len);
    return total_len;
  }

  /**
   * Resets both fields to null; decode calls it before reading and the no-argument constructor
   * uses it.
   */
  public void init()
  {
    noticeRef = null;
    explicitText = null;
  }

  /**
   * Prints the name with a label, each present field one level deeper, then an indented empty
   * line.
   */
  public void print (final java.io.PrintStream ps, final java.lang.String varName, 
    final int level)
  {
    indent (ps, level);
    ps.println (varName + messages[0]);
    if(noticeRef != null)
      noticeRef.print (ps, messages[1], level+1);
    if(explicitText != null)
      explicitText.print (ps, messages[2], level+1);
    indent (ps, level);
    ps.println ("");
  }

  static {
    // XOR-decodes the obfuscated message strings
    String[] encoded = { "", "", "" };
    // Builds the three print labels by XORing each character with a five-value mask chosen by
    // position.
    String[] decoded = new String[3];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray ();
      int pos = 0;
      do
      {
        int mask;
        switch (pos % 5)
        {
          case 0:
            mask = 50;
            break;
          case 1:
            mask = 53;
            break;
          case 2:
            mask = 20;
            break;
          case 3:
            mask = 42;
            break;
          default:
            mask = 39;
        }
        chars[pos] = (char) (chars[pos] ^ mask);
        pos++;
      } while (pos < chars.length);
      decoded[n] = new String (chars).intern ();
    }
    messages = decoded;
    setKey (KeyConstants.value);
  }
}
