/*
 * Pairs a digest algorithm identifier with a digest value as a BER SEQUENCE, the structure wrapped
 * around a hash before it is signed. decode requires the algorithm and then the OCTET STRING in
 * that order, rejects a repeated field, and handles the indefinite-length form; encode writes the
 * digest first and the algorithm second because the buffer grows backwards. Error messages and
 * print output take their names from the labels table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class DigestInfo extends Asn1Type {

  /**
   * Seven entries: slots 0 and 1 name fields in encode errors, 2 and 3 in decode errors, and 4 to
   * 6 are used by print.
   */
  private static final String[] labels;

  private static final long serialVersionUID = 55L;
  public AlgorithmIdentifier digestAlgorithm;
  public Asn1OctetString digest;

  public DigestInfo() {
    init();
  }

  public DigestInfo(AlgorithmIdentifier digestAlgorithm, Asn1OctetString digest) {
    this.digestAlgorithm = digestAlgorithm;
    this.digest = digest;
  }

  /**
   * Convenience form that wraps the raw hash bytes in an OCTET STRING, so callers need not build
   * one.
   */
  public DigestInfo(AlgorithmIdentifier digestAlgorithm, byte[] digest) {
    this.digestAlgorithm = digestAlgorithm;
    this.digest = new Asn1OctetString(digest);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
    int flag = CMSVersion.flag;

    if (explicit) {
      implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
    }

    // Fields are cleared before reading so that a failure partway through leaves no value from an
    // earlier decode.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
    IntHolder holder = new IntHolder();

    // The algorithm must come first and must be a universal constructed SEQUENCE; anything else is
    // reported as the missing algorithm field.
    if (!context.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
      throw new Asn1MissingRequiredException(buffer, labels[2]);
    }
    this.digestAlgorithm = new AlgorithmIdentifier();
    this.digestAlgorithm.decode(buffer, true, holder.value);
    if (flag != 0) {
      throw new Asn1MissingRequiredException(buffer, labels[2]);
    }

    // The digest must follow as a universal primitive OCTET STRING; a constructed OCTET STRING
    // does not match this tag test.
    if (!context.matchElemTag((short) 0, (short) 0, 4, holder, false)) {
      throw new Asn1MissingRequiredException(buffer, labels[3]);
    }
    this.digest = new Asn1OctetString();
    this.digest.decode(buffer, true, holder.value);
    if (flag != 0) {
      throw new Asn1MissingRequiredException(buffer, labels[3]);
    }

    // A leftover SEQUENCE or OCTET STRING would be a repeated field, so it fails as an order
    // error; any other trailing tag is left in the buffer.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();

      if (tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 4)) {
        throw new Asn1SeqOrderException();
      }
    }

    // Indefinite length form: consume the end-of-contents marker
    if (explicit && implicitLength == -9999) {
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int flag = CMSVersion.flag;
    int length = 0;

    // The digest is checked and written before the algorithm because the encode buffer is filled
    // from the end, so it ends up second in the output.
    if (this.digest == null) {
      throw new Asn1MissingRequiredException(labels[0]);
    } else {
      length += this.digest.encode(buffer, true);
      if (flag == 0) {
        if (this.digestAlgorithm == null) {
          throw new Asn1MissingRequiredException(labels[1]);
        } else {
          length += this.digestAlgorithm.encode(buffer, true);

          // Example: an AlgorithmIdentifier encoding to 15 bytes and a 32-byte hash (34 bytes with
          // its tag and length) give 49 bytes of content; the header 0x30 0x31 adds 2, so 51 is
          // returned.
          if (explicit) {
            int tagLength = buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);

            length += tagLength;
          }

          return length;
        }
      } else {
        throw new Asn1MissingRequiredException(labels[0]);
      }
    }
  }

  /**
   * Called by the no-argument constructor and at the start of decode; both fields are required, so
   * a cleared object cannot be encoded until they are set again.
   */
  public void init() {
    this.digestAlgorithm = null;
    this.digest = null;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);

    // A null field is skipped rather than printed, so partly filled objects can still be shown.
    out.println(varName + labels[6]);
    if (this.digestAlgorithm != null) {
      this.digestAlgorithm.print(out, labels[4], level + 1);
    }

    if (this.digest != null) {
      this.digest.print(out, labels[5], level + 1);
    }

    indent(out, level);
    out.println("");
  }

  static {
    // Decodes the label table, then registers the codec key
    String[] decoded = new String[7];
    // Each pass of the outer loop fills the next slot of decoded, from 0 up to 6; the step switch
    // chooses the next slot and ends the loop after the seventh, before labels is assigned.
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
                key = 48;
                break;
              case 1:
                key = 104;
                break;
              case 2:
                key = 66;
                break;
              case 3:
                key = 10;
                break;
              default:
                key = 84;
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
              encoded = "";
              step = 4;
              index = 5;
              continue outer;
            case 4:
              decoded[index] = value;
              index = 6;
              encoded = "";
              step = 5;
              continue outer;
            case 5:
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
    setKey(CodecKeys.KeyIdentifiers);
  }
}
