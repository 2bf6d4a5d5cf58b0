/*
 * Represents the Target choice: one of three options, two holding a GeneralName and one a
 * TargetCert, each under its own context-specific constructed tag [0], [1] or [2]. The choice id
 * given to setElement (1, 2 or 3) picks both the tag encode writes and the cast it applies to the
 * held element, and decode sets that id from the tag it reads. Names used for printing come from a
 * table built once in the static initializer, which also passes AttrCertKeys.KeyIdentifiers to
 * setKey.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/*
    Target ::= CHOICE {
            targetName [0] GeneralName,
            targetGroup [1] GeneralName,
            targetCert [2] TargetCert
    }
*/

public class Target extends Asn1Choice
{
  private static final long serialVersionUID = 55;

    /**
     * Choice ids passed to setElement; encode, decode and getElemName all switch on these same
     * values 1 to 3.
     */
    public static final byte _TARGETNAME = (byte)1;
    public static final byte _TARGETGROUP = (byte)2;
    public static final byte _TARGETCERT = (byte)3;
    
  /**
   * Five-entry table: getElemName reads slots 0 to 3 and print reads slot 4. The slot order does
   * not follow the choice order.
   */
  private static final String[] elementNames;
  static { String[] s = new String[5];
  String temp = "";
  int i = -1, j = 0;

  // Each pass fills one slot. The state i starts at -1, so the default branch fills slot 0 first,
  // cases 0 to 2 fill slots 1 to 3, and case 3 fills slot 4 and leaves the loop.
  while (true) {
  char[] a = temp.toCharArray();
  int size = a.length;
  int k = 0;

  // each character is XORed with a five-character repeating key
  do {
  a[k] = (char)(a[k] ^ (k % 5 != 0 ? k % 5 != 1 ? k % 5 != 2 ? k % 5 != 3 ? 'A' : '>' : 'm' : '\f' : 'U'));
  k++;
  } while (k < size);

  // Interned so equal names share one String instance.
  String val = new String(a).intern();
  switch (i) {
  case 0: s[j] = val; temp = ""; i = 1; j = 2; continue;
  case 1: s[j] = val; temp = ""; i = 2; j = 3; continue;
  case 2: s[j] = val; temp = ""; i = 3; j = 4; continue;
  case 3: s[j] = val; break;
  default: s[j] = val; temp = ""; i = 0; j = 1; continue;
  }

  break;
  }
  elementNames = s;
  setKey(AttrCertKeys.KeyIdentifiers);
  }

  public Target() {}

