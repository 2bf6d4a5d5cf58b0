/*
 * Holds one CRL reference made of a required hash and an optional CRL identifier, and converts it
 * to and from a BER SEQUENCE. decode reads crlHash, then an optional crlIdentifier, then rejects a
 * misplaced extra SEQUENCE; encode writes the same fields in reverse order and prepends the
 * SEQUENCE header. Both methods read the shared CMSVersion.flag, and the labels table filled by
 * the static block supplies the names used in error messages and in print.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CrlValidatedID extends Asn1Type {

  /**
   * Filled once by the static initializer; decode uses slots 4 and 5, encode slot 0 and print
   * slots 1 to 3, so the array must keep all six entries.
   */
  private static final String[] labels;

  private static final long serialVersionUID = 55L;
  public OtherHash crlHash;
  public CrlIdentifier crlIdentifier;

  public CrlValidatedID() {
    init();
  }

  /**
   * Leaves crlIdentifier null, so encode writes only the hash and the optional field is omitted
   * from the output.
   */
  public CrlValidatedID(OtherHash crlHash) {
    this.crlHash = crlHash;
  }

  public CrlValidatedID(OtherHash crlHash, CrlIdentifier crlIdentifier) {
    this.crlHash = crlHash;
    this.crlIdentifier = crlIdentifier;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
    int flag = CMSVersion.flag;

    // With explicit set, the outer SEQUENCE tag is consumed here and its length replaces
    // implicitLength; otherwise the caller has already read the tag.
    if (explicit) {
      implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
    }

    // Clearing both fields first means a CRL identifier left over from an earlier decode never
    // survives when the new input lacks one.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
    IntHolder holder = new IntHolder();

    // An empty SEQUENCE body cannot hold the required hash, so it is rejected before any tag is
    // peeked.
    if (context.expired()) {
      throw new Asn1MissingRequiredException(buffer, labels[4]);
    }

    // The tag is only peeked, not consumed, because OtherHash.decode below is called with explicit
    // true and reads the tag itself.
    Asn1Tag tag = buffer.peekTag();

    // crlHash is accepted either as an OCTET STRING or as a SEQUENCE
    if (!tag.equals((short) 0, (short) 0, 4) && !tag.equals((short) 0, (short) 32, 16)) {
      throw new Asn1MissingRequiredException(buffer, labels[5]);
    }

    this.crlHash = new OtherHash();
    this.crlHash.decode(buffer, true, holder.value);

    if (flag != 0) {
      throw new Asn1MissingRequiredException(buffer, labels[5]);
    }

    // Absence of a SEQUENCE here is not an error: the identifier is optional and simply stays
    // null.
    if (context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
      this.crlIdentifier = new CrlIdentifier();
      this.crlIdentifier.decode(buffer, true, holder.value);
    }

    // Any SEQUENCE still left after both fields would be a second identifier or an out-of-order
    // element, so it fails with a sequence-order error instead of being skipped.
    if (!context.expired()) {
      Asn1Tag nextTag = buffer.peekTag();

      if (nextTag.equals((short) 0, (short) 32, 16)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int length = 0;

    // The encode buffer is filled from the end, so the last field goes first: crlIdentifier, then
    // crlHash, and the outer header last of all.
    if (this.crlIdentifier != null) {
      length += this.crlIdentifier.encode(buffer, true);
    }
    if (this.crlHash == null) {
      throw new Asn1MissingRequiredException(labels[0]);
    }
    length += this.crlHash.encode(buffer, true);

    if (CMSVersion.flag != 0) {
      throw new Asn1MissingRequiredException(labels[0]);
    }

    // Example: a 22-byte hash and a 40-byte identifier give 62 bytes of content; the header 0x30
    // 0x3E adds 2 bytes, so 64 is returned.
    if (explicit) {
      int tagLength = buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);

      length += tagLength;
    }

    return length;
  }

  public void init() {
    this.crlHash = null;
    this.crlIdentifier = null;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);

    out.println(varName + labels[1]);
    if (this.crlHash != null) {
      this.crlHash.print(out, labels[3], level + 1);
    }

    if (this.crlIdentifier != null) {
      this.crlIdentifier.print(out, labels[2], level + 1);
    }

    indent(out, level);
    out.println("");
  }

  static {
    // Decodes the label table, then registers the codec key
    String[] decoded = new String[6];
    // Each pass of the outer loop produces one string, which goes into the next slot of decoded in
    // order 0 to 5; the step switch picks the following slot and ends the loop after the last one,
    // so labels is assigned only when all slots are set.
    int step = -1;
    String encoded = "";
    int index = 0;

    outer:
    while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int position = 0;
      int pending = length <= 1 ? 1 : 0;

      while (true) {
        if (pending != 0) {
          int counter = position;

          while (true) {
            char current = chars[position];
            int key;
            switch (counter % 5) {
              case 0:
                key = 52;
                break;
              case 1:
                key = 27;
                break;
              case 2:
                key = 25;
                break;
              case 3:
                key = 115;
                break;
              default:
                key = 65;
            }

            chars[position] = (char) (current ^ key);
            counter++;
            if (length != 0) {
              break;
            }

            position = length;
          }

          position = counter;
          pending = 0;
          continue;
        }

        if (length <= position) {
          String value = new String(chars).intern();

          switch (step) {
            case 0:
              decoded[index] = value;
              encoded = "";
              step = 1;
              index = 2;
              continue outer;
            case 1:
              decoded[index] = value;
              encoded = "";
              step = 2;
              index = 3;
              continue outer;
            case 2:
              decoded[index] = value;
              encoded = "";
              step = 3;
              index = 4;
              continue outer;
            case 3:
              decoded[index] = value;
              index = 5;
              encoded = "";
              step = 4;
              continue outer;
            case 4:
              decoded[index] = value;
              break outer;
            default:
              decoded[index] = value;
              encoded = "";
              step = 0;
              index = 1;
              continue outer;
          }
        }

        pending = 1;
      }
    }

    labels = decoded;
    setKey(KeyConstants.KEY);
  }
}
