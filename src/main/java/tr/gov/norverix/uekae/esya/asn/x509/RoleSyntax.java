package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class contains the ASN.1 encoder/decoder/printer for
 * the RoleSyntax ASN.1 type.
 */



public class RoleSyntax extends Asn1Type


{
    public GeneralNames roleAuthority;
    public GeneralName roleName;

/**
 * Default constructor.
 */
public RoleSyntax ()

  {
    init();

  }

/**
 * Constructor.
 */
public RoleSyntax (GeneralName roleName)

  {
    this.roleName = roleName;

  }

public RoleSyntax(GeneralNames roleAuthority, GeneralName roleName)
{
	this.roleAuthority = roleAuthority;
	this.roleName = roleName;
}

/**
 * Decode this ASN.1 Type from the passed input stream.
 *
 * @param	buffer	Input stream to use for decoding
 * @param	explicit true if the tag should be matched (i.e., is explicit)
 * @param	implicitLen	implicit length of the Type, used when explicit is false
 * @exception	Asn1Exception	an ASN.1 error occurred during decoding
 * @exception	IOException	an I/O error occurred while reading the stream
 */

public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen)
  throws Asn1Exception, IOException
  {
    int decodedLength, startCount;

    if (explicit)
      {
        try
          {
            decodedLength = matchTag(buffer, Asn1Tag.SEQUENCE);
          }
        catch (Asn1Exception e)
          {
            throw e;

          }
      }
    else
        decodedLength = implicitLen;

    init();
    Asn1BerDecodeContext context =
      new Asn1BerDecodeContext(buffer, decodedLength);
    IntHolder lenHolder = new IntHolder();
    if (context.matchElemTag((short) 0x80, (short) 0x20, 0, lenHolder, true))
      {
        startCount = buffer.getByteCount();
        roleAuthority = new GeneralNames();
        roleAuthority.decode(buffer, false, lenHolder.value);
        int octetsDecoded = buffer.getByteCount() - startCount;
        try
          {
            if (octetsDecoded != lenHolder.value &&
              lenHolder.value != -9999)
                throw new Asn1InvalidLengthException();

          }
        catch (Asn1Exception m)
          {
            throw m;

          }
      }
    if (context.matchElemTag((short) 0x80, (short) 0x20, 1, lenHolder, true))
      {
        startCount = buffer.getByteCount();
        roleName = new GeneralName();
        roleName.decode(buffer, false, lenHolder.value);
        int octetsDecoded = buffer.getByteCount() - startCount;
        try
          {
            if (octetsDecoded != lenHolder.value &&
              lenHolder.value != -9999)
                throw new Asn1InvalidLengthException();

          }
        catch (Asn1Exception m)
          {
            throw m;

          }
      }
    else
      {

        try
          {
            throw new Asn1MissingRequiredException(buffer, messages[4]);

          }
        catch (Asn1Exception m)
          {
            throw m;

          }
      }
    boolean bypass = AlgorithmIdentifier.bypassChecks;

        try
            {
                if (bypass)
                    throw new Asn1MissingRequiredException(buffer, messages[4]);
                if (!context.expired())
                {
                    Asn1Tag tempVar6 = buffer.peekTag();
                    if ( (tempVar6.equals((short) 0x80, (short) 0x20, 0) || tempVar6.equals((short) 0x80, (short) 0x20, 1)))
                        throw new Asn1SeqOrderException();
                }
            }
        catch(Asn1Exception m)
            {
                throw m;
            }

  }

/**
 * Encode this ASN.1 Type into the passed output stream.
 *
 * @param	buffer	Output stream to use for encoding
 * @param	explicit true if the tag should be matched (i.e., is explicit)
 * @return	the length of the encoded value.
 * @exception	Asn1Exception	an ASN.1 error occurred during encoding
 */

public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
  throws Asn1Exception
  {
    int size = 0, total = 0;

    if (roleName != null)
      {
        size = roleName.encode(buffer, false);
        size += buffer.encodeTagAndLength((short) 0x80, (short) 0x20, 1, size);
        total += size;
      }
    else
    {
        try
            {
                throw new Asn1MissingRequiredException(messages[0]);
            }
       catch(Asn1Exception m)
            {
                throw m;

            }
    }

    boolean bypass = AlgorithmIdentifier.bypassChecks;

    if (bypass)
        throw new Asn1MissingRequiredException(messages[0]);

    if (roleAuthority != null)
    {
        total += (size = roleAuthority.encode(buffer, false)) +
            buffer.encodeTagAndLength((short) 0x80, (short) 0x20, 0, size);

    }

    return explicit ? total+buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total): total;


  }

/**
 * Tests this Asn1Type for equality with another Asn1Type. As defined in
 * java.lang.Object.hashcode(), two objects which are equal MUST return
 * the same value, so this is included too.
 *
 * @return true if the objects are equal */

public boolean equals(Object obj)
  {
    if (this == obj) return true;

    if (!(obj instanceof RoleSyntax)) return false;

    RoleSyntax that = (RoleSyntax)obj;

    if (this.roleAuthority == null)
    {
        if  (that.roleAuthority != null)
        return false;
    }
    else if (!this.roleAuthority.equals(that.roleAuthority))
    return false;

    if (this.roleName == null)
    {
        if  (that.roleName != null)
        return false;
    }
    else if (!this.roleName.equals(that.roleName))
    return false;

    return true;

  }


    /**
     * Returns the 32-bit hash code as required by java.lang.Object. Included
     * as a means of being able to use this class in java.util.Hashtables.
     *
     * @return hash code value.
     */

    public int hashCode() {

      int code = 1;
      if(roleAuthority != null)
	  code = 31 * code + roleAuthority.hashCode();
      if(roleName != null)
	  code = 31 * code + roleName.hashCode();
      return code;
    }



/**
 * Resets the fields to null.
 */

public void init()
  {
   	roleAuthority = null;
    roleName = null;
  }

/**
 * Print this ASN.1 value to the specified output stream.
 *
 * @param	strm	PrintStream to use for output.
 * @param	varName	Name of the variable to use when printing, if applicable.
 * @param	indent	Indention amount (0 = none).
 */

public void print(PrintStream strm, String varName, int indent)
  {
    indent(strm, indent);
    strm.println(varName + messages[1]);

    if (roleAuthority != null)
        	  roleAuthority.print(strm, messages[3], indent + 1);

    if (roleName != null)
        roleName.print(strm, messages[2], indent + 1);

    indent(strm, indent);
    strm.println("");

  }

  private static final long serialVersionUID = 55L;

    private static final String[] messages;
  static {
      String[] encoded = {"", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++) {
          char pad[] = encoded[n].toCharArray();
          int i = 0;
          // each char is XORed with a key picked by its index; the first char is always processed
          do {
              char c = pad[i];
              switch(i % 5) {
                  case 0: c ^= 117; break;
                  case 1: c ^= 123; break;
                  case 2: c ^= 19; break;
                  case 3: c ^= 66; break;
                  default: c ^= 42; break;
              }
              pad[i] = c;
              i++;
          } while (i < pad.length);
          decoded[n] = new String(pad).intern();
      }
      messages = decoded;
      setKey(DecodeKeys.KEY);
  }
}
