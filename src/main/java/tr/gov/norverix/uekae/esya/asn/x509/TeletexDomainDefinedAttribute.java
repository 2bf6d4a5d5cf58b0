/*
 * Reads and writes, in BER, a SEQUENCE of two T61String fields: a type of 1 to 8 characters
 * followed by a value of 1 to 128 characters. decode first clears both fields with init, then
 * fills them from the buffer. encode writes the fields back and checks the same length limits in
 * that direction too. equals and hashCode compare and hash the two fields, treating two nulls as
 * equal, and print writes an indented dump. Error texts come from a static table built once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TeletexDomainDefinedAttribute extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Both fields are required on the wire, and null means not yet set; encode throws if either is
   * null.
   */
  public Asn1T61String type;
  public Asn1T61String value;

  public TeletexDomainDefinedAttribute()
  {
    init();
  }

  public TeletexDomainDefinedAttribute(Asn1T61String type, Asn1T61String value)
  {
    this.type = type;
    this.value = value;
  }

  /**
   * Wraps each Java string in a new T61String; no length is checked here, only in encode.
   */
  public TeletexDomainDefinedAttribute(String type, String value)
  {
    this.type = new Asn1T61String(type);
    this.value = new Asn1T61String(value);
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean expl, int explLen)
    throws Asn1Exception, IOException
  {
    Asn1BerDecodeContext context = null;
    int seqOrSetLen = 0;
    IntHolder lenHolder = new IntHolder();

    // With expl, the SEQUENCE tag is read here and its length bounds the fields; otherwise the
    // caller has already consumed the tag and passes the content length in explLen.
    if (expl)
    {
      seqOrSetLen = matchTag(buf, Asn1Tag.SEQUENCE);
    }
    else
      seqOrSetLen = explLen;

    // Cleared first, so a decode that throws part way leaves null fields rather than values from
    // an earlier decode.
    init();

    // The context stops element matching at the end of this SEQUENCE's content.
    context = new Asn1BerDecodeContext(buf, seqOrSetLen);

    // Decode TeletexDomainDefinedAttribute.type field (universal tag 20 = T61String)
    if (context.matchElemTag((short)0, (short)0, 20, lenHolder, false)) {
      type = new Asn1T61String();
      type.decode(buf, true, lenHolder.value);
      // For example, a 9-character type throws a constraint violation carrying 9.
      if ((type.getLength() < 1) || (type.getLength() > 8)) {
        throw new Asn1ConsVioException(errorMessages[6], type.getLength());
      }
    } /* if type */
    else
      throw new Asn1MissingRequiredException(buf, errorMessages[7]);

    // Decode TeletexDomainDefinedAttribute.value field
    if (context.matchElemTag((short)0, (short)0, 20, lenHolder, false)) {
      value = new Asn1T61String();
      value.decode(buf, true, lenHolder.value);
      // value must hold 1 to 128 characters, checked right after it is read.
      if ((value.getLength() < 1) || (value.getLength() > 128)) {
        throw new Asn1ConsVioException(errorMessages[4], value.getLength());
      }
    } /* if value */
    else
      throw new Asn1MissingRequiredException(buf, errorMessages[5]);

    // If content remains and the next tag is another T61String, a third string would follow the
    // two fields, so an order error is raised; any other trailing tag is left unread.
    if (!context.expired())
    {
      Asn1Tag tag = buf.peekTag();
      if (tag.equals((short)0, (short)0, 20))
        throw new Asn1SeqOrderException();

    }
  } /* decode() */

  public int encode(Asn1BerEncodeBuffer enc_buf, boolean explTag)
    throws Asn1Exception
  {
    int stagCode = 0;
    int dataLen = 0;

    // The buffer fills from the end backwards, so the last field, value, is encoded first and the
    // SEQUENCE header last; dataLen sums the bytes each step writes.
    if (value == null) {
      throw new Asn1MissingRequiredException(errorMessages[3]);
    }
    if ((value.getLength() < 1) || (value.getLength() > 128)) {
      throw new Asn1ConsVioException(errorMessages[2], value.getLength());
    }

    stagCode = value.encode(enc_buf, true);
    dataLen += stagCode;

    if (AlgorithmIdentifier.bypassChecks)
      throw new Asn1MissingRequiredException(errorMessages[3]);

    if (type == null) {
      throw new Asn1MissingRequiredException(errorMessages[1]);
    }
    if ((type.getLength() < 1) || (type.getLength() > 8)) {
      throw new Asn1ConsVioException(errorMessages[0], type.getLength());
    }

    stagCode = type.encode(enc_buf, true);
    dataLen += stagCode;

    if (AlgorithmIdentifier.bypassChecks)
      throw new Asn1MissingRequiredException(errorMessages[1]);

    // The header length is dataLen, the combined size of both encoded fields; with explTag false
    // no header is written and the caller supplies its own tag.
    if (explTag)
    {
      stagCode = enc_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLen);
      dataLen += stagCode;
    }

    return dataLen;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;

    if (!(o instanceof TeletexDomainDefinedAttribute))
      return false;

    TeletexDomainDefinedAttribute that = (TeletexDomainDefinedAttribute)o;
    // Fields match when both are null or when their equals agrees; a null on only one side makes
    // the objects differ.
    if (type == null)
    {
      if (that.type != null)
        return false; // One is null but, other is not!

    } /* if type */
    else
    {
      if (!type.equals(that.type))
        return false;

    } /* else type */

    if (value == null)
    {
      if (that.value != null)
        return false; // One is null but, other is not!

    } /* if value */
    else
    {
      if (!value.equals(that.value))
        return false;

    } /* else value */

    return true;
  }

  public int hashCode()
  {
    // Starts at 1 and folds in each non-null field by 31, so with both fields null the result
    // stays 1, which agrees with equals treating null fields as equal.
    int result = 1;

    if (type != null)
      result = (31 * result) + type.hashCode();

    if (value != null)
      result = (31 * result) + value.hashCode();

    return result;
  }

  public void init()
  {
    type = null;
    value = null;
  }

  /**
   * Writes the name line at the given level, each set field one level deeper, then an indented
   * empty line.
   */
  public void print(PrintStream ps, String varName, int level)
  {
    indent(ps, level);
    ps.println(varName + errorMessages[10]);
    if (type != null) {
      type.print(ps, errorMessages[9], level + 1);
    }

    if (value != null) {
      value.print(ps, errorMessages[8], level + 1);
    }

    indent(ps, level);
    ps.println("");
  }

  private static final String[] errorMessages;
  static
  {
    // Eleven texts fill the table in call order, so errorMessages indices 0 to 10 follow these
    // calls; decode, encode and print pick entries by index.
    String[] eM = new String[11];
    int i = 0;
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    eM[(i++)] = unmask("");
    errorMessages = eM;
    setKey(KeyIdentifiers.KEY);
  }

  // Strings are stored XOR-masked with a repeating five-value key
  private static String unmask(String masked)
  {
    // Each character is XORed with the key value chosen by its index modulo 5, so index 7 uses
    // position 2, the value 50; interning returns one shared instance per distinct text.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 5)
      {
        case 0: chars[i] ^= 102; break;
        case 1: chars[i] ^= 55; break;
        case 2: chars[i] ^= 50; break;
        case 3: chars[i] ^= 54; break;
        default: chars[i] ^= 10; break;
      }
    }
    return new String(chars).intern();
  }
}
