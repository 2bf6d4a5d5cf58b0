/*
 * Encodes and decodes the five-component evidence record SEQUENCE with BER, holding each component
 * in a public field that decode fills and encode reads. decode first resets every field through
 * init, then matches version, digestAlgorithms, optional [0] cryptoInfos, optional [1]
 * encryptionInfo and archiveTimeStampSequence strictly in that order, throwing when a required one
 * is absent. encode walks the same components backwards, wrapping the two optional ones in
 * explicit context tags, and needs version, digestAlgorithms and archiveTimeStampSequence set
 * beforehand. print writes an indented tree of the non-null fields, and a static block builds the
 * shared label table used by print and by the exception messages.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

public class EvidenceRecord
  extends Asn1Type {

    /**
   * ASN1 yapısı.
   * EvidenceRecord  ::=  SEQUENCE  {
   * version              EvidenceRecordVersion,
   * digestAlgorithms     SEQUENCE OF AlgorithmIdentifier,
   * cryptoInfos      [0] CryptoInfos OPTIONAL,
   * encryptionInfo   [1] EncryptionInfo OPTIONAL,
   * archiveTimeStampSequence ArchiveTimeStampSequence }
   */
  public EvidenceRecord_version version;

  /**
   * ASN1 yapısı.
   * EvidenceRecord  ::=  SEQUENCE  {
   * version              EvidenceRecordVersion,
   * digestAlgorithms     SEQUENCE OF AlgorithmIdentifier,
   * cryptoInfos      [0] CryptoInfos OPTIONAL,
   * encryptionInfo   [1] EncryptionInfo OPTIONAL,
   * archiveTimeStampSequence ArchiveTimeStampSequence }
   */
  public _SeqOfAlgorithmIdentifier digestAlgorithms;

  /**
   * ASN1 yapısı.
   * EvidenceRecord  ::=  SEQUENCE  {
   * version              EvidenceRecordVersion,
   * digestAlgorithms     SEQUENCE OF AlgorithmIdentifier,
   * cryptoInfos      [0] CryptoInfos OPTIONAL,
   * encryptionInfo   [1] EncryptionInfo OPTIONAL,
   * archiveTimeStampSequence ArchiveTimeStampSequence }
   */
  public CryptoInfos cryptoInfos;

  /**
   * ASN1 yapısı.
   * EvidenceRecord  ::=  SEQUENCE  {
   * version              EvidenceRecordVersion,
   * digestAlgorithms     SEQUENCE OF AlgorithmIdentifier,
   * cryptoInfos      [0] CryptoInfos OPTIONAL,
   * encryptionInfo   [1] EncryptionInfo OPTIONAL,
   * archiveTimeStampSequence ArchiveTimeStampSequence }
   */
  public EncryptionInfo encryptionInfo;

  /**
   * ASN1 yapısı.
   * EvidenceRecord  ::=  SEQUENCE  {
   * version              EvidenceRecordVersion,
   * digestAlgorithms     SEQUENCE OF AlgorithmIdentifier,
   * cryptoInfos      [0] CryptoInfos OPTIONAL,
   * encryptionInfo   [1] EncryptionInfo OPTIONAL,
   * archiveTimeStampSequence ArchiveTimeStampSequence }
   */
  public ArchiveTimeStampSequence archiveTimeStampSequence;

  /**
   * A record made this way has every field null, and encode throws until the three required fields
   * are assigned.
   */
  public EvidenceRecord() {
    init();
  }

  public EvidenceRecord(long version, _SeqOfAlgorithmIdentifier digestAlgorithms, ArchiveTimeStampSequence
                        archiveTimeStampSequence) {
    // The long is wrapped in a new version object, so passing 1 gives the v1 value; cryptoInfos
    // and encryptionInfo stay null here, so encode leaves both out.
    this.version = new EvidenceRecord_version(version);
    this.digestAlgorithms = digestAlgorithms;
    this.archiveTimeStampSequence = archiveTimeStampSequence;
  }

  public EvidenceRecord(long version, _SeqOfAlgorithmIdentifier digestAlgorithms, CryptoInfos cryptoInfos,
                        EncryptionInfo encryptionInfo, ArchiveTimeStampSequence archiveTimeStampSequence) {
    this.version = new EvidenceRecord_version(version);
    this.digestAlgorithms = digestAlgorithms;
    this.cryptoInfos = cryptoInfos;
    this.encryptionInfo = encryptionInfo;
    this.archiveTimeStampSequence = archiveTimeStampSequence;
  }

  public EvidenceRecord(EvidenceRecord_version version, _SeqOfAlgorithmIdentifier digestAlgorithms,
      ArchiveTimeStampSequence archiveTimeStampSequence) {
    // The version object is stored as given, so later changes made to it through the caller's
    // reference show up in this record.
    this.version = version;
    this.digestAlgorithms = digestAlgorithms;
    this.archiveTimeStampSequence = archiveTimeStampSequence;
  }

  public EvidenceRecord(EvidenceRecord_version version, _SeqOfAlgorithmIdentifier digestAlgorithms,
      CryptoInfos cryptoInfos, EncryptionInfo encryptionInfo, ArchiveTimeStampSequence archiveTimeStampSequence) {
    this.version = version;
    this.digestAlgorithms = digestAlgorithms;
    this.cryptoInfos = cryptoInfos;
    this.encryptionInfo = encryptionInfo;
    this.archiveTimeStampSequence = archiveTimeStampSequence;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    try {
      // With explicit true the outer SEQUENCE tag is read here and its length replaces
      // implicitLength, so the context below is bounded by the sequence content; with false the
      // caller has already consumed the tag and passes the content length.
      if (explicit) {
        int subLength = implicitLength;
        subLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);

        implicitLength = subLength;
      }

      // Clearing first stops optional fields left by an earlier decode on this same object from
      // surviving when they are absent in the new input.
      init();

      Asn1BerDecodeContext ctxt =
          new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
      IntHolder lenHolder = new IntHolder();

      // Universal primitive tag 2 is INTEGER; the trailing false marks the element as required,
      // and a match fills lenHolder with its length.
      if (ctxt.matchElemTag((short) 0x00, (short) 0x00, 0x02, lenHolder, 
          false)) {
        version = new EvidenceRecord_version();
        version.decode(asn1BerDecodeBuffer, true, lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, labels[9]);
      }

      // Universal constructed tag 16 is SEQUENCE; archiveTimeStampSequence uses the same tag
      // later, so only the position in the stream tells the two apart.
      if (ctxt.matchElemTag((short) 0x00, (short) 0x20, 0x10, lenHolder, 
          false)) {
        digestAlgorithms = new _SeqOfAlgorithmIdentifier();
        digestAlgorithms.decode(asn1BerDecodeBuffer, true, lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, labels[10]);
      }

      // Context-specific constructed [0] is an explicit wrapper: the inner CryptoInfos carries its
      // own tag, so it is decoded with explicit true and the bytes it consumed are measured
      // against the wrapper length.
      if (ctxt.matchElemTag((short) 0x80, (short) 0x20, 0x00, lenHolder, true)) {
        int prevPos = asn1BerDecodeBuffer.getByteCount();
        cryptoInfos = new CryptoInfos();
        cryptoInfos.decode(asn1BerDecodeBuffer, true, lenHolder.value);
        int nestedLenConsumed = asn1BerDecodeBuffer.getByteCount() - prevPos;
        // For example, a wrapper length of 20 around an inner encoding that uses 18 bytes throws;
        // the comparison is skipped when the length holder reports -9999.
        if (!(nestedLenConsumed == lenHolder.value || lenHolder.value == -9999
              )) {
          throw new Asn1InvalidLengthException();
        }
      }

      // Same explicit-wrapper handling and length check as cryptoInfos, but with context tag [1].
      if (ctxt.matchElemTag((short) 0x80, (short) 0x20, 0x01, lenHolder, 
          true)) {
        int prevPos = asn1BerDecodeBuffer.getByteCount();
        encryptionInfo = new EncryptionInfo();
        encryptionInfo.decode(asn1BerDecodeBuffer, true, lenHolder.value);
        int nestedLenConsumed = asn1BerDecodeBuffer.getByteCount() - prevPos;
        if (!(nestedLenConsumed == lenHolder.value || lenHolder.value == -9999
              )) {
          throw new Asn1InvalidLengthException();
        }
      }

      if (ctxt.matchElemTag((short) 0x00, (short) 0x20, 0x10, lenHolder, 
          false)) {
        archiveTimeStampSequence = new ArchiveTimeStampSequence();
        archiveTimeStampSequence.decode(asn1BerDecodeBuffer, true, lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException(asn1BerDecodeBuffer,
                                               labels[11]);
      }

      // any further element of this sequence at this point is out of order
      if (!ctxt.expired()) {
        // Leftover content is only rejected when it begins with a tag of one of the components;
        // any other trailing tag is left unread and no error is raised.
        Asn1Tag nxt = asn1BerDecodeBuffer.peekTag();

        if (nxt.equals((short) 0x00, (short) 0x00, 0x02) ||
            nxt.equals((short) 0x00, (short) 0x20, 0x10) ||
            nxt.equals((short) 0x80, (short) 0x20, 0x00) ||
            nxt.equals((short) 0x80, (short) 0x20, 0x01))
              throw new Asn1SeqOrderException();
      }

    } catch (Asn1Exception e) {
      throw e;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
      throws Asn1Exception {
    // Components are written last-first, each content before its own tag and length, so
    // archiveTimeStampSequence goes in first and version last, and every returned byte count is
    // summed here.
    int encodeLength = 0;

    if (archiveTimeStampSequence != null) {
      encodeLength += archiveTimeStampSequence.encode(asn1BerEncodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException(labels[8]);
    }

    if (encryptionInfo != null) {
      // ber_len covers the inner encoding including its own tag; the [1] tag and length written
      // after it use that count, and both amounts add to the total.
      int ber_len = encryptionInfo.encode(asn1BerEncodeBuffer, true);
      encodeLength += ber_len + asn1BerEncodeBuffer.encodeTagAndLength((short) 0x80,
          (short) 0x20, 0x01,
          ber_len);
    }

    if (cryptoInfos != null) {
      int ber_len = cryptoInfos.encode(asn1BerEncodeBuffer, true);
      encodeLength += ber_len + asn1BerEncodeBuffer.encodeTagAndLength((short) 0x80,
          (short) 0x20, 0x00,
          ber_len);
    }

    if (digestAlgorithms != null) {
      encodeLength += digestAlgorithms.encode(asn1BerEncodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException(labels[7]);
    }

    if (version != null) {
      encodeLength += version.encode(asn1BerEncodeBuffer, true);
    } else {
      throw new Asn1MissingRequiredException(labels[6]);
    }

    // The outer SEQUENCE header covers the sum of all components; components totalling 150 bytes
    // get a header whose length field reads 150.
    if (explicit) {
      encodeLength +=
          asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
          encodeLength);
    }

    return encodeLength;
  }

  /**
   * Only the references are reset; the objects they pointed to are not changed.
   */
  public void init() {
    version = null;
    digestAlgorithms = null;
    cryptoInfos = null;
    encryptionInfo = null;
    archiveTimeStampSequence = null;
  }

  @Override
  public void print(java.io.PrintStream ps, String fieldName, int lvl) {
    // Prints the field name with a label, then each non-null component one level deeper, and ends
    // with an indented blank line; absent optional fields produce no output.
    indent(ps, lvl);
    String label = labels[2];
    ps.println(fieldName + label);
    if (version != null) {
      version.print(ps, labels[3], lvl + 1);
    }
    if (digestAlgorithms != null) {
      digestAlgorithms.print(ps, labels[0], lvl + 1);
    }
    if (cryptoInfos != null) {
      cryptoInfos.print(ps, labels[4], lvl + 1);
    }
    if (encryptionInfo != null) {
      encryptionInfo.print(ps, labels[5], lvl + 1);
    }
    if (archiveTimeStampSequence != null) {
      archiveTimeStampSequence.print(ps, labels[1], lvl + 1);
    }
    indent(ps, lvl);
    ps.println("");
  }

  private static final long serialVersionUID = 55L;

  private static final String[] labels;

  static {
    String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
    String[] decoded = new String[encoded.length];
    // Each entry passes through decodeLabel once when the class loads, so every later lookup reads
    // the finished array.
    for (int n = 0; n < encoded.length; n++) {
      decoded[n] = decodeLabel(encoded[n]);
    }
    labels = decoded;
    setKey(KeyConstants.key);
  }

  // XORs each character with a value picked by its position modulo 5
  private static String decodeLabel(String constantDescription) {
    char[] seqx = constantDescription.toCharArray();
    for (int pos = 0; pos < seqx.length; pos++) {
      // The key cycles with period 5, so positions 0, 5 and 10 share one value; since XOR is its
      // own inverse, applying this function twice returns the input.
      int k = pos % 5;
      seqx[pos] = (char) (seqx[pos] ^ (k == 0 ? 103 : k == 1 ? 119 : k == 2 ? 111 : k == 3 ? 74 : 44));
    }
    // Interning makes equal labels share one String instance.
    return new String(seqx).intern();
  }
}
