/*
 * Models a BER SEQUENCE made up of an optional AlgorithmIdentifier followed by three required
 * hash-index components, all with the universal SEQUENCE tag. decode resets every field through
 * init, then matches each component's tag in turn and throws a missing-required exception when one
 * of the three required parts is absent. encode works in reverse order into the back-filled buffer
 * and rejects a null required field. The static labels array supplies the names used in those
 * exceptions and in print, so it must be filled before any instance is encoded, decoded or
 * printed.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ATSHashIndex extends Asn1Type {
  private static final long serialVersionUID = 55L;

  /**
   * Eleven names filled once in the static initializer and shared by every instance; they are used
   * as exception messages and print headings, indexed by position.
   */
  private static final String[] labels;

  public AlgorithmIdentifier hashIndAlgorithm;
  public ATSHashIndex_certificatesHashIndex certificatesHashIndex;
  public ATSHashIndex_crlsHashIndex crlsHashIndex;
  public ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex;
  static {
    labels = new String[11];
    labels[0] = decodeLabel("");
    labels[1] = decodeLabel("");
    labels[2] = decodeLabel("");
    labels[3] = decodeLabel("");
    labels[4] = decodeLabel("");
    labels[5] = decodeLabel("");
    labels[6] = decodeLabel("");
    labels[7] = decodeLabel("");
    labels[8] = decodeLabel("");
    labels[9] = decodeLabel("");
    labels[10] = decodeLabel("");

    setKey(KeyConstants.KeyIdentifiers);
}

// Reverses the XOR masking of a stored label; the first character is always processed.
private static String decodeLabel(String encoded) {
  char[] chars = encoded.toCharArray();
  int i = 0;
  do {
    // The index modulo five picks one of five mask values, so the mask pattern repeats every five
    // characters.
    int k = i % 5;
    chars[i] = (char) (chars[i] ^ (k == 0 ? 47 : k == 1 ? 72 : k == 2 ? 103 : k == 3 ? 115 : 28));
    i++;
  } while (i < chars.length);
  // Interning returns the canonical shared String instance, so equal labels are the same object.
  return new String(chars).intern();
}

/**
 * A default instance starts with all four components null and cannot be encoded until the three
 * required ones are set.
 */
public ATSHashIndex () {
  init();
}

/**
 * This constructor leaves hashIndAlgorithm null, so encode omits that optional component.
 */
public ATSHashIndex (ATSHashIndex_certificatesHashIndex certificatesHashIndex, ATSHashIndex_crlsHashIndex crlsHashIndex, ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex) {
  this.certificatesHashIndex = certificatesHashIndex;
  this.crlsHashIndex = crlsHashIndex;
  this.unsignedAttrsHashIndex = unsignedAttrsHashIndex;
}

public ATSHashIndex (AlgorithmIdentifier hashIndAlgorithm, ATSHashIndex_certificatesHashIndex certificatesHashIndex, ATSHashIndex_crlsHashIndex crlsHashIndex, ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex) {
  this.hashIndAlgorithm = hashIndAlgorithm;
  this.certificatesHashIndex = certificatesHashIndex;
  this.crlsHashIndex = crlsHashIndex;
  this.unsignedAttrsHashIndex = unsignedAttrsHashIndex;
}

