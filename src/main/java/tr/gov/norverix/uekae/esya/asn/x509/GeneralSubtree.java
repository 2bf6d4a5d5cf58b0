/*
 * Models a GeneralSubtree SEQUENCE with a required base name, a non-negative minimum that defaults
 * to 0, and an optional non-negative maximum, and converts it to and from BER. decode reads the
 * optional outer SEQUENCE header and resets the fields through init. It then reads base under one
 * of nine context tags, reads the optional [0] and [1] integers, and rejects a [0] or [1] found
 * after them. encode visits the fields in reverse, maximum first, and adds the SEQUENCE header
 * last, so the buffer is filled from its end. Messages and print labels come from stringTable,
 * which the static block fills.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

/**
 * <p>
 * SEQUENCE {
 * &nbsp;&nbsp;base GeneralName,
 * &nbsp;&nbsp;minimum [0] IMPLICIT INTEGER DEFAULT 0,
 * &nbsp;&nbsp;maximum [1] IMPLICIT INTEGER OPTIONAL }
 * </p>
 */
public class GeneralSubtree extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Holds the unmasked constants built by the static block; decode, encode and print read them by
   * index as error messages and labels.
   */
  private static final String stringTable [];

  /**
   * The required name; a null here makes encode throw.
   */
  public GeneralName base;

  /**
   * Holds 0 after init and the one-argument constructor, and stays 0 on decode when no [0] element
   * is present.
   */
  public Asn1Integer minimum;

  /**
   * Null means absent; decode leaves it null unless a [1] element is read.
   */
  public Asn1Integer maximum;

  static {
    // The array must be filled before any instance method that reports an error or prints, which
    // class initialization guarantees.
    stringTable =
      new String[] {
        decipher(""), decipher(""), decipher(""), decipher(""), decipher(""), decipher(""),
        decipher(""), decipher(""), decipher(""), decipher(""), decipher("")
      };

    setKey(
      KeyHolder.key);
  }

  /**
   * Removes the XOR mask from a stored string constant.
   */
  private static String decipher(
    final String masked) {

    char[] chars =
      masked.toCharArray();

    int index =
      0;

    do {
      // The mask key repeats every five characters, so the character at index 7 uses the same key
      // value as the one at index 2.
      int keyIndex =
        index % 5;
      chars[index] =
        (char) (chars[index] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 45 : 46 : 109 : 94 : 14));
      index++;
    } while (index < chars.length);

    // Interning returns the canonical pooled instance for equal text.
    return new String(chars).intern();
  }

  /**
   * init gives the DEFAULT state: no base, minimum 0, no maximum.
   */
  public GeneralSubtree() {
    super();
    init();
  }

  /**
   * maximum is left at its field default of null, so the subtree has no upper bound.
   */
  public GeneralSubtree(
    final GeneralName base) {

    this.base =
      base;

    minimum =
      new Asn1Integer(
        0);
  }

  public GeneralSubtree(
    final GeneralName base,
    final long minimum,
    final long maximum) {

    this.base =
      base;

    this.minimum =
      new Asn1Integer(
        minimum);

    this.maximum =
      new Asn1Integer(
        maximum);
  }

  /**
   * The arguments are stored by reference; a null minimum is skipped by encode, just like a
   * minimum of 0.
   */
  public GeneralSubtree(
    final GeneralName base,
    final Asn1Integer minimum,
    final Asn1Integer maximum) {

    this.base =
      base;

    this.minimum =
      minimum;

    this.maximum =
      maximum;
  }

  /**
   * When explicit is false, implicitLength must already hold the content length, because no
   * SEQUENCE header is read.
   */
  @Override
  public void decode(
    final Asn1BerDecodeBuffer decodeBuffer,
    final boolean explicit,
    int implicitLength)
    throws
    com.solnero.asn1j.runtime.Asn1Exception,
    java.io.IOException {
    // If this flag is set, decode throws a missing-required error after the base step even when
    // base was read.
    final boolean mandatoryHack =
      AlgorithmIdentifier
        .disabled;

    if (explicit) {
      try {
        implicitLength =
          matchTag(
            decodeBuffer,
            Asn1Tag.SEQUENCE);
      } catch (final com.solnero.asn1j.runtime.Asn1Exception asn1ex) {
        throw asn1ex;
      }
    }

    // Resetting first drops any values left by an earlier decode, so an absent [0] gives 0 and an
    // absent [1] gives null.
    init();

    com.solnero.asn1j.runtime.Asn1BerDecodeContext decodeContext =
      new com.solnero.asn1j.runtime.Asn1BerDecodeContext(
        decodeBuffer,
        implicitLength);

    com.solnero.asn1j.runtime.IntHolder length =
      new com.solnero.asn1j.runtime.IntHolder();

    // A SEQUENCE with no content cannot hold the required base.
    if (decodeContext.expired()) {
      throw
        new com.solnero.asn1j.runtime.Asn1MissingRequiredException(
          decodeBuffer,
          stringTable[5]);
    }

    {
      // The tag is only peeked and not consumed, because base.decode is called with explicit true
      // and reads its own tag.
      com.solnero.asn1j.runtime.Asn1Tag tag =
        decodeBuffer.peekTag();

      boolean decoded;

      decoded =
        false;

      try {
        // Class 128 is context-specific and form 32 is constructed, so tags 0, 3, 4 and 5 are
        // accepted as constructed and tags 1, 2, 6, 7 and 8 as primitive; any other tag leaves
        // decoded false.
        if (false) {
        } else if (tag.equals(
          (short) 128,
          (short) 32,
          0)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 0,
          1)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 0,
          2)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 32,
          3)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 32,
          4)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 32,
          5)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 0,
          6)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 0,
          7)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        } else if (tag.equals(
          (short) 128,
          (short) 0,
          8)) {
          decoded =
            true;
          base =
            new GeneralName();
          base.decode(
            decodeBuffer,
            true,
            length.value);
        }
      } catch (final com.solnero.asn1j.runtime.Asn1Exception ex) {
        try {
          throw ex;
        } finally {
        }
      }

      // With an unrecognised first tag, nothing is consumed and decoding stops here with a
      // missing-required error.
      if (!decoded || mandatoryHack) {
        try {
          throw
            new com.solnero.asn1j.runtime.Asn1MissingRequiredException(
              decodeBuffer,
              stringTable[7]);
        } finally {
        }
      }

    }


    try {
      // A match consumes the [0] tag and stores the content length in length, so the INTEGER is
      // decoded implicitly, with explicit false.
      if (decodeContext.matchElemTag(
        (short) 128,
        (short) 0,
        0,
        length,
        true)) {
        this.minimum =
          new Asn1Integer();
        this.minimum.decode(
          decodeBuffer,
          false,
          length.value);
        // A negative minimum, such as -1, is rejected as a constraint violation after it is read.
        if (this.minimum.value < 0) {
          throw
            new com.solnero.asn1j.runtime.Asn1ConsVioException(
              stringTable[6],
              minimum.value);
        }
      }
    } catch (final com.solnero.asn1j.runtime.Asn1Exception ex) {
      try {
        throw ex;
      } finally {
      }
    }

    try {
      // Matched after minimum, so a [1] that comes before [0] is taken as maximum, and the later
      // [0] then fails the order check below.
      if (decodeContext.matchElemTag(
        (short) 128,
        (short) 0,
        1,
        length,
        true)) {
        this.maximum =
          new Asn1Integer();
        this.maximum.decode(
          decodeBuffer,
          false,
          length.value);
        if (this.maximum.value < 0) {
          throw
            new com.solnero.asn1j.runtime.Asn1ConsVioException(
              stringTable[4],
              maximum.value);
        }
      }
    } catch (final com.solnero.asn1j.runtime.Asn1Exception ex) {
      try {
        throw ex;
      } finally {
      }
    }

    // Leftover content that starts with [0] or [1] means a field was repeated or out of order; any
    // other leftover tag is not checked here.
    if (!decodeContext.expired()) {
      com.solnero.asn1j.runtime.Asn1Tag tag =
        decodeBuffer.peekTag();

      try {
        if (false
            |
            tag.equals(
              (short) 128,
              (short) 0,
              0)
            |
            tag.equals(
              (short) 128,
              (short) 0,
              1)) {
          throw
            new com.solnero.asn1j.runtime.Asn1SeqOrderException();
        }
      } catch (final com.solnero.asn1j.runtime.Asn1Exception ex) {
        try {
          throw ex;
        } finally {
        }
      }

    }

  }

  /**
   * Returns the number of bytes written, including the SEQUENCE header only when explicit is true.
   */
  @Override
  public int encode(
    final Asn1BerEncodeBuffer encodeBuffer,
    final boolean explicit)
    throws
    com.solnero.asn1j.runtime.Asn1Exception {
    int totalEncodedLength =
      0;

    int sequenceLength;

    try {
      // maximum is written only when present; a negative value throws before anything is added for
      // it.
      if (maximum != null) {
        if (maximum.value >= 0) {
          sequenceLength =
            maximum
              .encode(
                encodeBuffer,
                false);
          totalEncodedLength +=
            sequenceLength;
          totalEncodedLength +=
            encodeBuffer
              .encodeTagAndLength(
                (short) 128,
                (short) 0,
                1,
                sequenceLength);
        } else {
          throw
            new com.solnero.asn1j.runtime.Asn1ConsVioException(
              stringTable[9],
              maximum.value);
        }
      }
    } catch (final com.solnero.asn1j.runtime.Asn1Exception ex) {
      throw ex;
    }

    // A minimum equal to 0 is left out because 0 is its DEFAULT, so new GeneralSubtree(name, 0, 5)
    // writes only the [1] element and the base.
    if ((minimum != null) && !minimum.equals(0L)) {
      try {
        if (minimum.value >= 0) {
          sequenceLength =
            minimum
              .encode(
                encodeBuffer,
                false);
          totalEncodedLength +=
            sequenceLength;
          totalEncodedLength +=
            encodeBuffer
              .encodeTagAndLength(
                (short) 128,
                (short) 0,
                0,
                sequenceLength);
        } else {
          throw
            new com.solnero.asn1j.runtime.Asn1ConsVioException(
              stringTable[8],
              minimum.value);
        }
      } catch (final com.solnero.asn1j.runtime.Asn1Exception ex) {
        throw ex;
      }
    }

    // base is encoded with explicit true, so it writes its own choice tag, matching the peek-based
    // dispatch in decode.
    if (base != null) {
      sequenceLength =
        base
          .encode(
            encodeBuffer,
            true);
      totalEncodedLength +=
        sequenceLength;
    } else {
      try {
        {
          throw
            new com.solnero.asn1j.runtime.Asn1MissingRequiredException(
              stringTable[10]);
        }
      } catch (final com.solnero.asn1j.runtime.Asn1Exception ex) {
        throw ex;
      }
    }

    // Checked after base is written, so a set flag throws even for a complete value.
    if (AlgorithmIdentifier.disabled) {
      throw
        new com.solnero.asn1j.runtime.Asn1MissingRequiredException(
          stringTable[10]);
    }

    // The header wraps the total written so far; for example, 12 content bytes gain a two-byte tag
    // and length, giving 14.
    if (explicit) {
      sequenceLength =
        encodeBuffer
          .encodeTagAndLength(
            Asn1Tag.SEQUENCE,
            totalEncodedLength);
      totalEncodedLength +=
        sequenceLength;
    }

    return totalEncodedLength;
  }

  /**
   * Compares field by field with null-safe checks; a null minimum and a minimum of 0 are unequal
   * here, although both encode the same.
   */
  @Override
  public boolean equals(final Object objectToCompare) {
    if (this == objectToCompare) {
      return true;
    }

    if (!(objectToCompare instanceof GeneralSubtree)) {
      return false;
    }

    GeneralSubtree object =
      (GeneralSubtree) objectToCompare;
    if (base == null) {
      if (object.base != null) {
        return false;
      }
    } else if (!base.equals(object.base)) {
      return false;
    }
    if (minimum == null) {
      if (object.minimum != null) {
        return false;
      }
    } else if (!minimum.equals(object.minimum)) {
      return false;
    }
    if (maximum == null) {
      if (object.maximum != null) {
        return false;
      }
    } else if (!maximum.equals(object.maximum)) {
      return false;
    }
    return true;
  }

  /**
   * Null fields add nothing, so their position in the sum is skipped; equal objects still get
   * equal hashes because equals matches nulls exactly.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    if (base != null) {
      result = prime * result + base.hashCode();
    }
    if (minimum != null) {
      result = prime * result + minimum.hashCode();
    }
    if (maximum != null) {
      result = prime * result + maximum.hashCode();
    }
    return result;
  }

  /**
   * Called by the no-argument constructor and at the start of decode.
   */
  public void init() {
    base =
      null;
    minimum =
      new Asn1Integer(
        0);
    maximum =
      null;
  }


  /**
   * Writes varName with a label at the given indent, then each non-null field one level deeper,
   * then a closing line at the outer indent.
   */
  @Override
  public void print(
    final java.io.PrintStream out,
    final java.lang.String varName,
    final int indent) {

    indent(
      out,
      indent);

    out
      .println(
        varName
        +
        stringTable[1]);

    if (true) {
      if (base != null) {
        base
          .print(
            out,
            stringTable[3],
            (indent + 1));
      }
    }

    if (true) {
      if (minimum != null) {
        minimum
          .print(
            out,
            stringTable[0],
            (indent + 1));
      }
    }

    if (true) {
      if (maximum != null) {
        maximum
          .print(
            out,
            stringTable[2],
            (indent + 1));
      }
    }

    indent(
      out,
      indent);

    out
      .println("");
  }


}
