/*
 * Reads and writes the KeyAgreeRecipientInfo SEQUENCE of version, [0] originator, optional [1]
 * ukm, keyEncryptionAlgorithm and recipientEncryptedKeys. Decoding clears the fields with init and
 * then matches each element in declared order, using a context bounded by the SEQUENCE length. It
 * throws when a required element is absent or when a known tag turns up after the last field.
 * Encoding walks the same fields from last to first, writing each tag after its contents. It wraps
 * the result in a SEQUENCE header only when explicit is true. The public fields are the whole
 * state, and null marks an absent element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * Class for KeyAgreeRecipientInfo ASN.1 SEQUENCE
 */
public class KeyAgreeRecipientInfo extends Asn1Type {

	private static final long serialVersionUID = 55L;
	
  /**
   * The public fields are read and written directly; ukm is the only one that may stay null for a
   * valid encoding.
   */
  public CMSVersion version;
  public OriginatorIdentifierOrKey originator;
  public Asn1OctetString ukm;
  public AlgorithmIdentifier keyEncryptionAlgorithm;
  public RecipientEncryptedKeys recipientEncryptedKeys;
  

  /**
   * Constructor. Object must be initialized before it can be encoded.
   */
  public KeyAgreeRecipientInfo () {
    // Starts with every field null, so encode fails until all the required fields are set.
    init ();
  }

  /**
   * Constructor. Sets the required fields in object.
   */
  public KeyAgreeRecipientInfo (long version,
                          OriginatorIdentifierOrKey originator,
                          AlgorithmIdentifier keyEncryptionAlgorithm,
                          RecipientEncryptedKeys recipientEncryptedKeys)
  {
    // The long version is wrapped in a CMSVersion; ukm stays unset, so encode omits it.
    this.version = new CMSVersion (version);
    this.originator = originator;
    this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
    this.recipientEncryptedKeys = recipientEncryptedKeys;
  }

  public KeyAgreeRecipientInfo (long version,
                          OriginatorIdentifierOrKey originator,
                          byte[] ukm,
                          AlgorithmIdentifier keyEncryptionAlgorithm,
                          RecipientEncryptedKeys recipientEncryptedKeys)
  {
    this.version = new CMSVersion (version);
    this.originator = originator;
    // The raw bytes are wrapped in an Asn1OctetString so encode writes them as the [1] element.
    this.ukm = new Asn1OctetString (ukm);
    this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
    this.recipientEncryptedKeys = recipientEncryptedKeys;
  }

  public KeyAgreeRecipientInfo (CMSVersion version,
                          OriginatorIdentifierOrKey originator,
                          Asn1OctetString ukm,
                          AlgorithmIdentifier keyEncryptionAlgorithm,
                          RecipientEncryptedKeys recipientEncryptedKeys)
  {
    // The fields refer to the passed objects directly; a null required argument makes encode throw
    // later.
    this.version = version;
    this.originator = originator;
    this.ukm = ukm;
    this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
    this.recipientEncryptedKeys = recipientEncryptedKeys;
  }

  public KeyAgreeRecipientInfo (CMSVersion version,
                          OriginatorIdentifierOrKey originator,
                          AlgorithmIdentifier keyEncryptionAlgorithm,
                          RecipientEncryptedKeys recipientEncryptedKeys)
  {
    this.version = version;
    this.originator = originator;
    this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
    this.recipientEncryptedKeys = recipientEncryptedKeys;
  }