@Override
public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
  throws Asn1Exception, IOException
{
  // a non-zero flag aborts decoding as if the element were missing
  int breakFlag = CMSVersion.breakFlag;
  if (explicit) try {
    len = matchTag (buffer, Asn1Tag.SEQUENCE);
  } catch (Asn1Exception ae)
  {
    throw ae;
  }
  // Clearing every field first ensures that a reused instance keeps no value from an earlier
  // decode when a component is absent from the new input.
  init();
  Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
  IntHolder lengthHolder = new IntHolder();
  try {
    // The arguments are universal class (0), constructed form (32) and tag number 16, the BER
    // identifier of a SEQUENCE; the optional algorithm is read only when the next tag matches, and
    // the matched length is handed to the component's decode.
    if (context.matchElemTag((short)0, (short)32, 16, lengthHolder, false)) {
      hashIndAlgorithm = new AlgorithmIdentifier();
      hashIndAlgorithm.decode(buffer, true, lengthHolder.value);
    }
    try {
      // From here on each component is required: if the next tag is not a SEQUENCE, decoding stops
      // with a missing-required exception naming that component.
      if (context.matchElemTag((short)0, (short)32, 16, lengthHolder, false)) {
        certificatesHashIndex = new ATSHashIndex_certificatesHashIndex();
        certificatesHashIndex.decode(buffer, true, lengthHolder.value);
        if (breakFlag != 0)
           throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, labels[3]);
      }
      else
         throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, labels[3]);
      try {
        if (context.matchElemTag((short)0, (short)32, 16, lengthHolder, false)) {
          crlsHashIndex = new ATSHashIndex_crlsHashIndex();
          crlsHashIndex.decode(buffer, true, lengthHolder.value);
          if (breakFlag != 0)
             throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, labels[4]);
        }
        else
           throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, labels[4]);
        try {
          if (context.matchElemTag((short)0, (short)32, 16, lengthHolder, false)) {
            unsignedAttrsHashIndex = new ATSHashIndex_unsignedAttrsHashIndex();
            unsignedAttrsHashIndex.decode(buffer, true, lengthHolder.value);
            if (breakFlag != 0)
               throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, labels[5]);
          }
          else
             throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(buffer, labels[5]);
          // When content remains after the three required parts and the next tag is another
          // SEQUENCE, the components are taken to be out of order; other trailing tags are left
          // unread.
          if (!(context.expired())) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short)0, (short)32, 16)) {
              throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
            }
          }
        }
        catch(Asn1Exception ae) {
          throw ae;
        }
      }
      catch(Asn1Exception ae) {
        throw ae;
      }
    }
    catch(Asn1Exception ae) {
      throw ae;
    }
  }
  catch(Asn1Exception ae) {
    throw ae;
  }
}

@Override
public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
  throws Asn1Exception
{
  // a non-zero flag aborts encoding as if the element were missing
  int breakFlag = CMSVersion.breakFlag;
  int size = 0;

  // Fields are written last to first because the buffer is filled from the back:
  // unsignedAttrsHashIndex, then crlsHashIndex, then certificatesHashIndex, then the optional
  // algorithm. A null required field throws before any header is written.
  if (unsignedAttrsHashIndex != null) {
    size += unsignedAttrsHashIndex.encode(buffer, true);
    if (breakFlag != 0)
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (labels[2]);
  }
  else {
    throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (labels[2]);
  }

  if (crlsHashIndex != null) {
    size += crlsHashIndex.encode(buffer, true);
    if (breakFlag != 0)
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (labels[0]);
  }
  else {
    throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (labels[0]);
  }

  if (certificatesHashIndex != null) {
    size += certificatesHashIndex.encode(buffer, true);
    if (breakFlag != 0)
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (labels[1]);
  }
  else {
    throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException (labels[1]);
  }

  // The optional algorithm is simply skipped when null, and adds nothing to the size.
  if (hashIndAlgorithm != null) {
    size += hashIndAlgorithm.encode(buffer, true);
  }

  if (explicit) {
    // The SEQUENCE header wraps the total content size gathered above; with explicit unset the
    // caller gets only the content length and supplies its own tag.
    size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
  }
  return (size);
}

/**
 * Sets all four components to null; the constructor without arguments and decode both rely on this
 * to start from an empty value.
 */
public void init()
{
  hashIndAlgorithm = null;

  certificatesHashIndex = null;

  crlsHashIndex = null;

  unsignedAttrsHashIndex = null;

}

@Override
public void print(java.io.PrintStream out, String name, int indent)
{
  // Prints a heading line with the given name, then each non-null component one indent level
  // deeper, and ends with a blank line at the original indent.
  indent(out, indent);
  out.println(name + labels[6]);
  if (hashIndAlgorithm != null) {
    hashIndAlgorithm.print(out, labels[9], indent + 1);
  }

  if (certificatesHashIndex != null) {
    certificatesHashIndex.print(out, labels[7], indent + 1);
  }

  if (crlsHashIndex != null) {
    crlsHashIndex.print(out, labels[8], indent + 1);
  }

  if (unsignedAttrsHashIndex != null) {
    unsignedAttrsHashIndex.print(out, labels[10], indent + 1);
  }

  indent(out, indent);
  out.println("");
}

}
