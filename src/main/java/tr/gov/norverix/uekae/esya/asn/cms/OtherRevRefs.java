/*
 * Models an ASN.1 SEQUENCE of two required fields, an object identifier otherRevRefType and a
 * nested SEQUENCE held in OtherRevRefs_otherRevRefs, with BER encode, decode and indented print.
 * encode writes the nested sequence first and the identifier second, then adds a SEQUENCE header;
 * decode matches each element by its universal tag in wire order and delegates the nested one to
 * its own decode. The public fields are shared across methods, and decode clears them through init
 * first. elementNames, built once by unmask at class load, supplies the error and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Type;

public class OtherRevRefs extends Asn1Type
{
  /**
   * Required; encode throws Asn1MissingRequiredException when this is null.
   */
  public Asn1ObjectIdentifier otherRevRefType;
  /**
   * Required and constructed: decode accepts it only under the universal constructed SEQUENCE tag.
   */
  public OtherRevRefs_otherRevRefs otherRevRefs;

  public OtherRevRefs() {
    init();
  }

  public OtherRevRefs(Asn1ObjectIdentifier _otherRevRefType, OtherRevRefs_otherRevRefs _otherRevRefs) {
    otherRevRefType = _otherRevRefType;
    otherRevRefs = _otherRevRefs;
  }

  public OtherRevRefs(int[] _otherRevRefType, OtherRevRefs_otherRevRefs _otherRevRefs) {
    otherRevRefType = new Asn1ObjectIdentifier(_otherRevRefType);
    otherRevRefs = _otherRevRefs;
  }

  /**
   * Called at the start of decode so a reused instance drops values from an earlier decode.
   */
  public void init() {
    otherRevRefType = null;
    otherRevRefs = null;

  }

  @Override
  public int encode(Asn1BerEncodeBuffer _bData, boolean explicit)
      throws Asn1Exception
  {
    int _totalLength = 0;

    // Elements are encoded last to first, so the nested sequence is checked and written before the
    // identifier; with both null, the error names elementNames[6].
    if (otherRevRefs != null)
    {
      _totalLength += otherRevRefs.encode(_bData, true);
      if (otherRevRefType != null)
      {
        
        _totalLength += otherRevRefType.encode(_bData, true);
        // With explicit, the header covers the summed content; for example a 9-byte identifier
        // plus a 20-byte nested sequence gives 29, and a one-byte tag and one-byte length give 31.
        if (explicit) {
          _totalLength += _bData.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE,
                         _totalLength);
        }
        return _totalLength;
      }
      else
      {
        throw new Asn1MissingRequiredException(elementNames[5]);
      }
    }
    else
    {
      throw new Asn1MissingRequiredException(elementNames[6]);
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
        // Matching the outer tag before init means a mismatch throws while the existing field
        // values are still intact.
        _total = matchTag(_bdata, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);
      }
      catch (com.solnero.asn1j.runtime.Asn1Exception ex)
      {
          throw ex;
      }
    }
    init();
    // The context bounds the element reads to _total bytes.
    _bdc = new com.solnero.asn1j.runtime.Asn1BerDecodeContext(_bdata,_total);
    try
    {

      //decode the object identifier otherRevRefType
      if (_bdc.matchElemTag(
          (short) 0, (short) 0, 6, _lenHolder, false))
      {
        // Class 0, form 0, number 6 is the universal primitive OBJECT IDENTIFIER tag.
        otherRevRefType = new Asn1ObjectIdentifier();
        otherRevRefType.decode(_bdata, true, _lenHolder.value);
        //decode the constructed sequence otherRevRefs
        if (_bdc.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false)) {
          otherRevRefs = new OtherRevRefs_otherRevRefs();
          otherRevRefs.decode(_bdata, true, _lenHolder.value);
        }
        else
        {
          throw new Asn1MissingRequiredException(_bdata, elementNames[3]);
        }
      }
      else
      {
        // Reached when the first element is not an OBJECT IDENTIFIER; the identifier must lead.
        throw new Asn1MissingRequiredException(_bdata, elementNames[4]);
      }
    }
    catch (com.solnero.asn1j.runtime.Asn1Exception ex)
    {
        throw ex;
    }
    //check if current position has not reached to expected end
    if(!_bdc.expired())
    {
      //a repeated element here is out of order
      com.solnero.asn1j.runtime.Asn1Tag tag = _bdata.peekTag();
      try
      {
        // peekTag does not consume; a repeat of either element's tag is out of order, while any
        // other leftover tag is ignored.
        if (tag.equals((short) 0, (short) 0, 6) || 
          tag.equals((short) 0, (short) 32, 16) )
        {
          throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
        }
      }
      catch (com.solnero.asn1j.runtime.Asn1Exception ex)
      {
          throw ex;
      }
    }
    // For an indefinite-length outer encoding, the end-of-contents marker must be consumed; unlike
    // the other checks here, its failure propagates directly.
    if (_explicit && _total == -9999)
    {
      matchTag(_bdata, com.solnero.asn1j.runtime.Asn1Tag.EOC);
    }
  }

  @Override
  public void print(java.io.PrintStream _ps, String _varName, int _level)
  {
    try
    {
      indent(_ps,_level);
      // Prints a header line, then each non-null child one level deeper under its label, then an
      // indented blank line.
      _ps.println(_varName+elementNames[2]);
      if (otherRevRefType != null) {
        otherRevRefType.print(_ps,elementNames[1],(_level+1));
      }
      if (otherRevRefs != null) {
        otherRevRefs.print(_ps,elementNames[0],(_level+1));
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
    // There are seven entries: 3 to 6 name missing fields in decode and encode, and 0 to 2 label
    // the printed output.
    String[] masked = {"", "", "", "", "", "", ""};
    String[] names = new String[masked.length];
    for (int n = 0; n < masked.length; n++) {
      names[n] = unmask(masked[n]);
    }
    elementNames = names;
    setKey(KeyConstants.otherRevRefsKey);
  }

  /**
   * Each char is XORed with one of five fixed values chosen by its position modulo 5, so position
   * 3 uses the case 3 value; the loop tests the length before each step, and the result is
   * interned.
   */
  private static String unmask(String s) {
    char[] cs = s.toCharArray();
    int pos = 0;
    while (pos < cs.length) {
      char mask;
      switch (pos % 5) {
        case 0: mask = 48; break;
        case 1: mask = 120; break;
        case 2: mask = 39; break;
        case 3: mask = 94; break;
        default: mask = 99; break;
      }
      cs[pos] = (char) (cs[pos] ^ mask);
      pos++;
    }
    return new String(cs).intern();
  }
}
