/*
 * Encodes and decodes a BER SEQUENCE of two required OCTET STRING elements, sifreliAnahtar
 * followed by sifreliVeri. Both share the same universal tag, so decode tells them apart only by
 * position: the first match fills sifreliAnahtar and the second fills sifreliVeri. encode writes
 * them in the opposite order, with the SEQUENCE header written last, and init clears both fields
 * before each decode.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYASifreliVeri extends Asn1Type {
  private static final long serialVersionUID = 55L;

  public ESYASifreliVeri() {
    init();
  }

  /**
   * Stores both references as given; either may be null until encode, which requires both.
   */
  public ESYASifreliVeri(Asn1OctetString sifreliAnahtar,Asn1OctetString sifreliVeri) {
    this.sifreliAnahtar = sifreliAnahtar;
    this.sifreliVeri = sifreliVeri;
  }

  /**
   * Wraps each byte array in an Asn1OctetString.
   */
  public ESYASifreliVeri(byte[] sifreliAnahtar,byte[] sifreliVeri) {
    this.sifreliAnahtar = new Asn1OctetString(sifreliAnahtar);
    this.sifreliVeri = new Asn1OctetString(sifreliVeri);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
                                                       throws Asn1Exception, IOException
  {
      int len = _len;
      // With _explicit the outer SEQUENCE tag is matched here and its length replaces _len;
      // otherwise _len is already the content length.
      if (_explicit)
      {
          try {
              len = matchTag(_b, Asn1Tag.SEQUENCE);
          } catch (Asn1Exception ex) {
              throw ex;
          }
      }
    // Resets both fields so that a failed decode cannot leave values from an earlier decode on
    // this object.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, len);
    IntHolder _lenHolder = new IntHolder();
    // Universal primitive tag 4 is OCTET STRING. Because both elements carry it, this first match
    // always goes to sifreliAnahtar.
    if (_context.matchElemTag((short)0, (short)0, 4, _lenHolder, false))
    {
      sifreliAnahtar = new Asn1OctetString();
      try {
          sifreliAnahtar.decode(_b, true, _lenHolder.value);
      } catch (Asn1Exception ex) {
          throw ex;
      }
      // When forceFailure is set, even a successfully read element is reported as missing.
      if (_esyaValues.forceFailure) {
          throw new Asn1MissingRequiredException(_b, texts[0]);
      }
    }
    else
    {
        // The first element is absent or carries a different tag; texts[0] names sifreliAnahtar in
        // the message.
        try {
            throw new Asn1MissingRequiredException
                (_b, texts[0]);
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }
    // The second OCTET STRING fills sifreliVeri; its absence is reported with texts[1].
    if (_context.matchElemTag((short)0, (short)0, 4, _lenHolder, false))
    {
      sifreliVeri = new Asn1OctetString();
      try {
          sifreliVeri.decode(_b, true, _lenHolder.value);
      } catch (Asn1Exception ex) {
          throw ex;
      }
      if (_esyaValues.forceFailure) {
          throw new Asn1MissingRequiredException(_b, texts[1]);
      }
    }
    else
    {
        try {
            throw new Asn1MissingRequiredException
                (_b, texts[1]);
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }
    // A third OCTET STRING after the two fields is rejected as out of order. Other trailing tags
    // are left unread and decode returns.
    if (!_context.expired())
    {
      Asn1Tag _tag = _b.peekTag();
        try {
            if (_tag.equals((short)0, (short)0, 4))
                {
                    throw new Asn1SeqOrderException();
                }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
                                                     throws Asn1Exception
  {
      // Fields are encoded last to first and the header comes after the content, so the buffer
      // fills from the end and the output reads sifreliAnahtar then sifreliVeri. For example, a
      // 16-byte key and 32 bytes of data give 34 + 18 = 52 content bytes; a 2-byte header (30 34)
      // makes 54.
      int _enclen;
      _enclen = 0;
      {
        // sifreliVeri is required; null, or a set forceFailure flag, raises
        // Asn1MissingRequiredException with texts[5].
        if (sifreliVeri != null)
        {
          try {
            _enclen += sifreliVeri.encode(_b, true);
          } catch (Asn1Exception ex) {
            throw ex;
          }
          if (_esyaValues.forceFailure) {
            throw new Asn1MissingRequiredException(texts[5]);
          }
        }
        else
        {
            try {
                throw new Asn1MissingRequiredException
                    (texts[5]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
          }
      }
      {
        // sifreliAnahtar is encoded second so that it lands in front of sifreliVeri; null or
        // forceFailure raises the error with texts[6].
        if (sifreliAnahtar != null)
        {
          try {
            _enclen += sifreliAnahtar.encode(_b, true);
          } catch (Asn1Exception ex) {
            throw ex;
          }
          if (_esyaValues.forceFailure) {
            throw new Asn1MissingRequiredException(texts[6]);
          }
        }
        else
        {
            try {
                throw new Asn1MissingRequiredException
                    (texts[6]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
          }
      }
    // The SEQUENCE header is added only when _explicit is set, and its length covers both encoded
    // fields.
    if (_explicit)
    {
      _enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);
    }
    return _enclen;
  }

  /**
   * Called by the no-argument constructor and at the start of decode; the field-setting
   * constructors do not call it.
   */
  public void init() {
      sifreliAnahtar = null;
      sifreliVeri = null;
  }

  /**
   * Seven entries: 0 and 1 for decode errors, 5 and 6 for encode errors, 4 for the print header,
   * and 2 and 3 for the field labels.
   */
  private static final String[] texts;
  // decodes the obfuscated text table
  static {
    String temp[] = new String[7];
    String temps;
    char temparray[];
    int i;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?126:i%5==1?67:i%5==2?65:i%5==3?19:15));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[0] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?126:i%5==1?67:i%5==2?65:i%5==3?19:15));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[1] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?126:i%5==1?67:i%5==2?65:i%5==3?19:15));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[2] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?126:i%5==1?67:i%5==2?65:i%5==3?19:15));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[3] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?126:i%5==1?67:i%5==2?65:i%5==3?19:15));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[4] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?126:i%5==1?67:i%5==2?65:i%5==3?19:15));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[5] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?126:i%5==1?67:i%5==2?65:i%5==3?19:15));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[6] = temps;

    texts = temp;
    setKey(KeyConstants.KeyIdentifiers);
  }

  /**
   * Prints a header labelled texts[4], then each non-null field one level deeper under its own
   * label. A blank line ends the block.
   */
  @Override
  public void print(PrintStream s, String _tag,
                    int indent) {
    indent(s, indent);
    s.println(_tag + texts[4]);
    {
      if (sifreliAnahtar != null)
      {
        sifreliAnahtar.print(s, texts[2], indent + 1);
      }
    }
    {
      if (sifreliVeri != null)
      {
        sifreliVeri.print(s, texts[3], indent + 1);
      }
    }
    indent(s, indent);
    s.println("");
  }

  // Public Fields ----------------------
  public Asn1OctetString sifreliAnahtar;
  /**
   * Second element of the sequence; both fields must be non-null before encode.
   */
  public Asn1OctetString sifreliVeri;
}
