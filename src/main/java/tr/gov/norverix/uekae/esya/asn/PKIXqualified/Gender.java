/*
 * A PrintableString that must be exactly one character long, validated after BER decoding and
 * before encoding. The pair of checks means a wrongly sized value cannot enter or leave this class
 * through BER. Decode failures use messages[1] and encode failures use messages[0], from a table
 * built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class Gender extends Asn1PrintableString 
{

  //Constructors
  public Gender() {}

  public Gender(String value) {
    super(value);
  }

  //Methods
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
    throws Asn1Exception, IOException
  {

    super.decode(buffer, explicit, len);
    try {

      // An empty string (length 0) and "MF" (length 2) are both rejected here, after the
      // superclass has read the content.
      if (this.getLength() != 1)
        throw new Asn1ConsVioException(messages[1], this.getLength());
    }
    catch (Asn1Exception e) {

      throw e;
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {

    try {

      // The superclass is reached only when the length is 1, so a rejected value writes no bytes.
      if (this.getLength() != 1)
        throw new Asn1ConsVioException(messages[0], this.getLength());
    }
    catch (Asn1Exception e) {

      throw e;
    }
    return super.encode(buffer, explicit);
  }

  private static final long serialVersionUID = 55L;

  private static final String[] messages;
static { String[] values = new String[2];
  String[] constants =
  new String[] { ""
  , ""
  };

  // lvIdx starts at -1, so the default branch stores slot 0 and sets up slot 1; case 0 stores slot
  // 1, publishes the table and leaves the loop.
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
          // The key repeats every five characters: positions 0, 5, 10 use 90, and positions 4, 9
          // use 55.
          int mod = i % 5;
          temp[i] =
            (char)
			(c ^
             (
              mod == 0 ? 90 :
			(mod == 1? 10 :
			(mod == 2 ? 113 :
             (mod == 3 ? 7 : 55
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
