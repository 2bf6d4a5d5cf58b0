/*
 * Encodes and decodes, in BER, a sequence of seven elements under one application-class
 * constructed tag: an integer, four octet strings and two nested types (ElcPuK, Chat), of which
 * the last two octet strings are optional. decode reads the elements in a fixed order through a
 * decode context bounded by the outer length, checks the byte count each primitive consumed, and
 * requires car to be 8 to 16 bytes long. encode writes the same elements in the reverse order and
 * adds the outer tag when asked. Both methods read the static bypassChecks flag, and when it is
 * set each of them throws partway through. print dumps the non-null fields using labels from the
 * static messages table, which is built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class PassportCVCertificateBody
  extends Asn1Type
{
  /**
   * Filled once in the static initializer, and each use has a fixed index: 0 to 7 for print labels
   * and the higher indexes for exception texts in decode and encode.
   */
  private static final String[] messages;

  /**
   * Copied into a local at the start of decode and encode; when true, decode throws right after
   * reading cpi and encode throws right after writing chat.
   */
  public static boolean bypassChecks, stopAfterFirst;

  static {
    String[] msgs = new String[20];
    String[] scrambled = {
      "e`",
      "&zC",
      "&~U",
      "&kX",
      "&sC",
      "&cU",
      "5nZ",
      "&sPr",
      "&zC",
      "&sC",
      "&kX",
      "&sPr",
      "5nZ",
      "&zC(r o}c{\"oY.<",
      "&sC",
      "&zC(r o}c{\"oY.<",
      "&sPr",
      "&kX",
      "&zC",
      "5nZ"
    };
    // the strings are stored XOR-masked with a key that repeats every five characters
    for (int i = 0; i < scrambled.length; i++) {
      char[] chars = scrambled[i].toCharArray();
      for (int k = 0; k < chars.length; k++) {
        // Each character is XORed with one of five fixed values chosen by its position modulo 5,
        // so positions 0, 5 and 10 share the first value and positions 1, 6 and 11 the second;
        // because XOR undoes itself, the same loop both masks and unmasks.
        int mod = k % 5;
        chars[k] = (char) (chars[k] ^ (mod == 0 ? 69 : mod == 1 ? 27 : mod == 2 ? 49 : mod == 3 ? 6 : 21));
      }
      // Interned so that equal texts share one String instance.
      msgs[i] = new String(chars).intern();
    }
    messages = msgs;
    // Built after the table; this is the application-class constructed tag 78 that wraps the whole
    // body when encode or decode runs with explicit set.
    TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 
                      (int) (78));
    setKey(RuntimeKey.key);
  }

  public Asn1Integer cpi;

  public Asn1OctetString car;

  public ElcPuK puk;

  public Asn1OctetString chr;

  public Chat chat;

  public Asn1OctetString ced;

  public Asn1OctetString cxd;

  private static final long serialVersionUID = 55L;

  public static final Asn1Tag TAG;

  /**
   * Leaves every field null, so encode throws until cpi, car, puk, chr and chat are all set.
   */
  public PassportCVCertificateBody()
  {
    this.init();
  }

  /**
   * Wraps the raw values in ASN.1 types and leaves ced and cxd null, so encode omits both optional
   * elements.
   */
  public PassportCVCertificateBody(long profileIdentifier_1, byte[] authorityReference_1, ElcPuK publicKey_2,
                                   byte[] holderReference_1, Chat chat_3)
  {
    this.cpi = new Asn1Integer(profileIdentifier_1);
    this.car = new Asn1OctetString(authorityReference_1);
    this.puk = publicKey_2;
    this.chr = new Asn1OctetString(holderReference_1);
    this.chat = chat_3;
  }

  /**
   * Sets all seven fields, so encode also writes both optional elements.
   */
  public PassportCVCertificateBody(long profileIdentifier_1, byte[] authorityReference_1, ElcPuK publicKey_2,
                                   byte[] holderReference_1, Chat chat_3, byte[] effectiveDate_4, byte[] expirationDate_5)
  {
    this.cpi = new Asn1Integer(profileIdentifier_1);
    this.car = new Asn1OctetString(authorityReference_1);
    this.puk = publicKey_2;
    this.chr = new Asn1OctetString(holderReference_1);
    this.chat = chat_3;
    this.ced = new Asn1OctetString(effectiveDate_4);
    this.cxd = new Asn1OctetString(expirationDate_5);
  }

  /**
   * Stores the given objects by reference, so later changes to them show up in this body; ced and
   * cxd stay null.
   */
  public PassportCVCertificateBody(Asn1Integer profileIdentifier_1,
                                   Asn1OctetString authorityReference_1, ElcPuK publicKey_2, Asn1OctetString holderReference_1,
                                   Chat chat_3)
  {
    this.cpi = profileIdentifier_1;
    this.car = authorityReference_1;
    this.puk = publicKey_2;
    this.chr = holderReference_1;
    this.chat = chat_3;
  }

  public PassportCVCertificateBody(Asn1Integer profileIdentifier_1,
                                   Asn1OctetString authorityReference_1,
                                   ElcPuK publicKey_2,
                                   Asn1OctetString holderReference_1,
                                   Chat chat_3,
                                   Asn1OctetString effectiveDate_4,
                                   Asn1OctetString expirationDate_5)
  {
    this.cpi = profileIdentifier_1;
    this.car = authorityReference_1;
    this.puk = publicKey_2;
    this.chr = holderReference_1;
    this.chat = chat_3;
    this.ced = effectiveDate_4;
    this.cxd = expirationDate_5;
  }

  public void decode(Asn1BerDecodeBuffer buf_0, boolean explicit_1, int totalLen_2)
    throws Asn1Exception, IOException
  {
    boolean checksOff_3 = bypassChecks;
    int llen_5;

    if (explicit_1) {
      try {
        // With explicit set, the outer tag 78 is matched first and its length replaces totalLen_2,
        // which then bounds the context created below.
        totalLen_2 = super.matchTag(buf_0, TAG);
      }
      catch (Asn1Exception ex_8) {
        throw ex_8;
      }
    }

    Asn1Tag tag_6 = null;
    // Clears any values left from an earlier decode, so an optional element that is absent now
    // ends up null and does not keep a stale value.
    this.init();

    Asn1BerDecodeContext subTcb_7 = 
                                  new Asn1BerDecodeContext(buf_0, totalLen_2);

    IntHolder tlvByteCount_8 = new IntHolder();

    // Each primitive element is matched by class 64, form 0 and its tag number, with the tag
    // consumed. It is then decoded with explicit false over the matched length, and the bytes the
    // buffer advanced must equal that length unless the length is -9999; for example, a header
    // giving length 2 whose decode advances 3 bytes raises Asn1InvalidLengthException.
    if (subTcb_7.matchElemTag((short) 64, (short) 0, (int) (41),
                              tlvByteCount_8, true)) {
      llen_5 = buf_0.getByteCount();
      this.cpi = new Asn1Integer();
      this.cpi.decode(buf_0, false, tlvByteCount_8.value);

      if ((buf_0.getByteCount() - llen_5) != tlvByteCount_8.value &&
          tlvByteCount_8.value != -9999) {
        try { throw new Asn1InvalidLengthException(); }
        catch (Asn1Exception ex_13) { throw ex_13; }
      }

      // with the flag set, decoding fails here
      if (checksOff_3) {
        // The shared counter is raised only at this flag check, not at the later ones.
        BaseASNWrapper.counter++;
        throw new Asn1MissingRequiredException(buf_0, messages[17]);
      }
    }

    else {
      // cpi is required, so a different or missing first tag stops decoding with messages[17].
      try { throw new Asn1MissingRequiredException(buf_0, messages[17]); }
      catch (Asn1Exception ex_14) { throw ex_14; }
    }

    if (subTcb_7.matchElemTag((short) 64, (short) 0, (int) (2),
                              tlvByteCount_8, true)) {
      llen_5 = buf_0.getByteCount();
      this.car =
        new Asn1OctetString();
      this.car.decode(buf_0, false,
                      tlvByteCount_8.value);
      // The range is tested before the consumed-length check; a 7-byte value raises
      // Asn1ConsVioException carrying 7.
      if (this.car.getLength() < 8 ||
          this.car.getLength() > 16) {
        try {
          throw
            new Asn1ConsVioException(messages[15],
                                      this.car.getLength());
        }
        catch (Asn1Exception ex_17) { throw ex_17; }
      }

      if ((buf_0.getByteCount() - llen_5) != tlvByteCount_8.value &&
          tlvByteCount_8.value != -9999) {
        try { throw new Asn1InvalidLengthException(); }
        catch (Asn1Exception ex_21) { throw ex_21; }
      }

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(buf_0, messages[18]);
      }
    }

    else {
      try { throw new Asn1MissingRequiredException(buf_0, messages[18]); }
      catch (Asn1Exception ex_22) { throw ex_22; }
    }

    // The nested types are matched with form 32 and the last argument false, paired with
    // decode(buf, true, ...), so ElcPuK and Chat read their own tags; no consumed-length check
    // follows for them.
    if (subTcb_7.matchElemTag((short) 64, (short) 32,
                              (int) (73), tlvByteCount_8,
                              false)) {
      this.puk = new ElcPuK();
      this.puk.decode(buf_0, true, tlvByteCount_8.value);

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(buf_0, messages[19]);
      }
    }
    else {
      try {
        throw new Asn1MissingRequiredException(buf_0, messages[19]);
      }
      catch (Asn1Exception ex_59) { throw ex_59; }
    }

    if (subTcb_7.matchElemTag((short) 64, (short) 0,
                              (int) (32), tlvByteCount_8,
                              true)) {
      llen_5 = buf_0.getByteCount();
      this.chr =
        new Asn1OctetString();
      this.chr.decode(buf_0, false,
                      tlvByteCount_8.value);

      if ((buf_0.getByteCount() - llen_5) != tlvByteCount_8.value &&
          tlvByteCount_8.value != -9999) {
        try { throw new Asn1InvalidLengthException(); }
        catch (Asn1Exception ex_31) { throw ex_31; }
      }

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(buf_0, messages[14]);
      }
    }

    else {
      try {
        throw
          new Asn1MissingRequiredException(buf_0,
                                           messages[14]);
      }
      catch (Asn1Exception ex_34) { throw ex_34; }
    }

    if (subTcb_7.matchElemTag((short) 64, (short) 32,
                              (int) (76),
                              tlvByteCount_8, false)) {
      this.chat = new Chat();
      this.chat.decode(buf_0, true, tlvByteCount_8.value);

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(buf_0, messages[16]);
      }
    }
    else {
      try {
        throw new Asn1MissingRequiredException(buf_0, messages[16]);
      }
      catch (Asn1Exception ex_37) { throw ex_37; }
    }

    // ced and cxd are optional: when their tags are absent the fields stay null from init and no
    // error is raised.
    if (subTcb_7.matchElemTag((short) 64,
                              (short) 0,
                              (int) (37),
                              tlvByteCount_8,
                              true)) {
      llen_5 = buf_0.getByteCount();
      this.ced =
        new Asn1OctetString();
      this.ced.decode(buf_0, false,
                      tlvByteCount_8.value);

      if ((buf_0.getByteCount() - llen_5) != tlvByteCount_8.value &&
          tlvByteCount_8.value != -9999) {
        try { throw new Asn1InvalidLengthException(); }
        catch (Asn1Exception ex_43) { throw ex_43; }
      }
    }

    if (subTcb_7.matchElemTag((short) 64,
                              (short) 0,
                              (int) (36),
                              tlvByteCount_8,
                              true)) {
      llen_5 = buf_0.getByteCount();
      this.cxd =
        new Asn1OctetString();
      this.cxd.decode(buf_0,
                      false, tlvByteCount_8.value);

      if ((buf_0.getByteCount() - llen_5) != tlvByteCount_8.value &&
          tlvByteCount_8.value != -9999) {
        try {
          throw
            new Asn1InvalidLengthException();
        }
        catch (Asn1Exception ex_49) { throw ex_49; }
      }
    }

    // a remaining element of this sequence is out of order
    if (subTcb_7.expired() == false) {
      // Tags other than the seven element tags raise nothing here; a repeated or misplaced element
      // tag raises Asn1SeqOrderException.
      tag_6 = buf_0.peekTag();
      if (tag_6.equals((short) 64,
                       (short) 0,
                       (int) (41)) ||
          tag_6.equals((short) 64,
                       (short) 0,
                       (int) (2)) ||
          tag_6.equals((short) 64,
                       (short) 32,
                       (int) (73)) ||
          tag_6.equals((short) 64,
                       (short) 0,
                       (int) (32)) ||
          tag_6.equals((short) 64,
                       (short) 32,
                       (int) (76)) ||
          tag_6.equals((short) 64,
                       (short) 0,
                       (int) (37)) ||
          tag_6.equals((short) 64,
                       (short) 0,
                       (int) (36))) {
        try {
          throw
            new Asn1SeqOrderException();
        }
        catch (Asn1Exception ex_52) { throw ex_52; }
      }
    }

    // A total length of -9999 on an explicitly tagged body makes decode finish by matching an
    // end-of-contents tag.
    if (explicit_1 &&
        totalLen_2 == -9999)
      try {
        super.matchTag(buf_0,
                       Asn1Tag.EOC);

      }
      catch (Asn1Exception ex_55) { 
        throw ex_55;
      }
  }

  public int encode(Asn1BerEncodeBuffer buf_0, boolean explicit_1)
    throws Asn1Exception
  {
    boolean checksOff_3 = bypassChecks;

    int totalLen_2 = 0;

    // Elements are written from cxd to cpi, the reverse of the order decode reads them; for each
    // primitive the content length is added first, then the header length that encodeTagAndLength
    // returns for that content length.
    if (this.cxd != null) {
      int len_4 = this.cxd.encode(buf_0, false);
      totalLen_2 += len_4;
      len_4 = buf_0.encodeTagAndLength((short) 64, (short) 0,
                                       (int) (36), len_4);
      totalLen_2 += len_4;
    }
    if (this.ced != null) {
      int len_4 = this.ced.encode(buf_0, false);
      totalLen_2 += len_4;
      len_4 = buf_0.encodeTagAndLength((short) 64, (short) 0,
                                       (int) (37), len_4);
      totalLen_2 += len_4;
    }
    // chat is required; with the flag set, encode throws right after chat is written, which comes
    // after cxd and ced.
    if (this.chat != null) {
      totalLen_2 += this.chat.encode(buf_0, true);

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(messages[11]);
      }
    }
    else {
      try {
        throw
          new Asn1MissingRequiredException(messages[11]);
      }
      catch (Asn1Exception ex_14) { throw ex_14; }

    }

    if (this.chr != null) {
      int len_4 = this.chr.encode(buf_0, false);
      totalLen_2 += len_4;
      len_4 = buf_0.encodeTagAndLength((short) 64, (short) 0,
                                       (int) (32), len_4);
      totalLen_2 += len_4;

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(messages[9]);
      }
    }
    else {
      try {
        throw
          new Asn1MissingRequiredException(messages[9]);
      }
      catch (Asn1Exception ex_5) { throw ex_5; }

    }

    if (this.puk != null) {
      totalLen_2 += this.puk.encode(buf_0, true);

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(messages[12]);
      }
    }
    else {
      try {
        throw
          new Asn1MissingRequiredException(messages[12]);
      }
      catch (Asn1Exception ex_6) { throw ex_6; }

    }

    // car is checked for null and for the 8-to-16 byte range before anything is written for it;
    // encode reports the range error with messages[13], whereas decode uses messages[15].
    if (this.car == null) {
      throw new Asn1MissingRequiredException(messages[8]);
    }
    if (this.car.getLength() <
        8 ||
        this.car.getLength() >
        16) {
      try {
        throw
          new Asn1ConsVioException(messages[13],
                                    this.car.getLength());
      }
      catch (Asn1Exception ex_9) { throw ex_9; }
    }
    {
      int len_4 =
        this.car.encode(buf_0,
                        false);
      totalLen_2 += len_4;
      len_4 = buf_0.encodeTagAndLength((short) 64,
                                       (short) 0,
                                       (int) (2),
                                       len_4);
      totalLen_2 += len_4;
    }
    if (checksOff_3) {
      throw new Asn1MissingRequiredException(messages[8]);
    }

    // cpi is written last and is required; a null cpi throws with messages[10] after every other
    // element has already been written.
    if (this.cpi != null) {
      int len_4 =
        this.cpi.encode(buf_0, false);
      totalLen_2 += len_4;
      len_4 = buf_0.encodeTagAndLength((short) 64,
                                       (short) 0,
                                       (int) (41),
                                       len_4);
      totalLen_2 += len_4;

      if (checksOff_3) {
        throw new Asn1MissingRequiredException(messages[10]);
      }
    }
    else {
      try {
        throw
          new Asn1MissingRequiredException(messages[10]);

      }
      catch (Asn1Exception ex_12) { throw ex_12; }

    }

    // The outer header covers totalLen_2 bytes of content, and its own length is added so the
    // return value counts every byte written; for example, 100 content bytes under a 3-byte header
    // return 103.
    if (explicit_1)
      totalLen_2 +=
        buf_0.encodeTagAndLength(TAG, totalLen_2);

    return totalLen_2;
  }

  /**
   * Called by the no-arg constructor and at the start of decode; the five required fields then
   * stay null until they are assigned or decoded.
   */
  public void init()
  {
    this.cpi = null;
    this.car = null;
    this.puk = null;
    this.chr = null;
    this.chat = null;
    this.ced = null;
    this.cxd = null;
  }

  /**
   * Prints the field name, then each non-null field one level deeper in decode order, each under
   * its own label from messages[1] to messages[7]; null fields are skipped without a placeholder.
   */
  public void print(PrintStream o, String fieldName, int level)
  {
    this.indent(o, level);
    o.println(new StringBuffer().append(fieldName).append(messages[0])
                .toString());

    if (this.cpi != null)
      this.cpi.print(o, messages[3],
                     level + 1);

    if (this.car != null)
      this.car.print(o, messages[1],
                     level + 1);

    if (this.puk != null)
      this.puk.print(o, messages[6], level + 1);

    if (this.chr != null)
      this.chr.print(o, messages[4], level + 1);

    if (this.chat != null)
      this.chat.print(o, messages[7], level + 1);

    if (this.ced != null)
      this.ced.print(o, messages[2],
                     level + 1);

    if (this.cxd != null)
      this.cxd.print(o, messages[5],
                     level + 1);

    this.indent(o, level);
    // Closes the block at the caller's indentation level, matching the opening line.
    o.println("}");
  }
}