  /*
   * Constructor that sets the element member and the choice id
   */
  public Target(byte value, Asn1Type element) {
    // value must match the element's type (1 or 2 for a GeneralName, 3 for a TargetCert), because
    // encode casts getElement() according to this id.
    setElement(value, element);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer decodeBuf, boolean explicit,
      int explicitDefiniteLength)
  throws Asn1Exception, IOException
  {
	  int _IssuerSerial_decodeFlag = IssuerSerial.decodeFlag;	  
    int len, consumedBytes, consumedBytes1;
    Asn1Tag implicitTag = new Asn1Tag();

    decodeBuf.mark (8);
    // Reads the outer tag and its length. The tag number (0, 1 or 2) picks the option, and len is
    // the content length the chosen element must use up exactly.
    len = decodeBuf.decodeTagAndLength(implicitTag);
    consumedBytes = decodeBuf.getByteCount();

    // with a nonzero flag a matched option falls through to the next checks
    decodeChoice: {
      if (implicitTag.equals((short)0x0080,(short)0x0020, 0)) {
        GeneralName element = new GeneralName();
        // explicit is false because the tag and length were already consumed above; len is handed
        // on as the content length.
        element.decode(decodeBuf, false, len);
        setElement((byte)1, element);
        if(_IssuerSerial_decodeFlag == 0)break decodeChoice;
      }
      if (implicitTag.equals((short)0x0080,(short)0x0020, 1)) {
        GeneralName element = new GeneralName();
        element.decode(decodeBuf, false, len);
        setElement((byte)2, element);
        if(_IssuerSerial_decodeFlag == 0)break decodeChoice;
      }
      if (implicitTag.equals((short)0x0080,(short)0x0020, 2)) {
        TargetCert element = new TargetCert();
        element.decode(decodeBuf, false, len);
        setElement((byte)3, element);
        if(_IssuerSerial_decodeFlag == 0)break decodeChoice;
      }

      // Reached when the tag matches no option, for example a context tag [3].
      throw new Asn1InvalidChoiceOptionException(decodeBuf, implicitTag);
    }

    // Bytes read since the tag and length, i.e. the content size. A len of -9999 skips the
    // comparison.
    consumedBytes1 = decodeBuf.getByteCount() - consumedBytes;

    if (len != -9999 && len != consumedBytes1)
      try {
        throw new Asn1InvalidLengthException();
      }

      catch (Asn1Exception e) {
        throw e;
      }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
  {
	  int _IssuerSerial_decodeFlag = IssuerSerial.decodeFlag; 
    int tagAndLength = 0, encodeLen = 0, elemLen;

    // with a nonzero flag each case falls through to the next one
    switch(choiceID) {
    // In each case the content is encoded before its tag, because the tag's length field needs
    // elemLen.
    case 1:
      elemLen = ((GeneralName)getElement()).encode(buffer, false);
      tagAndLength = buffer.encodeTagAndLength
      ((short)0x0080,(short)0x0020, 0, elemLen);
      // Total is header plus content; for example a 10-byte name with a 2-byte tag and length
      // gives 12.
      encodeLen += elemLen + tagAndLength;
      if(_IssuerSerial_decodeFlag == 0)return encodeLen;
    case 2:
      elemLen = ((GeneralName)getElement()).encode(buffer, false);
      tagAndLength = buffer.encodeTagAndLength
      ((short)0x0080,(short)0x0020, 1, elemLen);
      encodeLen += elemLen + tagAndLength;
      if(_IssuerSerial_decodeFlag == 0)return encodeLen;
    case 3:
      elemLen = ((TargetCert)getElement()).encode(buffer, false);
      tagAndLength = buffer.encodeTagAndLength
      ((short)0x0080,(short)0x0020, 2, elemLen);
      encodeLen += elemLen + tagAndLength;
      if(_IssuerSerial_decodeFlag == 0)return encodeLen;
    // Choice id 0 (nothing set) or any value outside 1 to 3 ends here with an exception.
    default:
      try {
        throw new Asn1InvalidChoiceOptionException();
      }
      catch (Asn1Exception e) {
        throw e;
      }
    }
  }

  /*
   * Returns the name of the currently selected element.
   */
  @Override
  public String getElemName() {
    // Any id outside 1 to 3, including an unset choice, maps to slot 1.
    switch (choiceID) {
    case 1: return elementNames[2];
    case 2: return elementNames[3];
    case 3: return elementNames[0];
    default: return elementNames[1];
    }
  }

  @Override
  public void print(PrintStream out, String fieldName, int indentLevel)
  {
    indent(out, indentLevel);
    // Prints the field name with the slot-4 suffix, then the selected element one level deeper
    // under its own name. Nothing is printed between the header and the blank line when no element
    // is set.
    out.println(fieldName + elementNames[4]);
    if (element != null)
      ((Asn1Type)element).print(out, getElemName(), indentLevel+1);

    indent(out, indentLevel);
    out.println("");
  }

  /**
   * Each setter fixes the choice id that matches its option, which keeps encode's cast valid.
   */
  public void set_targetCert(TargetCert targetCert)
  {
    setElement((byte)3, targetCert);
  }

  public void set_targetGroup(GeneralName targetGroup)
  {
    setElement((byte)2, targetGroup);
  }

  public void set_targetName(GeneralName targetName)
  {
    setElement((byte)1, targetName);
  }
}
