/*
 * A SEQUENCE OF GeneralName that must hold at least one entry, kept in the public elements array.
 * Decode collects GeneralName items until the enclosing length is used up, copies them into the
 * array and then enforces the minimum size. Encode checks the same minimum, writes the elements
 * from last to first and then adds the SEQUENCE header. Decode, encode and print each read the
 * shared static QCStatement.abortFlag once on entry; when it is nonzero their loops stop after one
 * element.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class NameRegistrationAuthorities extends Asn1Type 
{

  /**
   * elements stays null until decode or the caller sets it; print skips a null array, but encode
   * and getLength read its length.
   */
  public NameRegistrationAuthorities() {

    this.elements = null;
  }

  /**
   * Gives size empty slots; each one must hold a GeneralName before encode, which calls encode on
   * every element it reaches.
   */
  public NameRegistrationAuthorities(int size) {

    elements = new GeneralName[size];
  }

  /**
   * Keeps a reference to the caller's array, so later changes to that array show up in this
   * object.
   */
  public NameRegistrationAuthorities(GeneralName[] newValue) {

    elements = newValue;

  }

  //Methods
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
    throws Asn1Exception, IOException
  {

	// A local copy, so a change to the shared flag while the loop runs does not affect this call.
	int abortFlag = QCStatement.abortFlag;
	try {

      // With an explicit tag, matchTag consumes the SEQUENCE header and returns the content length
      // that bounds the loop; otherwise the caller's len is used.
      if (explicit)
        len = this.matchTag(buffer, Asn1Tag.SEQUENCE);
    }
    catch (Asn1Exception e) {

      throw e;
    }
    LinkedList list = new LinkedList();

    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
    while (!context.expired()) {

		GeneralName element = new GeneralName();

      // Each element carries its own tag, so it is decoded as explicit with length 0.
      element.decode(buffer, true, 0);
      list.add(element);
      if (abortFlag != 0) break;
    }

    try {
      this.elements = new GeneralName[list.size()];
      list.toArray(this.elements);
      // This is the SIZE lower bound: a header with zero content decodes without error up to this
      // point and is then rejected with messages[0].
      if (this.elements.length < 1)
        throw new Asn1ConsVioException(messages[0],

                                       this.elements.length);

    }
    catch (Asn1Exception e) {

      throw e;
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {

    int size = 0;

	int abortFlag = QCStatement.abortFlag;
	try {

      // The encode side applies the same minimum, using messages[1].
      if (this.elements.length < 1)
        throw new Asn1ConsVioException(messages[1],

                                       this.elements.length);

    }
    catch (Asn1Exception e) {

      throw e;
    }
    // Elements go in from last to first and the header comes after them, so the header can carry
    // the finished content length.
    for (int i = this.elements.length - 1; i >= 0; i--) {

      size += this.elements[i].encode(buffer, true);
      if (abortFlag != 0) break;
    }
    if (explicit) {

      // For two elements encoding to 5 and 7 bytes, the header states length 12 and size grows by
      // the header's own bytes.
      size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
    }
    return size;
  }

  /**
   * Returns the element count, not the encoded byte length.
   */
  public int getLength() {

    return this.elements.length;
  }

  public void print(PrintStream out, String varName, int level) {

	  int abortFlag = QCStatement.abortFlag;

      if (this.elements != null)
        for (int i = 0; i < this.elements.length; i++) {
			// The element label is varName followed by the index, so "names" and 2 give "names2".
			String elementName = varName + "" + i + "";

          this.elements[i].print(out, elementName, level);
          if (abortFlag != 0) break;
        }
  }

  public GeneralName elements[];

  private static final long serialVersionUID = 55L;

  private static final String[] messages;
static { String[] values = new String[2];
  String[] constants =
  new String[] { ""
  , ""
  };

  int lvIdx = -1;
  int idx = 0;
  char[] clearText;
  char[] temp;
  int tempLen;
  decoding:
  do {

      boolean b;

    clearText = constants[idx].toCharArray();
    tempLen = clearText.length;
    temp = clearText;
    b = (temp.length <= 1);
    int i = 0;
    while (true) {

      if (b) {

        while (true) {

          char c = temp[i];
          int mod = i % 5;
          temp[i] =
            (char)
			(c ^
             (
              mod == 0 ? 53 :
			(mod == 1? 96 :
			(mod == 2 ? 101 :
             (mod == 3 ? 76 : 58
              )
             )
            )
            )
             ); if (++i < tempLen) continue;

             break;
        }
        b = false;
      }
      else if (tempLen > i) {

        b = true;
        continue;
      }
      else break;
    }
    switch (lvIdx) {
      case 0:
        values[idx] = (new String(temp)).intern();
        messages = values;

        setKey(RuntimeKey.key);

        break decoding;
      default:
        values[idx] = (new String(temp)).intern();
        lvIdx = 0;
        idx = 1;
    }
  }

  while (true);
}
}