  /**
   * Decode constructed type from input stream.
   *
   * @param buf the buffer to decode from.
   * @param explicit if true explicit tagging is assumed.
   * @param explen explicit length.
   */
  public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int explen)
    throws Asn1Exception, IOException
  {
    if (explicit) {
      // With explicit tagging the SEQUENCE header is read here, and its length replaces explen as
      // the bound for the elements.
      explen = matchTag (buf, Asn1Tag.SEQUENCE);
    }

    // Clears leftovers from an earlier decode, so an absent ukm ends up null.
    init ();

    // The context counts the remaining content against explen, which lets expired() tell when the
    // SEQUENCE is used up.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, explen);
    IntHolder implicitLen = new IntHolder ();

    // The version is a primitive universal INTEGER (tag 2) and must come first; without it the
    // method throws with a name from the table.
    if (context.matchElemTag ((short)0, (short)0x00, 2, implicitLen, false)) {
      version = new CMSVersion ();
      version.decode (buf, true, implicitLen.value);
      if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (buf, elementNames[1]);
    } else {
	    throw new Asn1MissingRequiredException (buf, elementNames[1]);
	}

    // The originator sits inside an explicit [0] constructed wrapper, so the CHOICE inside decodes
    // its own tag (explicit=true).
    if (context.matchElemTag ((short)0x80, (short)0x20, 0,
                               implicitLen, true))
    {
      int start = buf.getByteCount ();
      originator = new OriginatorIdentifierOrKey ();
      originator.decode (buf, true, implicitLen.value);

      // The wrapper's length must equal the bytes the originator consumed; for example, [0] of
      // length 35 with 33 consumed throws. The check is skipped for indefinite length.
      if (buf.getByteCount () - start != implicitLen.value &&
        implicitLen.value != Asn1Type.INDEFINITE_LENGTH)
      {
        throw new Asn1InvalidLengthException ();
      }

      if (implicitLen.value == Asn1Type.INDEFINITE_LENGTH)
        matchTag (buf, Asn1Tag.EOC);

      if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (buf, elementNames[2]);
    } else throw new Asn1MissingRequiredException (buf, elementNames[2]);

    // The ukm is optional: when [1] is absent, nothing is read and ukm stays null from init.
    // Inside [1] the OCTET STRING keeps its own tag.
    if (context.matchElemTag ((short)0x80, (short)0x20, 1,
                               implicitLen, true))
    {
      ukm = new Asn1OctetString ();
      ukm.decode (buf, true, implicitLen.value);
      if (implicitLen.value == Asn1Type.INDEFINITE_LENGTH)
        matchTag (buf, Asn1Tag.EOC);

    }

    // keyEncryptionAlgorithm and recipientEncryptedKeys both carry the universal SEQUENCE tag
    // (0x10), so only their order tells them apart: the first SEQUENCE becomes the algorithm.
    if (context.matchElemTag ((short)0x00, (short)0x20, 0x10,
                               implicitLen, false))
    {
      keyEncryptionAlgorithm = new AlgorithmIdentifier ();
      keyEncryptionAlgorithm.decode (buf, true, implicitLen.value);
      if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (buf, elementNames[3]);
    } else throw new Asn1MissingRequiredException (buf, elementNames[3]);

    // The second SEQUENCE is taken as recipientEncryptedKeys; if it is missing, decoding throws.
    if (context.matchElemTag ((short)0x00, (short)0x20, 0x10,
                               implicitLen, false))
    {
      recipientEncryptedKeys = new RecipientEncryptedKeys ();
      recipientEncryptedKeys.decode (buf, true, implicitLen.value);
      if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (buf, elementNames[0]);
    } else throw new Asn1MissingRequiredException (buf, elementNames[0]);

    // If content remains and the next tag is one of this type's element tags, an element arrived
    // out of order and decoding fails. Any other tag raises no exception here.
    if (!context.expired ()) {
      Asn1Tag tag = buf.peekTag ();
      if (tag.equals ((short)0, (short)0, 2) ||
        tag.equals ((short)0x80, (short)0x20, 0) ||
        tag.equals ((short)0x80, (short)0x20, 1) ||
        tag.equals ((short)0, (short)0x20, 0x10))
      {
        throw new Asn1SeqOrderException ();
      }
    }

    // An explicit SEQUENCE of indefinite length ends with end-of-contents octets.
    if (explicit && explen == Asn1Type.INDEFINITE_LENGTH) {
      matchTag (buf, Asn1Tag.EOC);
    }
  }

  /**
   * Encode constructed type onto stream.
   * @param buf the buffer to write data to
   * @param explicit if true explicit tagging is assumed.
   */
  public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception
  {
    int size = 0;
    // Fields are encoded from last to first, each header after its content, so the buffer yields
    // declared order with version first.
    if (recipientEncryptedKeys != null) size += recipientEncryptedKeys.encode (buf, true);
    else throw new Asn1MissingRequiredException (elementNames[6]);
    if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (elementNames[6]);

    if (keyEncryptionAlgorithm != null) size += keyEncryptionAlgorithm.encode (buf, true);
    else throw new Asn1MissingRequiredException (elementNames[4]);
    if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (elementNames[4]);

    // The optional ukm is written only when set, wrapped in a [1] constructed header of ret bytes;
    // size adds the content and the header.
    if (ukm != null) {
      int ret = ukm.encode (buf, true);
      size += ret + buf.encodeTagAndLength ((short)0x80, (short)0x20, 1, ret);
    }

    if (originator != null) {
      // The originator's own encoding is wrapped in an explicit [0] header, mirroring the decode
      // path.
      int ret = originator.encode (buf, true);
      size += ret + buf.encodeTagAndLength ((short)0x80, (short)0x20, 0, ret);
    } else throw new Asn1MissingRequiredException (elementNames[5]);
    if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (elementNames[5]);

    if (version != null) size += version.encode (buf, true);
    else throw new Asn1MissingRequiredException (elementNames[7]);
    if (CMSVersion.flag != 0) throw new Asn1MissingRequiredException (elementNames[7]);

    if (explicit) {
      // The SEQUENCE header goes around all the content; for example, 120 content bytes take a
      // 2-byte header (the length fits in short form), giving 122.
      size += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
    }
    return size;

  }

  public void init () {
    // Sets every field to null; decode relies on this so that the optional ukm reads as absent.
    version = null;
    originator = null;
    ukm = null;
    keyEncryptionAlgorithm = null;
    recipientEncryptedKeys = null;
  }

  public void print (PrintStream ps, String varName, int indent) {
    indent (ps, indent);
    // Prints a header line, then each non-null field one indent level deeper under its table
    // label.
    ps.println (varName + elementNames[11]);
    if (version != null) version.print (ps, elementNames[10], indent + 1);
    if (originator != null) originator.print (ps, elementNames[13], indent + 1);
    if (ukm != null) ukm.print (ps, elementNames[8], indent + 1);
    if (keyEncryptionAlgorithm != null) keyEncryptionAlgorithm.print (ps, elementNames[9], indent + 1);
    if (recipientEncryptedKeys != null) recipientEncryptedKeys.print (ps, elementNames[12], indent + 1);
    indent (ps, indent);
    ps.println ("");
  }

  /**
   * Shared name table: decode and encode pass entries as missing-element names, print uses them as
   * labels, all by fixed index.
   */
  private static final String[] elementNames;

  static {
    // The string table is stored masked; unmask each entry in place.
    String[] masked = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    char[] mask = { 34, 74, 43, 46, 24 };
    String[] names = new String[masked.length];
    for (int n = 0; n < masked.length; n++) {
      char[] chars = masked[n].toCharArray ();
      int k = 0;
      do {
        // Same unmasking as the choice type, with a five-entry mask applied cyclically by k mod 5.
        chars[k] ^= mask[k % 5];
        k++;
      } while (k < chars.length);
      names[n] = new String (chars).intern ();
    }
    elementNames = names;
    setKey (RuntimeKey.key);
  }
}

//KeyAgreeRecipientInfo ::= SEQUENCE {
//        version CMSVersion,
//        originator [0] OriginatorIdentifierOrKey,
//        ukm [1] OPTIONAL OCTET STRING
//        keyEncryptionAlgorithm AlgorithmIdentifier
//        recipientEncryptedKeys RecipientEncryptedKeys }
