/*
 * Holds the two fields of an X.509 basic-constraints value, a BOOLEAN flag and a non-negative
 * INTEGER path length, and converts them to and from BER. decode first resets the fields through
 * init, so an absent flag reads as false. It then matches each element by its universal tag in
 * sequence order. encode writes the fields last to first and adds a SEQUENCE header when asked.
 * Constraint and print texts come from the static messages table, which the static decode() builds
 * once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class BasicConstraints extends Asn1Type
{
  public Asn1Boolean cA;

  public Asn1Integer pathLenConstraint;

  private static final long serialVersionUID = 55L;

  public BasicConstraints()
  {
    init();
  }

  public BasicConstraints(Asn1Boolean cA, Asn1Integer pathLenConstraint)
  {
    this.cA = cA;
    this.pathLenConstraint = pathLenConstraint;
  }

  /**
   * Always sets both fields, so encode writes the path length even when it is zero.
   */
  public BasicConstraints(boolean cA, long pathLenConstraint)
  {
    this.cA = new Asn1Boolean(cA);
    this.pathLenConstraint = new Asn1Integer(pathLenConstraint);
  }

  public void decode(Asn1BerDecodeBuffer _aBuf, boolean _explicit, int _tlvByteCount)
    throws Asn1Exception, IOException
  {
    // Begin decoding 
    int	_contentLength = _explicit ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _tlvByteCount;

    // Resets to cA false and no path length, which are the values left when either optional
    // element is missing from the input.
    init();

    Asn1BerDecodeContext	_aCtxt = new Asn1BerDecodeContext(_aBuf, _contentLength);
    IntHolder _tag = new IntHolder();

    // Decode cA
    if (_aCtxt.matchElemTag((short)0, (short)0, 1, _tag, false))
    {
      // Universal tag 1 is BOOLEAN; if the next element has another tag, cA keeps the false set by
      // init.
      cA = new Asn1Boolean();
      cA.decode(_aBuf, true, _tag.value);
    }

    // Decode pathLenConstraint
    if (_aCtxt.matchElemTag((short)0, (short)0, 2, _tag, false))
    {
      // Universal tag 2 is INTEGER.
      pathLenConstraint = new Asn1Integer();
      pathLenConstraint.decode(_aBuf, true, _tag.value);
      // A decoded value of -1, for example, throws with messages[0] and the value; zero and above
      // pass.
      if (pathLenConstraint.value < (long)0 )
        throw new Asn1ConsVioException(messages[0], pathLenConstraint.value);
    }

    // Leftover content that starts with a BOOLEAN or INTEGER tag means a field came out of order
    // or twice, such as INTEGER before BOOLEAN, so the sequence is rejected.
    if (!_aCtxt.expired())
    {
      Asn1Tag _aTag = _aBuf.peekTag();
      if (_aTag.equals((short)0, (short)0, 1) ||
          _aTag.equals((short)0, (short)0, 2))
        throw new Asn1SeqOrderException();
    }
  }

  public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
    throws Asn1Exception
  {
    // Content is written last field first and the header after it, because the header length is
    // the running total of content bytes. cA is skipped when false, following the DEFAULT FALSE
    // rule, so {false, 3} encodes only the INTEGER.
    int	_bytesEncoded = 0;

    // Encode pathLenConstraint
    if (pathLenConstraint != null)
    {
      // The decode bound is also enforced here, reporting with messages[1].
      if (pathLenConstraint.value < (long)0 )
        throw new Asn1ConsVioException(messages[1], pathLenConstraint.value);
      _bytesEncoded += pathLenConstraint.encode(_aBuf, true);
    }

    // Encode cA
    if (cA != null &&
        !(cA.equals(false)))
    _bytesEncoded += cA.encode(_aBuf, true);

    if (_explicit)
      _bytesEncoded += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
    return _bytesEncoded;
  }

  public boolean equals(Object _bsn_in)
  {
    if (this == _bsn_in)
      return true;

    if (!(_bsn_in instanceof BasicConstraints))
      return false;
    BasicConstraints _bsn = (BasicConstraints)_bsn_in;

    if (cA == null)
    {
      if (_bsn.cA != null)
        return false;
    }
    else
      if (!cA.equals(_bsn.cA))
        return false;

    if (pathLenConstraint == null)
    {
      if (_bsn.pathLenConstraint != null)
        return false;
    }
    else
      if (!pathLenConstraint.equals(_bsn.pathLenConstraint))
        return false;
 
    return true;
  }

  public int hashCode()
  {
    int _rslt;

    // With cA null and no path length the result is 1; with only cA it is 31 plus cA's hash; a
    // path length then multiplies that by 31 and adds its own hash.
    if (cA != null)
      _rslt = 31 + cA.hashCode();
    else
      _rslt = 1;

    if (pathLenConstraint != null)
      _rslt = 31 * _rslt + pathLenConstraint.hashCode();
 
    return _rslt;
  }

  public void init()
  {
    // This false is the default both for the no-argument constructor and for a decode that finds
    // no BOOLEAN.
    cA = new Asn1Boolean(false);
    pathLenConstraint = null;
  }

  public void print(PrintStream _aStream, String _name, int _indent)
  {
    indent(_aStream, _indent);
    _aStream.println(_name + messages[2]);

    if (cA != null)
      cA.print(_aStream, messages[4], _indent + 1);

    if (pathLenConstraint != null)
      pathLenConstraint.print(_aStream, messages[3], _indent + 1);

    indent(_aStream, _indent);
    _aStream.println("");

  }

  static final private String messages[] = decode();

  /**
   * Each pass XORs the current string with a key that repeats every five characters, interns the
   * result and stores it in the slot chosen by the state counter.
   */
  static private String[] decode()
  {
    String array[] = new String[5];
    String string = "";
    int index = 0, state = -1;
    String unobfustring;
    char unobfuchars[];
    while (true)
    {
      unobfuchars = string.toCharArray();
      // each character is XORed with a key chosen by its position
      for (int i = 0; i < unobfuchars.length; i++)
      {
        char x = unobfuchars[i];
        int l = i % 5, last = 0;
        switch (l)
        {
        case 0:
          last = 58;
          break;
        case 1:
          last = 27;
          break;
        case 2:
          last = 117;
          break;
        case 3:
          last = 23;
          break;
        default: //case 4:
          last = 54;
          break;
        }
        unobfuchars[i] = (char) (x ^ last);
      }
      unobfustring = new String(unobfuchars).intern();
      // State -1 fills slot 0 and each later state fills the next slot, so the loop runs five
      // times. After slot 4 it calls setKey with DecodeKeys.decodeKey and returns the table.
      switch (state)
      {
      default: //case -1:
        array[index] = unobfustring;
        string = "";
        state = 0;
        index = 1;
        break;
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
        setKey(DecodeKeys.decodeKey);
        return array;
      }
    }
  }

}
