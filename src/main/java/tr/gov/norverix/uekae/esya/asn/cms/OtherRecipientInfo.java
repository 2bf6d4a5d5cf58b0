/*
 * Models an ASN.1 SEQUENCE of two required fields, an object identifier oriType and an open-type
 * oriValue, with BER encode, decode and indented print. encode checks and writes oriValue before
 * oriType and then puts a SEQUENCE header in front; decode reads oriType first and requires that
 * content remain for oriValue. The methods share the public fields, and decode resets them through
 * init before filling them. Labels for errors and printing come from elementNames, which unmask
 * builds once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Type;

public class OtherRecipientInfo extends Asn1Type
{
  /**
   * Required; encode throws Asn1MissingRequiredException when this is null.
   */
  public Asn1ObjectIdentifier oriType;
  /**
   * Also required: encode rejects null here first, and decode fails if the content ends before it.
   */
  public Asn1OpenType oriValue;

  public OtherRecipientInfo() {
    init();
  }

  public OtherRecipientInfo(Asn1ObjectIdentifier _oriType, Asn1OpenType _oriValue) {
    oriType = _oriType;
    oriValue = _oriValue;
  }

  public OtherRecipientInfo(int[] _oriType, Asn1OpenType _oriValue) {
    oriType = new Asn1ObjectIdentifier(_oriType);
    oriValue = _oriValue;
  }

  /**
   * decode calls this so that a reused instance keeps no values from an earlier decode.
   */
  public void init() {
    oriType = null;
    oriValue = null;

  }

  @Override
  public int encode(Asn1BerEncodeBuffer _bData, boolean explicit)
      throws Asn1Exception
  {
    int _totalLength = 0;

    // oriValue is checked and encoded before oriType because elements go in last to first; so with
    // both fields null the error names oriValue's label, elementNames[0].
    if (oriValue != null)
    {
      _totalLength += oriValue.encode(_bData, true);
      if (oriType != null)
      {
        
        _totalLength += oriType.encode(_bData, true);
        // With explicit, the header wraps the summed content; for example a 6-byte identifier plus
        // a 10-byte value gives 16, and a one-byte tag and one-byte length make 18.
        if (explicit) {
          _totalLength += _bData.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE,
                         _totalLength);
        }
        return _totalLength;
      }
      else
      {
        throw new Asn1MissingRequiredException(elementNames[1]);
      }
    }
    else
    {
      throw new Asn1MissingRequiredException(elementNames[0]);
    }
  }

  @Override
  public void decode(Asn1BerDecodeBuffer _bdata, boolean _explicit,
                     int _expectedLen)
      throws Asn1Exception, java.io.IOException
  {
    int _total;
    _total = _expectedLen;
    com.solnero.asn1j.runtime.Asn1BerDecodeContext _bdc;
    com.solnero.asn1j.runtime.IntHolder _lenHolder = new com.solnero.asn1j.runtime.IntHolder();
    if (_explicit) {
      try
      {
        // The outer tag is matched before init, so a wrong tag throws without clearing the current
        // fields; the returned length bounds the content.
        _total = matchTag(_bdata, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);
      }
      catch (com.solnero.asn1j.runtime.Asn1Exception ex)
      {
          throw ex;
      }
    }
    init();
    // All element reads are bounded by this context, and expired() turns true once _total bytes
    // are consumed.
    _bdc = new com.solnero.asn1j.runtime.Asn1BerDecodeContext(_bdata,_total);
    try
    {

      //decode the object identifier oriType
      if (_bdc.matchElemTag(
          (short) 0, (short) 0, 6, _lenHolder, false))
      {
        // Tag class 0, form 0, number 6 is the universal OBJECT IDENTIFIER; its content length
        // comes back in _lenHolder.
        oriType = new Asn1ObjectIdentifier();
        oriType.decode(_bdata, true, _lenHolder.value);
        //oriValue is required, so data must remain
        if (_bdc.expired())
          throw new Asn1MissingRequiredException(_bdata);
        //decode the open type oriValue
        oriValue = new Asn1OpenType();
        oriValue.decode(_bdata, true, 0);
      }
      else
      {
        // The identifier must lead the sequence; if the first element has any other tag, decoding
        // stops here.
        throw new Asn1MissingRequiredException(_bdata, elementNames[5]);
      }
    }
    catch (com.solnero.asn1j.runtime.Asn1Exception ex)
    {
        throw ex;
    }
    //check if current position has not reached to expected end
    if(!_bdc.expired())
    {
      //a repeated oriType here is out of order
      com.solnero.asn1j.runtime.Asn1Tag tag = _bdata.peekTag();
      try
      {
        // peekTag leaves the tag unread; only a repeated OBJECT IDENTIFIER counts as out of order,
        // and other leftover elements are not examined.
        if (tag.equals((short) 0, (short) 0, 6) )
        {
          throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
        }
      }
      catch (com.solnero.asn1j.runtime.Asn1Exception ex)
      {
          throw ex;
      }
    }
    //indefinite length encoding ends with an end-of-contents tag
    if (_explicit && _total == -9999)
    {
      
      try
      {
        // This applies only when this type read its own outer header, since only then does _total
        // carry the indefinite-length value.
        matchTag(_bdata, com.solnero.asn1j.runtime.Asn1Tag.EOC);
      }
      catch (com.solnero.asn1j.runtime.Asn1Exception ex)
      {
          throw ex;
      }
    }
  }

  @Override
  public void print(java.io.PrintStream _ps, String _varName, int _level)
  {
    try
    {
      indent(_ps,_level);
      // The header line joins the caller's variable name with a label; children print one level
      // deeper and are skipped when null.
      _ps.println(_varName+elementNames[2]);
      if (oriType != null) {
        oriType.print(_ps,elementNames[4],(_level+1));
      }
      if (oriValue != null) {
        oriValue.print(_ps,elementNames[3],(_level+1));
      }
      indent(_ps,_level);_ps.println("");
    }
    catch (com.solnero.asn1j.runtime.Asn1MissingRequiredException ex)
    {
        throw ex;
    }
  }
  private static final long serialVersionUID = 55L;
  private final static String[] elementNames;

  // element names are stored masked and unmasked when the class is loaded
  static {
    // There are six entries: 0, 1 and 5 name missing fields in encode and decode, and 2 to 4 label
    // the printed output.
    String[] masked = {"", "", "", "", "", ""};
    String[] names = new String[masked.length];
    for (int n = 0; n < masked.length; n++) {
      names[n] = unmask(masked[n]);
    }
    elementNames = names;
    setKey(CodecKeys.key);
  }

  /**
   * XORs each char with one of five fixed values picked by its position modulo 5, so for example
   * position 9 uses the default value; the result is interned.
   */
  private static String unmask(String s) {
    char[] cs = s.toCharArray();
    int pos = 0;
    do {
      char mask;
      switch (pos % 5) {
        case 0: mask = 44; break;
        case 1: mask = 12; break;
        case 2: mask = 23; break;
        case 3: mask = 115; break;
        default: mask = 81; break;
      }
      cs[pos] = (char) (mask ^ cs[pos]);
      pos++;
    } while (pos < cs.length);
    return new String(cs).intern();
  }
}
