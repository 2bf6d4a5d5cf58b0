/*
 * Holds an S/MIME capability, a BER SEQUENCE of a required object identifier followed by optional
 * parameters of any type, and converts it to and from BER. decode clears the public fields with
 * init and then fills them from the input, encode writes them back, and print writes them as an
 * indented tree using labels from messages. The static block fills messages when the class loads,
 * before any instance can use it.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * A Capability
 * 
 */
public class SMIMECapability extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  
  /**
   * Required: decode throws when the first element is not an OBJECT IDENTIFIER, and encode throws
   * when this is null.
   */
  public Asn1ObjectIdentifier capabilityID;
  /**
   * Optional; null means absent, and it is then left out of both the encoding and the printed
   * output.
   */
  public Asn1OpenType parameters;
  
  /**
   * Leaves both fields null, so capabilityID must be set before encode is called or encode throws.
   */
  public SMIMECapability () {
    init();
  }
  
  public SMIMECapability (final Asn1ObjectIdentifier capabilityID) {
    this.capabilityID = capabilityID;
  }

  public SMIMECapability (final Asn1ObjectIdentifier capabilityID, 
                      final Asn1OpenType parameters) {
    this.capabilityID = capabilityID;
    this.parameters = parameters;
  }
  
  public SMIMECapability (final int[] capabilityID) {
    this.capabilityID = new Asn1ObjectIdentifier (capabilityID);
  }

  public SMIMECapability (final int[] capabilityID, 
                      final Asn1OpenType parameters) {
    this.capabilityID = new Asn1ObjectIdentifier (capabilityID);
    this.parameters = parameters;
  }

  /**
   * Decode an ASN.1 SMIMECapability.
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
    
    // When explicit, the SEQUENCE header is read here and its length used; otherwise the caller
    // has already read the header and passes the content length.
    if (explicit == true)
      sequenceLen = matchTag (buffer, Asn1Tag.SEQUENCE);
    else
      sequenceLen = len;

    // Clearing first means a field absent from the input stays null rather than keeping a value
    // from an earlier decode of the same object.
    init();
    // The context limits the following reads to this SEQUENCE's contents, so expired() can tell
    // whether optional elements remain.
    context = new Asn1BerDecodeContext (buffer, sequenceLen); 

    IntHolder elemLen = new IntHolder ();
    // Universal primitive tag 6 is OBJECT IDENTIFIER; matchElemTag fills elemLen with its content
    // length, which is then passed on to the identifier's decode.
    if ((context.matchElemTag ((short)0, (short)0, 6, elemLen, false) != false))
    {
      capabilityID = new Asn1ObjectIdentifier ();
      capabilityID.decode (buffer, true, elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException
      (buffer, messages[0]);

    if (CMSVersion.controlFlag != 0)
      throw new Asn1MissingRequiredException
      (buffer, messages[0]);

    // Any bytes left after the identifier are taken as the parameters whatever their tag, since an
    // open type accepts any single element.
    if (!context.expired())
    {
      parameters = new Asn1OpenType ();
      parameters.decode (buffer, true, 0);
    }

    // A second OBJECT IDENTIFIER after the parameters means the elements are out of order or
    // repeated, so decoding stops with an error.
    if (!context.expired())
    {
      Asn1Tag tag = buffer.peekTag ();
      if (tag.equals ((short)0, (short)0, 6))
      throw new Asn1SeqOrderException ();
    }

    // A length of -9999 marks indefinite-length form, whose contents end with an end-of-contents
    // marker that must be consumed here when this method read the header itself.
    if (explicit == true && sequenceLen == -9999)
      matchTag (buffer, Asn1Tag.EOC);
  } // decode

  public int encode (final Asn1BerEncodeBuffer buffer, 
    final boolean explicit) throws Asn1Exception
  {
    // Fields are encoded last to first, parameters before capabilityID, and the SEQUENCE header
    // after both because the header needs the summed content length, so the buffer receives the
    // encoding from the back. For example, a 9-byte identifier encoding with no parameters gives
    // total_len 9, and the header adds 2 bytes for a result of 11.
    int total_len = 0;
    if(parameters != null)
      total_len += parameters.encode (buffer, true);

    if (capabilityID != null)
      total_len += capabilityID.encode (buffer, true);
    else
      throw new Asn1MissingRequiredException (messages[1]);

    if (CMSVersion.controlFlag != 0)
      throw new Asn1MissingRequiredException (messages[1]);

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
    capabilityID = null;
    parameters = null;
  }

  /**
   * Prints the name with a label, each present field one level deeper, then an indented empty line
   * to close the block.
   */
  public void print (final java.io.PrintStream ps, final java.lang.String varName, 
    final int level)
  {
    indent (ps, level);
    ps.println (varName + messages[2]);
    if (capabilityID != null)
      capabilityID.print (ps, messages[3], level+1);
    if(parameters != null)
      parameters.print (ps, messages[4], level+1);
    indent (ps, level);
    ps.println ("");
  }

  /**
   * Labels and exception texts indexed by position: decode and encode use entries 0 and 1 for
   * missing-field errors, and print uses entries 2 to 4.
   */
  private static final java.lang.String messages[];

  static {
    // XOR-decodes the obfuscated message strings
    String[] encoded = { "", "", "", "", "" };
    // Each character is XORed with one of five mask values chosen by its position modulo 5, and
    // the interned results become messages.
    String[] decoded = new String[5];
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
            mask = 120;
            break;
          case 1:
            mask = 65;
            break;
          case 2:
            mask = 118;
            break;
          case 3:
            mask = 126;
            break;
          default:
            mask = 89;
        }
        chars[pos] = (char) (chars[pos] ^ mask);
        pos++;
      } while (pos < chars.length);
      decoded[n] = new String (chars).intern ();
    }
    messages = decoded;
    setKey (CodecKeys.KeyIdentifiers);
  }
} // SMIMECapability
