/*
 * Reads and writes a personal-name structure as a BER SET of up to four context-tagged
 * PrintableString members: surname (required), given name, initials and generation qualifier.
 * decode accepts the members in any order, rejects repeated or unknown tags, and checks each
 * member's length bounds as it goes. encode checks the same bounds and emits the members from last
 * to first, writing each tag and length after its content, which suits a buffer that grows from
 * the back. equals, hashCode and print work member by member and treat an absent member as null.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1NotInSetException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1SetDuplicateException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class PersonalName
    extends Asn1Type
{
  /**
   * Starts with all four members null, which decode also does through init.
   */
  public PersonalName () {
    init ();
  }

  /**
   * Sets only the required surname and leaves the optional members null.
   */
  public PersonalName (Asn1PrintableString surname)
  {
    this.surname = surname;
  }

  public PersonalName (Asn1PrintableString surname, Asn1PrintableString given_name, Asn1PrintableString initials, Asn1PrintableString generation_qualifier)
  {
    this.surname = surname;
    this.given_name = given_name;
    this.initials = initials;
    this.generation_qualifier = generation_qualifier;
  }

  public PersonalName (String surnameString) {
    surname = new Asn1PrintableString(surnameString);
  }

  /**
   * Wraps each string in a PrintableString, so all four members are present even when a string is
   * empty.
   */
  public PersonalName (String surnameString, String given_nameString, String initialsString, String generation_qualifierString) {
    surname = new Asn1PrintableString(surnameString);
    given_name = new Asn1PrintableString(given_nameString);
    initials = new Asn1PrintableString(initialsString);
    generation_qualifier = new Asn1PrintableString(generation_qualifierString);
  }

  @Override
  public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int tlvByteCount)
    throws Asn1Exception, IOException
  {
    // Read once at the start, so a change to the shared flag during decoding has no effect on this
    // call.
    boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
    int bytesDecoded = 0;
    Asn1BerDecodeContext context;
    Asn1Tag elemTag = new Asn1Tag ();

    if (explicit) {
      try {
        // With an explicit tag, the outer SET header is consumed here and its length replaces the
        // caller's tlvByteCount.
        tlvByteCount = matchTag (buffer, Asn1Tag.SET);
      }catch (Asn1Exception e2){
        throw e2;
      }
    }
    // Clears any members left from earlier use, so the missing-surname check after the loop sees
    // only this decode's input.
    init ();
    // The context counts bytes against tlvByteCount, and the loop ends once the SET's contents are
    // used up.
    context = new Asn1BerDecodeContext (buffer, tlvByteCount);

    /* Decode elements */
    while (! context.expired ()) {
      buffer.mark(8);
      // The value returned here is passed on as the member's content length for its implicit
      // decode.
      bytesDecoded = buffer.decodeTagAndLength(elemTag);

      try {
        // Class 128 is context-specific and form 0 is primitive, so this matches the primitive [0]
        // tag of the surname.
        if (elemTag.equals ((short) 128, (short) 0,
                0)) {
          // A SET allows each member once; a second [0] element is rejected rather than
          // overwriting the first surname.
          if (context.hasDecoded(elemTag)) {
            throw new Asn1SetDuplicateException(buffer, elemTag);
          }
          context.addTag(elemTag);
          surname = new Asn1PrintableString ();
          surname.decode (buffer, false, bytesDecoded);
        // Surname must hold 1 to 40 characters; for example a 41-character value fails here after
        // it has been decoded.
        if ((surname.getLength() < 1) || (surname.getLength() > 40))
          throw new Asn1ConsVioException (strings[0], surname.getLength ());
        }
        else if (elemTag.equals ((short) 128, (short) 0,
                1)) {
          if (context.hasDecoded(elemTag)) {
            throw new Asn1SetDuplicateException(buffer, elemTag);
          }
          context.addTag(elemTag);
          given_name = new Asn1PrintableString ();
          given_name.decode (buffer, false, bytesDecoded);
        // Given name is bounded to 1 to 16 characters.
        if ((given_name.getLength() < 1) || (given_name.getLength() > 16))
          throw new Asn1ConsVioException (strings[1], given_name.getLength ());
        }
        else if (elemTag.equals ((short) 128, (short) 0,
                2)) {
          if (context.hasDecoded(elemTag)) {
            throw new Asn1SetDuplicateException(buffer, elemTag);
          }
          context.addTag(elemTag);
          initials = new Asn1PrintableString ();
          initials.decode (buffer, false, bytesDecoded);
        // Initials are bounded to 1 to 5 characters.
        if ((initials.getLength() < 1) || (initials.getLength() > 5))
          throw new Asn1ConsVioException (strings[3], initials.getLength ());
        }
        else if (elemTag.equals ((short) 128, (short) 0,
                3)) {
          if (context.hasDecoded(elemTag)) {
            throw new Asn1SetDuplicateException(buffer, elemTag);
          }
          context.addTag(elemTag);
          generation_qualifier = new Asn1PrintableString ();
          generation_qualifier.decode (buffer, false, bytesDecoded);
        // Generation qualifier is bounded to 1 to 3 characters.
        if ((generation_qualifier.getLength() < 1) || (generation_qualifier.getLength() > 3))
          throw new Asn1ConsVioException (strings[2], generation_qualifier.getLength ());
        }
        else
          throw new Asn1NotInSetException(buffer, elemTag);
    // When the shared flag is set, decoding stops after the first member and any remaining bytes
    // are not read.
    if (bypassChecks) break;
      }catch (Asn1Exception e2){
        throw e2;
      }
    }
    try {
      // Surname is the only required member; input holding only optional members fails here.
      if (surname == null)
        throw new Asn1MissingRequiredException (buffer);
    }catch (Asn1Exception e2){
      throw e2;
    }
    // end decode
  }

  @Override
  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    int encodedLength = 0, lengthOffset = 0;

    // Generation qualifier comes first because members are emitted last to first.
    if (generation_qualifier != null) {
      try {
        if ((generation_qualifier.getLength() < 1) || (generation_qualifier.getLength() > 3))
          throw new Asn1ConsVioException (strings[6], generation_qualifier.getLength ());
      }catch (Asn1Exception e2){
        throw e2;
      }
      encodedLength += generation_qualifier.encode (buffer, false);
      // Being first, the running total still equals this member's content length, so it can serve
      // as the tag's length directly.
      encodedLength += buffer.encodeTagAndLength((short) 128, (short) 0, 3, encodedLength);
    }
    if (initials != null) {
      try {
        if ((initials.getLength() < 1) || (initials.getLength() > 5))
          throw new Asn1ConsVioException (strings[4], initials.getLength ());
      }catch (Asn1Exception e2){
        throw e2;
      }
      // Records the total so far so the tag length covers only this member; for example a total of
      // 4 plus 3 initials bytes gives 7, and the tag states 7 - 4 = 3.
      lengthOffset = encodedLength;
      encodedLength += initials.encode (buffer, false);
      encodedLength += buffer.encodeTagAndLength((short) 128, (short) 0, 2, encodedLength - lengthOffset);
    }
    if (given_name != null) {
      try {
        if ((given_name.getLength() < 1) || (given_name.getLength() > 16))
          throw new Asn1ConsVioException (strings[5], given_name.getLength ());
      }catch (Asn1Exception e2){
        throw e2;
      }
      lengthOffset = encodedLength;
      encodedLength += given_name.encode (buffer, false);
      encodedLength += buffer.encodeTagAndLength((short) 128, (short) 0, 1, encodedLength - lengthOffset);
    }
    try {
      // Encoding checks for the required surname only here, after any optional members have been
      // written.
      if (surname == null)
        throw new Asn1MissingRequiredException (strings[8]);
      if ((surname.getLength() < 1) || (surname.getLength() > 40))
        throw new Asn1ConsVioException (strings[7], surname.getLength ());
    }catch (Asn1Exception e2) {
      throw e2;
    }
    lengthOffset = encodedLength;
    encodedLength += surname.encode (buffer, false);
    encodedLength += buffer.encodeTagAndLength((short) 128, (short) 0, 0, encodedLength - lengthOffset);

    if (AlgorithmIdentifier.bypassChecks)
      throw new Asn1MissingRequiredException (strings[8]);
    // The SET header wraps the summed length of all members and their tags.
    if (explicit)
      encodedLength += buffer.encodeTagAndLength (Asn1Tag.SET, encodedLength);
    return encodedLength;
  }

  @Override
  public boolean equals (Object obj)
  {  
    if (this == obj)
      return true;
    // Any other type, and null, compares unequal.
    if (! (obj instanceof PersonalName))
      return false;
    PersonalName that = (PersonalName)obj;
    try {
      // For each member, two nulls match; otherwise the values must be equal.
      if (surname == null) {
      if (that.surname != null)
        return false;
      }
      else if (! surname.equals (that.surname))
        return false;
      if (given_name == null) {
      if (that.given_name != null)
        return false;
      }
      else if (! given_name.equals (that.given_name))
        return false;
      if (initials == null) {
      if (that.initials != null)
        return false;
      }
      else if (! initials.equals (that.initials))
        return false;
      if (generation_qualifier == null) {
      if (that.generation_qualifier != null)
        return false;
      }
      else if (! generation_qualifier.equals (that.generation_qualifier))
        return false;
    }catch (Asn1ConsVioException e) {
      throw e;
    }
    return true;
  }

  @Override
  public int hashCode ()
  {
    // Absent members are skipped rather than mixed in as zero; with only a surname of hash h the
    // result is 31 + h.
    int _hashCode = 1;

    if (surname != null) {
    _hashCode = (31*_hashCode) + surname.hashCode ();
    }

    if (given_name != null) {
    _hashCode = (31*_hashCode) + given_name.hashCode ();
    }

    if (initials != null) {
    _hashCode = (31*_hashCode) + initials.hashCode ();
    }

    if (generation_qualifier != null) {
    _hashCode = (31*_hashCode) + generation_qualifier.hashCode ();
    }
    return _hashCode;
  }

  /**
   * Resets every member to absent; decode calls it before reading so an instance can be reused.
   */
  public void init ( )
  {
    surname = null;
    given_name = null;
    initials = null;
    generation_qualifier = null;
  }

  @Override
  public void print (PrintStream ps, String id, int indentLevel)
  {
    try {
      // Prints a header line for this object, then each present member one level deeper, then a
      // closing indented blank line.
      indent (ps, indentLevel);
      ps.println (id + strings[12]);
      if (surname != null)
        surname.print (ps, strings[9], indentLevel + 1);
    }catch (Asn1ConsVioException e) {
      throw e;
    }
    try {
      if (given_name != null)
        given_name.print (ps, strings[13], indentLevel + 1);
    }catch (Asn1ConsVioException e) {
      throw e;
    }
    try {
      if (initials != null)
        initials.print (ps, strings[11], indentLevel + 1);
    }catch (Asn1ConsVioException e) {
      throw e;
    }
    try {
      if (generation_qualifier != null)
        generation_qualifier.print (ps, strings[10], indentLevel + 1);
    }catch (Asn1ConsVioException e) {
      throw e;
    }
    indent (ps, indentLevel);
    ps.println ("");
  }

  /**
   * Serialization version for this class.
   */
  private static final long serialVersionUID = 55L;
  public Asn1PrintableString surname;
  public Asn1PrintableString given_name;
  public Asn1PrintableString initials;
  public Asn1PrintableString generation_qualifier;

  /**
   * Labels and messages used by decode, encode and print, built once when the class loads.
   */
  private static final String[] strings;

static {
  // Each stored string is XOR-decoded with a repeating five-value key
  String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
  int[] key = {51, 19, 49, 56, 110};
  String[] decoded = new String[encoded.length];

  for (int i = 0; i < encoded.length; i++) {
    char[] toDecodeArray = encoded[i].toCharArray();
    for (int j = 0; j < toDecodeArray.length; j++) {
      toDecodeArray[j] = (char) (toDecodeArray[j] ^ key[j % 5]);
    }
    // Interning makes equal decoded strings share one instance.
    decoded[i] = new String(toDecodeArray).intern();
  }

  strings = decoded;
  setKey(KeyConstants.KeyIdentifiers);
}
}
