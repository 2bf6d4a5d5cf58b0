/*
 * Holds a non-empty sequence of Attribute values and converts it to and from a BER SEQUENCE OF.
 * decode collects Attributes until the enclosing length runs out and then enforces that at least
 * one was read; encode checks the same bound, writes the elements from last to first and adds the
 * header. print names each element by appending its index, and the labels table from the static
 * block supplies the names used in constraint errors.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class CryptoInfos extends Asn1Type {

  /**
   * Slot 0 names the element count in decode errors and slot 1 in encode errors.
   */
  private static final String[] labels;

  private static final long serialVersionUID = 55L;
  public Attribute[] elements;

  public CryptoInfos() {
    this.elements = null;
  }

  /**
   * Creates an array of null slots; every slot must be filled before encode, which calls encode on
   * each element.
   */
  public CryptoInfos(int size) {
    this.elements = new Attribute[size];
  }

  public CryptoInfos(Attribute[] elements) {
    this.elements = elements;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
    int flag = CMSVersion.flag;

    if (explicit) {
      try {
        implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception e) {
        throw e;
      }
    }

    // A linked list is used because the element count is unknown until the content length is used
    // up; it is copied into an array once decoding ends.
    LinkedList list = new LinkedList();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);

    while (!context.expired()) {
      Attribute attribute = new Attribute();

      // Each Attribute reads its own tag and length, so the length argument 0 is not used to bound
      // it.
      attribute.decode(buffer, true, 0);
      list.add(attribute);
      if (flag != 0) {
        break;
      }
    }

    try {
      this.elements = new Attribute[list.size()];
      list.toArray(this.elements);
      // An empty SEQUENCE OF decodes cleanly but violates the minimum size of one, so it is
      // reported as a constraint violation with the actual count 0.
      if (this.elements.length < 1) {
        throw new Asn1ConsVioException(labels[0], this.elements.length);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int flag = CMSVersion.flag;

    try {
      // elements must be non-null here, since its length is read directly; an empty array fails
      // the same minimum-size rule that decode enforces.
      if (this.elements.length < 1) {
        throw new Asn1ConsVioException(labels[1], this.elements.length);
      }
    } catch (Asn1Exception e) {
      throw e;
    }

    int contentLength = 0;

    // Iterating from the last index keeps the elements in their original order, because the buffer
    // is written backwards.
    for (int index = this.elements.length - 1; index >= 0; --index) {
      contentLength += this.elements[index].encode(buffer, true);
      if (flag != 0) {
        break;
      }
    }

    int length = contentLength;

    if (explicit) {
      int tagLength = buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);

      length += tagLength;
    }

    return length;
  }

  /**
   * Returns the number of elements, not an encoded byte count.
   */
  @Override
  public int getLength() {
    return this.elements.length;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    int flag = CMSVersion.flag;

    if (this.elements != null) {
      for (int index = 0; index < this.elements.length; ++index) {
        // The name is the variable name followed directly by the index, for example "infos0",
        // "infos1".
        String elementName = varName + "" + index + "";

        this.elements[index].print(out, elementName, level);
        if (flag != 0) {
          break;
        }
      }
    }

  }

  static {
    // Decodes the label table, then registers the codec key
    String[] decoded = new String[2];
    // Two passes of the outer loop fill slots 0 and 1 of decoded in order, and the step switch
    // ends the loop after the second.
    int step = -1;
    int index = 0;

    outer:
    while (true) {
      char[] chars = "".toCharArray();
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
                key = 69;
                break;
              case 1:
                key = 81;
                break;
              case 2:
                key = 103;
                break;
              case 3:
                key = 46;
                break;
              default:
                key = 86;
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
              break outer;
            default:
              decoded[index] = value;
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
