/*
 * Maps an ASN.1 SEQUENCE of a hash AlgorithmIdentifier, a SignPolicyInfo and an optional OCTET
 * STRING hash to and from BER. decode reads the members in schema order into the public fields,
 * and encode writes them last-to-first before the SEQUENCE header, so the encode buffer is filled
 * from its end. Both methods read the shared static SignPolExtensions.flowFlag once per call, and
 * print walks the same fields.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class SignaturePolicy extends Asn1Type {
  private static final long serialVersionUID = 55;

  /**
   * Built once in the static block; encode uses entries 0 and 1, decode uses 2 and 3, and print
   * uses 4 to 7.
   */
  private static final String[] messages;
  static
  {
    // each message is stored XOR-encoded with a five-value rotating key
    String[] encoded = { "", "", "", "", "", "", "", "" };
    // Each result goes into the same index as its source and is interned.
    String[] msgs = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int index = 0;
      do {
        int keyIndex = index % 5;
        chars[index] = (char) (chars[index] ^ (keyIndex == 0 ? 6 : keyIndex == 1 ? 117 : keyIndex == 2 ? 67 : keyIndex == 3 ? 88 : 93));
        index++;
      } while (index < chars.length);
      msgs[n] = new String(chars).intern();
    }
    messages=msgs;
    // Runs once at class load, after messages has been assigned.
    setKey(PolicyKeys.KeyIdentifiers);
  }

  public AlgorithmIdentifier signPolicyHashAlg;
  public SignPolicyInfo signPolicyInfo;
  public Asn1OctetString signPolicyHash;

  /**
   * Leaves all three members null, ready for decode to fill them.
   */
  public SignaturePolicy() {
    init();
  }

  /**
   * signPolicyHash stays null here, so encode leaves the optional octet string out.
   */
  public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg,
                         SignPolicyInfo signPolicyInfo) {
    this.signPolicyHashAlg = signPolicyHashAlg;
    this.signPolicyInfo = signPolicyInfo;
  }

  public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg,
                         SignPolicyInfo signPolicyInfo, Asn1OctetString signPolicyHash) {
    this.signPolicyHashAlg = signPolicyHashAlg;
    this.signPolicyInfo = signPolicyInfo;
    this.signPolicyHash = signPolicyHash;
  }

  /**
   * The raw bytes are wrapped in a new Asn1OctetString rather than stored directly.
   */
  public SignaturePolicy(AlgorithmIdentifier signPolicyHashAlg,
                         SignPolicyInfo signPolicyInfo, byte[] signPolicyHash_value) {
    this.signPolicyHashAlg = signPolicyHashAlg;
    this.signPolicyInfo = signPolicyInfo;
    this.signPolicyHash = new Asn1OctetString(signPolicyHash_value);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
  throws Asn1Exception, java.io.IOException
  {
    // when set, required members are reported as missing
    boolean flowFlag = SignPolExtensions.flowFlag;
    // l is the content length: implicitLength when the caller has already consumed the tag,
    // otherwise the length that matchTag reads from the SEQUENCE header.
    int l = implicitLength;

    if (explicit)
      try {
        l = matchTag(buf, Asn1Tag.SEQUENCE);

      } catch (Asn1Exception e) {
        throw e;

      }

    // Clearing first keeps a reused object from holding a hash from an earlier decode when the
    // optional member is absent this time.
    init();
    // The sub-context bounds the member reads to l bytes, so matchElemTag and expired see only
    // this sequence's content.
    Asn1BerDecodeContext subCtx = new Asn1BerDecodeContext(buf, l);
    IntHolder llen = new IntHolder();
    try {
      // Class 0, form 32 and tag 16 mean a universal, constructed SEQUENCE; the first required
      // member must appear here, or decoding stops.
      if (subCtx.matchElemTag((short)0, (short)32, 16, llen, false)) {
        signPolicyHashAlg = new AlgorithmIdentifier();
        signPolicyHashAlg.decode(buf, true, llen.value);
        if (flowFlag) {
          throw new Asn1MissingRequiredException(buf, messages[2]);
        }

      } else {
        throw new Asn1MissingRequiredException(buf, messages[2]);

      }

      if (subCtx.matchElemTag((short)0, (short)32, 16, llen, false)) {
        signPolicyInfo = new SignPolicyInfo();
        signPolicyInfo.decode(buf, true, llen.value);
        if (flowFlag) {
          throw new Asn1MissingRequiredException(buf, messages[3]);
        }

      } else {
        throw new Asn1MissingRequiredException(buf, messages[3]);

      }

      // A universal primitive tag 4 is OCTET STRING; when it is absent, signPolicyHash stays null
      // and no error is raised.
      if (subCtx.matchElemTag((short)0, (short)0, 4, llen, false)) {
        signPolicyHash = new Asn1OctetString();
        signPolicyHash.decode(buf, true, llen.value);

      }

      // Content remaining after the optional hash that starts with either member tag is an
      // out-of-place member. An example is a second SEQUENCE following the info block.
      if (!subCtx.expired()) {
        Asn1Tag nextTag = buf.peekTag();
        if ((nextTag.equals((short)0, (short)32, 16)) || (nextTag.equals((short)0, (short)0, 4))) {
          throw new Asn1SeqOrderException();

        }

      }

    }
    catch (Asn1Exception e) {
      throw e;

    }

  }

  @Override
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
  throws Asn1Exception
  {
    // Members are encoded in reverse order, and the lengths they return are summed into totalLen
    // for the header.
    int totalLen = 0;
    boolean flowFlag = SignPolExtensions.flowFlag;
    int seqlen;

    if (signPolicyHash != null) {
      seqlen = signPolicyHash.encode(buf, true);
      totalLen += seqlen;

    }

    // A null signPolicyInfo always throws, so a required member cannot be skipped silently.
    if (signPolicyInfo != null) {
      seqlen = signPolicyInfo.encode(buf, true);
      totalLen += seqlen;
      if (flowFlag) {
        throw new Asn1MissingRequiredException(messages[1]);
      }

    } else {
      try {
        throw new Asn1MissingRequiredException(messages[1]);

      } catch (Asn1Exception e) {
        throw e;
      }

    }

    if (signPolicyHashAlg != null) {
      seqlen = signPolicyHashAlg.encode(buf, true);
      totalLen += seqlen;
      if (flowFlag) {
        throw new Asn1MissingRequiredException(messages[0]);
      }

    } else {
      try {
        throw new Asn1MissingRequiredException(messages[0]);

      } catch (Asn1Exception e) {
        throw e;
      }

    }

    // For example, if the hash, info and algorithm write 6, 20 and 10 bytes, totalLen is 36. A
    // header with short-form length 36 adds 2 bytes, and 38 is returned.
    if (explicit) {
      totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);

    }

    return totalLen;

  }

  /**
   * Resets every member to null; decode calls it before reading, and the no-argument constructor
   * calls it too.
   */
  public void init()
  {
    signPolicyHashAlg = null;
    signPolicyInfo = null;
    signPolicyHash = null;

  }

  @Override
  public void print(java.io.PrintStream _ps, String varName, int indent)
  {
    try {
      indent(_ps, indent);
      // Members are printed one level deeper than the header line, and null members are skipped,
      // so an absent hash prints nothing.
      _ps.println(varName + messages[4]);
      if (signPolicyHashAlg != null) {
        signPolicyHashAlg.print(_ps, messages[6], indent + 1);

      }

      if (signPolicyInfo != null) {
        signPolicyInfo.print(_ps, messages[7], indent + 1);

      }

      if (signPolicyHash != null) {
        signPolicyHash.print(_ps, messages[5], indent + 1);

      }

      indent(_ps, indent);
      _ps.println("");

    } catch (Asn1MissingRequiredException e) {
      throw e;

    }

  }

}
