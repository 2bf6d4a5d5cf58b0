/*
 * Holds a pair of PrintableStrings, a type of 1 to 8 characters and a value of 1 to 128, and
 * converts them to and from BER as a SEQUENCE. Both fields are required and share universal tag
 * 19. decode therefore tells them apart only by position, and it rejects a missing element or a
 * third one. encode writes value before type and adds the header last. Error and print texts come
 * from an eleven-entry static messages table built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class BuiltInDomainDefinedAttribute extends Asn1Type
{
  public Asn1PrintableString type;

  public Asn1PrintableString value;

  private static final long serialVersionUID = 55L;

  public BuiltInDomainDefinedAttribute()
  {
    init();
  }

  public BuiltInDomainDefinedAttribute(Asn1PrintableString type, Asn1PrintableString value)
  {
    this.type = type;
    this.value = value;
  }

  /**
   * Wraps each Java string in a new PrintableString; no length check is made until encode.
   */
  public BuiltInDomainDefinedAttribute(String type, String value)
  {
    this.type = new Asn1PrintableString(type);
    this.value = new Asn1PrintableString(value);
  }

  public void decode(Asn1BerDecodeBuffer _aBuf, boolean _explicit, int _tlvByteCount)
    throws Asn1Exception, IOException
  {
    // Begin decoding 
    int	_contentLength = _explicit ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _tlvByteCount;

    // Both fields start as null, so values from an earlier decode on this object do not carry
    // over.
    init();

    Asn1BerDecodeContext	_aCtxt = new Asn1BerDecodeContext(_aBuf, _contentLength);
    IntHolder _tag = new IntHolder();

    // Decode type
    if (_aCtxt.matchElemTag((short)0, (short)0, 19, _tag, false))
    {
      // The first tag-19 element is taken as type. If the first element has another tag, decoding
      // stops with a missing-field error naming messages[7].
      type = new Asn1PrintableString();
      type.decode(_aBuf, true, _tag.value);
      // An empty type or one of 9 characters fails here, carrying its length.
      if (type.getLength() < (long)1 ||
          type.getLength() > (long)8 )
        throw new Asn1ConsVioException(messages[6], type.getLength());
    }
    else
      throw new Asn1MissingRequiredException(_aBuf,messages[7]);

    // Decode value
    if (_aCtxt.matchElemTag((short)0, (short)0, 19, _tag, false))
    {
      // The second tag-19 element is the value; an empty value or one of 129 characters or more
      // fails.
      value = new Asn1PrintableString();
      value.decode(_aBuf, true, _tag.value);
      if (value.getLength() < (long)1 ||
          value.getLength() > (long)128 )
        throw new Asn1ConsVioException(messages[4], value.getLength());
    }
    else
      throw new Asn1MissingRequiredException(_aBuf,messages[5]);

    // A third element tagged 19 left in the content is reported as out of sequence rather than
    // ignored.
    if (!_aCtxt.expired())
    {
      Asn1Tag _aTag = _aBuf.peekTag();
      if (_aTag.equals((short)0, (short)0, 19))
        throw new Asn1SeqOrderException();
    }

    // When the header gave -9999 as the content length, a trailing end-of-contents tag is read, so
    // the buffer ends up past the sequence.
    if (_explicit && _contentLength == -9999)
      matchTag(_aBuf, Asn1Tag.EOC);
  }

  public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
    throws Asn1Exception
  {
    // Fields are written last first and the header after them, because the header length is the
    // total of the content bytes.
    int	_bytesEncoded = 0;

    // Encode value
    if (value != null )
    {
      // The decode bounds are checked again before writing, so a 200-character value throws
      // messages[0] with its length.
      if (value.getLength() < (long)1 ||
          value.getLength() > (long)128 )
        throw new Asn1ConsVioException(messages[0], value.getLength());
      _bytesEncoded += value.encode(_aBuf, true);
    }
    else
      throw new Asn1MissingRequiredException(messages[3]);

    if (AlgorithmIdentifier.bypassChecks == false)
    {
    // Encode type
    if (type != null )
    {
      // A type outside 1 to 8 characters throws messages[1]; a null type throws messages[2].
      if (type.getLength() < (long)1 ||
          type.getLength() > (long)8 )
        throw new Asn1ConsVioException(messages[1], type.getLength());
      _bytesEncoded += type.encode(_aBuf, true);
    }
    else
      throw new Asn1MissingRequiredException(messages[2]);

    }
    else
      throw new Asn1MissingRequiredException(messages[3]);

    // Only with _explicit is the SEQUENCE tag and length written, covering every byte counted so
    // far.
    if (_explicit)
      _bytesEncoded += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
    return _bytesEncoded;
  }

  public boolean equals(Object _bsn_in)
  {
    if (this == _bsn_in)
      return true;

    if (!(_bsn_in instanceof BuiltInDomainDefinedAttribute))
      return false;
    BuiltInDomainDefinedAttribute _bsn = (BuiltInDomainDefinedAttribute)_bsn_in;

    if (type == null)
    {
      if (_bsn.type != null)
        return false;
    }
    else
      if (!type.equals(_bsn.type))
        return false;

    if (value == null)
    {
      if (_bsn.value != null)
        return false;
    }
    else
      if (!value.equals(_bsn.value))
        return false;
 
    return true;
  }

  public int hashCode()
  {
    int _rslt;

    // Null fields hash as nothing: two nulls give 1, and a type alone gives 31 plus its hash. A
    // value then multiplies that by 31 and adds its own hash.
    if (type != null)
      _rslt = 31 + type.hashCode();
    else
      _rslt = 1;

    if (value != null)
      _rslt = 31 * _rslt + value.hashCode();
 
    return _rslt;
  }

  public void init()
  {
    // Neither field has a default, so a new object has no type or value.
    type = null;
    value = null;
  }

  public void print(PrintStream _aStream, String _name, int _indent)
  {
    indent(_aStream, _indent);
    // Prints the name with a header text, then each non-null field one level deeper, then a blank
    // line at the original indent.
    _aStream.println(_name + messages[10]);

    if (type != null)
      type.print(_aStream, messages[8], _indent + 1);

    if (value != null)
      value.print(_aStream, messages[9], _indent + 1);

    indent(_aStream, _indent);
    _aStream.println("");

  }

  static final private String messages[] = decode();

  static private String[] decode()
  {
    String array[] = new String[11];
    String string = "";
    int index = 0, state = -1;
    String unobfustring;
    char unobfuchars[];
    while (true)
    {
      // Each pass XORs the current string with a key that repeats every five characters, interns
      // the result and stores it in the slot chosen by the state counter.
      unobfuchars = string.toCharArray();
      // each character is XORed with a key chosen by its position
      for (int i = 0; i < unobfuchars.length; i++)
      {
        char x = unobfuchars[i];
        int l = i % 5, last = 0;
        switch (l)
        {
        case 0:
          last = 12;
          break;
        case 1:
          last = 11;
          break;
        case 2:
          last = 44;
          break;
        case 3:
          last = 37;
          break;
        default: //case 4:
          last = 17;
          break;
        }
        unobfuchars[i] = (char) (x ^ last);
      }
      unobfustring = new String(unobfuchars).intern();
      // The default branch handles the starting state -1 and fills slot 0. States 0 to 9 then fill
      // slots 1 to 10, so the loop runs eleven times. State 9 calls setKey with
      // KeyHolder.KeyIdentifiers and returns the table.
      switch (state)
      {
      case 0:
        array[index] = unobfustring;
        string = "";
        index = 2;
        state = 1;
        break;
      case 1:
        array[index] = unobfustring;
        string = "";
        index = 3;
        state = 2;
        break;
      case 2:
        array[index] = unobfustring;
        string = "";
        index = 4;
        state = 3;
        break;
      case 3:
        array[index] = unobfustring;
        string = "";
        index = 5;
        state = 4;
        break;
      case 4:
        array[index] = unobfustring;
        string = "";
        index = 6;
        state = 5;
        break;
      case 5:
        array[index] = unobfustring;
        string = "";
        index = 7;
        state = 6;
        break;
      case 6:
        array[index] = unobfustring;
        string = "";
        index = 8;
        state = 7;
        break;
      case 7:
        array[index] = unobfustring;
        string = "";
        index = 9;
        state = 8;
        break;
      case 8:
        array[index] = unobfustring;
        string = "";
        index = 10;
        state = 9;
        break;
      case 9:
        array[index] = unobfustring;
        setKey(KeyHolder.KeyIdentifiers);
        return array;
      default:
        array[index] = unobfustring;
        string = "";
        state = 0;
        index = 1;
        break;
      }
    }
  }

}
