/*
 * An INTEGER limited to two named values, 0 (picture) and 1 (handwritten_signature). Decode reads
 * the integer through the superclass and then rejects any other value. Encode checks the value
 * first and hands off to the superclass only for 0 or 1. Print writes one indented line made of
 * the variable name, a fixed text and the value. The three texts come from a table filled by the
 * static block.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class PredefinedBiometricType extends Asn1Integer 
{

  /**
   * Named values of the range; these two constants are the only values decode and encode accept.
   */
  public static final int picture = 0;
  public static final int handwritten_signature = 1;
  

  //Constructors
  public PredefinedBiometricType() {}

  public PredefinedBiometricType(long newValue) {
    super(newValue);
  }

  //Methods
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
    throws Asn1Exception, IOException
  {

    super.decode(buffer, explicit, len);
    try {

      // Accepted values return at once; a decoded 2 or -1 reaches the throw with messages[1].
      if (this.value == 0L) return;
      if (this.value == 1L) return;
      throw new Asn1ConsVioException(messages[1], this.value);
    }
    catch (Asn1Exception e) {

      throw e;
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {

    try {

      // A value outside {0, 1} produces no output and raises messages[2].
      if (this.value == 0L) return super.encode(buffer, explicit);
      if (this.value == 1L) return super.encode(buffer, explicit);
      throw new Asn1ConsVioException(messages[2], this.value);
    }
    catch (Asn1Exception e) {

      throw e;
    }
  }

  public void print(PrintStream out, String varName, int level) {

    this.indent(out, level);
    // messages[0] sits between the name and the value on the printed line.
    out.println(varName + messages[0] + this.toString());
  }

  private static final long serialVersionUID = 55L;

  /**
   * Slot 0 is the print text, slot 1 the decode error and slot 2 the encode error.
   */
  private static final String[] messages;
static { String[] values = new String[3];
  String[] constants =
  new String[] { "", ""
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
              mod == 0 ? 32 :
			(mod == 1? 65 :
			(mod == 2 ? 11 :
             (mod == 3 ? 76 : 82
              )
             )
            )
            )
             ); if (++i < tempLen) continue;

             break;
        }
        b = false;
      }
      else if (i < tempLen) {

        b = true;
        continue;
      }
      else break;
    }
    // lvIdx goes from -1 to 0 to 1, filling slots 0, 1 and 2 in order; case 1 publishes the full
    // table and ends the loop.
    switch (lvIdx) {
      case 0:
        values[idx] = (new String(temp)).intern();
        lvIdx = 1;
        idx = 2;
        break;
      case 1:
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
