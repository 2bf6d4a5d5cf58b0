/*
 * Encodes and decodes a BER SEQUENCE that holds one required ENUMERATED element, kept in the
 * public configType field. decode reads the element and turns its integer into a shared
 * ESYAServiceConfigType_configType instance through valueOf. encode writes the element before its
 * SEQUENCE header, and init resets the field before each decode. Missing or misplaced elements
 * raise runtime exceptions whose messages come from the texts table.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAServiceConfigType extends Asn1Type {
  private static final long serialVersionUID = 55L;

  public ESYAServiceConfigType() {
    init();
  }

  /**
   * Stores the given reference as it is and does not call init; a null here is accepted, but
   * encode will then throw.
   */
  public ESYAServiceConfigType(ESYAServiceConfigType_configType configType) {
    this.configType = configType;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
                                                       throws Asn1Exception, IOException
  {
      int len = _len;
      // With _explicit the outer SEQUENCE tag and length are consumed here and the length read
      // replaces _len. Without it, the caller has already consumed the header and passes the
      // content length.
      if (_explicit)
      {
          try {
              len = matchTag(_b, Asn1Tag.SEQUENCE);
          } catch (Asn1Exception ex) {
              throw ex;
          }
      }
    // Clears configType so a value from an earlier decode on this object is never carried into
    // this one.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_b, len);
    IntHolder _lenHolder = new IntHolder();
    // Universal class, primitive form, tag number 10 is ENUMERATED, the only element this sequence
    // accepts.
    if (_context.matchElemTag((short)0, (short)0, 10, _lenHolder, false))
    {
        // valueOf maps 0 to 3 onto the shared instances; any other integer, such as 9, raises
        // Asn1InvalidEnumException.
        int _val = _b.decodeEnumValue(ESYAServiceConfigType_configType.TAG, true, _lenHolder.value);
        try {
            configType = ESYAServiceConfigType_configType.valueOf(_val);
        } catch(Asn1Exception ex)
        {
            throw ex;
        }
        if (!_esyaValues.forceFailure)
        {
            // If content remains and the next tag is another ENUMERATED, it is rejected as out of
            // order. Any other trailing tag is left unread and decode returns normally.
            if (!_context.expired())
            {
                Asn1Tag _tag = _b.peekTag();
                try {
                    if (_tag.equals((short)0, (short)0, 10))
                    {
                        throw new Asn1SeqOrderException();
                    }
                } catch (Asn1Exception ex) {
                    throw ex;
                }
            }
            return;
        }
    }
    // Reached when the first element is not ENUMERATED, or when forceFailure is set after a
    // successful read; texts[0] names the element.
    try {
        throw new Asn1MissingRequiredException
            (_b, texts[0]);
    } catch (Asn1Exception ex) {
        throw ex;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
                                                     throws Asn1Exception
  {
      int _enclen;
      _enclen = 0;
      // configType is required; a null value, or a set forceFailure flag, raises
      // Asn1MissingRequiredException with texts[3].
      if (configType != null)
      {
        try {
          _enclen += configType.encode(_b, true);
        } catch (Asn1Exception ex) {
          throw ex;
        }
        if (_esyaValues.forceFailure) {
          throw new Asn1MissingRequiredException(texts[3]);
        }
      }
      else
      {
          try {
              throw new Asn1MissingRequiredException
                  (texts[3]);
          } catch (Asn1Exception ex) {
              throw ex;
          }
      }
    // The header is written after the content and measures it. For example, value 1 encodes as 3
    // bytes (0A 01 01); the explicit header adds 2 more (30 03), so 5 is returned.
    if (_explicit)
    {
      _enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);
    }
    return _enclen;
  }

  public void init() {
      configType = null;
  }

  /**
   * Message and label table: index 0 for decode errors, 3 for encode errors, 2 and 1 for print
   * output.
   */
  private static final String[] texts;
  // decodes the obfuscated text table
  static {
    String temp[] = new String[4];
    String temps;
    char temparray[];
    int i;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?6:i%5==1?14:i%5==2?52:i%5==3?25:127));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[0] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?6:i%5==1?14:i%5==2?52:i%5==3?25:127));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[1] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?6:i%5==1?14:i%5==2?52:i%5==3?25:127));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[2] = temps;

    temps = "";
    temparray = temps.toCharArray();
    i = 0;
    do {
      temparray[i] = (char) (temparray[i] ^ (i%5==0?6:i%5==1?14:i%5==2?52:i%5==3?25:127));
      i++;
    } while (i < temparray.length);
    temps = new String(temparray).intern();
    temp[3] = temps;

    texts = temp;
    setKey(KeyConstants.KeyIdentifiers);
  }

  /**
   * Prints a header line labelled texts[2] and then the element one level deeper under texts[1]. A
   * null element is skipped, and a blank line closes the block.
   */
  @Override
  public void print(PrintStream s, String _tag,
                    int indent) {
    indent(s, indent);
    s.println(_tag + texts[2]);
    {
      if (configType != null)
      {
        configType.print(s, texts[1], indent + 1);
      }
    }
    indent(s, indent);
    s.println("");
  }

  // Public Fields ----------------------
  public ESYAServiceConfigType_configType configType = null;
}
