/*
 * Maps an ASN.1 SEQUENCE of SigningPeriod, CommonRules and CommitmentRules, plus an optional
 * SignPolExtensions, to and from BER. All four members are SEQUENCEs, so decode tells them apart
 * only by position, and a missing required one fails the read. encode writes them last-to-first
 * and then prepends the SEQUENCE header. Both methods read the static SignPolExtensions.flowFlag
 * at the start of each call, and that flag is shared by every instance.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

public class SignatureValidationPolicy extends Asn1Type {
  private static final long serialVersionUID = 55;

  /**
   * Filled once at class load; decode uses entries 0 to 2, encode uses 3 to 5, and print uses 6 to
   * 10.
   */
  private static final String[] messages;
  static
  {
    // each message is stored XOR-encoded with a five-value rotating key
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
    // Results keep the index order of encoded and are interned.
    String[] msgs = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int index = 0;
      do {
        int keyIndex = index % 5;
        chars[index] = (char) (chars[index] ^ (keyIndex == 0 ? 70 : keyIndex == 1 ? 34 : keyIndex == 2 ? 63 : keyIndex == 3 ? 83 : 28));
        index++;
      } while (index < chars.length);
      msgs[n] = new String(chars).intern();
    }
    messages=msgs;
    // Runs once at class load, after messages is assigned.
    setKey(PolicyKeys.KeyIdentifiers);
  }

  public SigningPeriod signingPeriod;
  public CommonRules commonRules;
  public CommitmentRules commitmentRules;
  public SignPolExtensions signPolExtensions;

  /**
   * All members start null until decode or direct assignment fills them.
   */
  public SignatureValidationPolicy() {
    init();
  }

  /**
   * signPolExtensions stays null, so encode omits that optional member.
   */
  public SignatureValidationPolicy(SigningPeriod signingPeriod, CommonRules commonRules,
                                   CommitmentRules commitmentRules) {
    this.signingPeriod = signingPeriod;
    this.commonRules = commonRules;
    this.commitmentRules = commitmentRules;
  }

  public SignatureValidationPolicy(SigningPeriod signingPeriod, CommonRules commonRules,
                                   CommitmentRules commitmentRules, SignPolExtensions signPolExtensions) {
    this.signingPeriod = signingPeriod;
    this.commonRules = commonRules;
    this.commitmentRules = commitmentRules;
    this.signPolExtensions = signPolExtensions;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
  throws Asn1Exception, java.io.IOException
  {
    // when set, required members are reported as missing
    boolean flowFlag = SignPolExtensions.flowFlag;
    // Holds implicitLength unless the SEQUENCE tag is matched here, in which case it is replaced
    // by the length read from the header.
    int l = implicitLength;

    if (explicit)
      try {
        l = matchTag(buf, Asn1Tag.SEQUENCE);

      } catch (Asn1Exception e) {
        throw e;

      }

    // Clearing first means an absent optional signPolExtensions ends up null instead of keeping a
    // value from an earlier decode into this object.
    init();
    // Limits the member reads to the l content bytes of this sequence.
    Asn1BerDecodeContext subCtx = new Asn1BerDecodeContext(buf, l);
    IntHolder llen = new IntHolder();
    try {
      // Universal, constructed, tag 16 (SEQUENCE); since every member uses this tag, a missing
      // signingPeriod would make the next member be read in its place.
      if (subCtx.matchElemTag((short)0, (short)32, 16, llen, false)) {
        signingPeriod = new SigningPeriod();
        signingPeriod.decode(buf, true, llen.value);
        if (flowFlag) {
          throw new Asn1MissingRequiredException(buf, messages[2]);
        }

      } else {
        throw new Asn1MissingRequiredException(buf, messages[2]);

      }

      if (subCtx.matchElemTag((short)0, (short)32, 16, llen, false)) {
        commonRules = new CommonRules();
        commonRules.decode(buf, true, llen.value);
        if (flowFlag) {
          throw new Asn1MissingRequiredException(buf, messages[0]);
        }

      } else {
        throw new Asn1MissingRequiredException(buf, messages[0]);

      }

      if (subCtx.matchElemTag((short)0, (short)32, 16, llen, false)) {
        commitmentRules = new CommitmentRules();
        commitmentRules.decode(buf, true, llen.value);
        if (flowFlag) {
          throw new Asn1MissingRequiredException(buf, messages[1]);
        }

      } else {
        throw new Asn1MissingRequiredException(buf, messages[1]);

      }

      // The optional extensions are read only if a fourth SEQUENCE is present; otherwise the field
      // stays null.
      if (subCtx.matchElemTag((short)0, (short)32, 16, llen, false)) {
        signPolExtensions = new SignPolExtensions();
        signPolExtensions.decode(buf, true, llen.value);

      }

      // Because the only member tag is SEQUENCE, one check is enough; a fifth SEQUENCE in the
      // content raises an order error.
      if (!subCtx.expired()) {
        Asn1Tag nextTag = buf.peekTag();
        if (nextTag.equals((short)0, (short)32, 16)) {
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
    // Members are written from last to first, so the bytes of signingPeriod end up first once the
    // header is added in front.
    int totalLen = 0;
    boolean flowFlag = SignPolExtensions.flowFlag;
    int seqlen;

    // The optional extensions add to totalLen only when they are present.
    if (signPolExtensions != null) {
      seqlen = signPolExtensions.encode(buf, true);
      totalLen += seqlen;

    }

    // A null commitmentRules always throws, so the encoded sequence never lacks a required member.
    if (commitmentRules != null) {
      seqlen = commitmentRules.encode(buf, true);
      totalLen += seqlen;
      if (flowFlag) {
        throw new Asn1MissingRequiredException(messages[5]);
      }

    } else {
      try {
        throw new Asn1MissingRequiredException(messages[5]);

      } catch (Asn1Exception e) {
        throw e;
      }

    }

    if (commonRules != null) {
      seqlen = commonRules.encode(buf, true);
      totalLen += seqlen;
      if (flowFlag) {
        throw new Asn1MissingRequiredException(messages[4]);
      }

    } else {
      try {
        throw new Asn1MissingRequiredException(messages[4]);

      } catch (Asn1Exception e) {
        throw e;
      }

    }

    if (signingPeriod != null) {
      seqlen = signingPeriod.encode(buf, true);
      totalLen += seqlen;
      if (flowFlag) {
        throw new Asn1MissingRequiredException(messages[3]);
      }

    } else {
      try {
        throw new Asn1MissingRequiredException(messages[3]);

      } catch (Asn1Exception e) {
        throw e;
      }

    }

    // For example, member lengths of 4, 30, 25 and 12 give a totalLen of 71. A short-form header
    // adds 2 bytes, so 73 is returned.
    if (explicit) {
      totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);

    }

    return totalLen;

  }

  /**
   * Nulls every member; it is called by the no-argument constructor and at the start of decode.
   */
  public void init()
  {
    signingPeriod = null;
    commonRules = null;
    commitmentRules = null;
    signPolExtensions = null;

  }

  @Override
  public void print(java.io.PrintStream _ps, String varName, int indent)
  {
    try {
      indent(_ps, indent);
      // The header line is printed at the given indent, each non-null member one level deeper, and
      // an empty line closes the block.
      _ps.println(varName + messages[10]);
      if (signingPeriod != null) {
        signingPeriod.print(_ps, messages[9], indent + 1);

      }

      if (commonRules != null) {
        commonRules.print(_ps, messages[8], indent + 1);

      }

      if (commitmentRules != null) {
        commitmentRules.print(_ps, messages[6], indent + 1);

      }

      if (signPolExtensions != null) {
        signPolExtensions.print(_ps, messages[7], indent + 1);

      }

      indent(_ps, indent);
      _ps.println("");

    } catch (Asn1MissingRequiredException e) {
      throw e;

    }

  }

}
