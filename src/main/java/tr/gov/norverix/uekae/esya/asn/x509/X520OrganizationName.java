package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

/** Definition of an ASN.1 CHOICE type. Instances of this class
  * represent ASN.1 values when the defined ASN.1 type is a
  * CHOICE  
  */
public class X520OrganizationName extends Asn1Choice {

  /** CHOICE _utf8String */
  public static final byte _UTF8STRING = 1;
  /** CHOICE _printableString */
  public static final byte _PRINTABLESTRING = 2;
  /** CHOICE _teletexString */
  public static final byte _TELETEXSTRING = 3;
  /** CHOICE _universalString */
  public static final byte _UNIVERSALSTRING = 4;
  /** CHOICE _bmpString */
  public static final byte _BMPSTRING = 5;

  // Constructors
  /** Constructs an instance of X520OrganizationName */
  public X520OrganizationName() {
  }

  /** Constructs an instance of X520OrganizationName and
    * initializes the CHOICE to the specified value.
    * @param whichOpt The CHOICE to be intialized
    * @param element The value of the chosen CHOICE
    */
  public X520OrganizationName(byte whichOpt, Asn1Type element) {
    setElement(whichOpt, element);
  }

  /** Decodes an instance of X520OrganizationName from a BER-encoded message buffer */
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elemLen) throws Asn1Exception, IOException {
    boolean controlFlag = AlgorithmIdentifier.controlFlag;
    Asn1Tag tag = new Asn1Tag();
    buf.mark(8);
    int nInLen = buf.decodeTagAndLength(tag);
    int nActLen = buf.getByteCount();
    do {
      if (tag.equals((short) 0, (short) 0, 12)) {
        buf.reset();
        Asn1UTF8String utf8String = new Asn1UTF8String();
        utf8String.decode(buf, true, nInLen);
        if (utf8String.getLength() < 1 || utf8String.getLength() > 256)
          throw new Asn1ConsVioException(labels[1], utf8String.getLength());
        this.setElement(_UTF8STRING, utf8String);
        if (!controlFlag)
          break;
      }
      if (tag.equals((short) 0, (short) 0, 19)) {
        buf.reset();
        Asn1PrintableString pStr1 = new Asn1PrintableString();
        pStr1.decode(buf, true, nInLen);
        if (pStr1.getLength() < 1 || pStr1.getLength() > 256)
          throw new Asn1ConsVioException(labels[4], pStr1.getLength());
        this.setElement(_PRINTABLESTRING, pStr1);
        if (!controlFlag)
          break;
      }
      if (tag.equals((short) 0, (short) 0, 20)) {
        buf.reset();
        Asn1T61String t61Str1 = new Asn1T61String();
        t61Str1.decode(buf, true, nInLen);
        if (t61Str1.getLength() < 1 || t61Str1.getLength() > 256)
          throw new Asn1ConsVioException(labels[2], t61Str1.getLength());
        this.setElement(_TELETEXSTRING, t61Str1);
        if (!controlFlag)
          break;
      }
      if (tag.equals((short) 0, (short) 0, 28)) {
        buf.reset();
        Asn1UniversalString uStr1 = new Asn1UniversalString();
        uStr1.decode(buf, true, nInLen);
        if (uStr1.getLength() < 1 || uStr1.getLength() > 256)
          throw new Asn1ConsVioException(labels[3], uStr1.getLength());
        this.setElement(_UNIVERSALSTRING, uStr1);
        if (!controlFlag)
          break;
      }
      if (tag.equals((short) 0, (short) 0, 30)) {
        buf.reset();
        Asn1BMPString bmpStr1 = new Asn1BMPString();
        bmpStr1.decode(buf, true, nInLen);
        if (bmpStr1.getLength() < 1 || bmpStr1.getLength() > 256)
          throw new Asn1ConsVioException(labels[5], bmpStr1.getLength());
        this.setElement(_BMPSTRING, bmpStr1);
        if (!controlFlag)
          break;
      }
      throw new Asn1InvalidChoiceOptionException(buf, tag);
    } while(false);

    int nBytesDecoded = buf.getByteCount() - nActLen;
    if (nInLen != -9999 && nInLen != nBytesDecoded)
      throw new Asn1InvalidLengthException();
  }

  /** Encodes the value of an instance of X520OrganizationName into a BER-encoded message buffer */
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
    boolean controlFlag = AlgorithmIdentifier.controlFlag;
    int totalLen = 0;

    // with controlFlag set, each case falls through to the next one
    switch(choiceID) {
    case 1 : {
      Asn1UTF8String utf8String = (Asn1UTF8String) this.getElement();
      if (utf8String.getLength() < 1 || utf8String.getLength() > 256)
        throw new Asn1ConsVioException(labels[16], utf8String.getLength());
      totalLen += utf8String.encode(buf, true);
      if (!controlFlag)
        break;
    }
    case 2 : {
      Asn1PrintableString pStr1 = (Asn1PrintableString) this.getElement();
      if (pStr1.getLength() < 1 || pStr1.getLength() > 256)
        throw new Asn1ConsVioException(labels[13], pStr1.getLength());
      totalLen += pStr1.encode(buf, true);
      if (!controlFlag)
        break;
    }
    case 3 : {
      Asn1T61String t61Str1 = (Asn1T61String) this.getElement();
      if (t61Str1.getLength() < 1 || t61Str1.getLength() > 256)
        throw new Asn1ConsVioException(labels[15], t61Str1.getLength());
      totalLen += t61Str1.encode(buf, true);
      if (!controlFlag)
        break;
    }
    case 4 : {
      Asn1UniversalString uStr1 = (Asn1UniversalString) this.getElement();
      if (uStr1.getLength() < 1 || uStr1.getLength() > 256)
        throw new Asn1ConsVioException(labels[12], uStr1.getLength());
      totalLen += uStr1.encode(buf, true);
      if (!controlFlag)
        break;
    }
    case 5 : {
      Asn1BMPString bmpStr1 = (Asn1BMPString) this.getElement();
      if (bmpStr1.getLength() < 1 || bmpStr1.getLength() > 256)
        throw new Asn1ConsVioException(labels[14], bmpStr1.getLength());
      totalLen += bmpStr1.encode(buf, true);
      if (!controlFlag)
        break;
    }
    default : {
      throw new Asn1InvalidChoiceOptionException();
    }
    }

    return totalLen;
  }

  /** Returns the name of the set element corresponding to the CHOICE value */
  public String getElemName() {
    switch(choiceID) {
    case 1 :
      return labels[8];
    case 2 :
      return labels[9];
    case 3 :
      return labels[11];
    case 4 :
      return labels[7];
    case 5 :
      return labels[10];
    default :
      return labels[6];
    }
  }

  /** Prints the value of the chosen CHOICE */
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + labels[0]);
    if (element != null)
      element.print(out, getElemName(), level + 1);

    indent(out, level);
    out.println(""); // blank for last newline
  }

  private static final long serialVersionUID = 0x00000037L;
  private static final String[] labels;

  // The string table is stored XOR-encoded and decoded once at class load
  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
      decoded[i] = decodeLabel(encoded[i]);
    labels = decoded;
    setKey(KeyHolder.key);
  }

  private static String decodeLabel(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 5) {
      case 0 :
        mask = 17;
        break;
      case 1 :
        mask = 12;
        break;
      case 2 :
        mask = 114;
        break;
      case 3 :
        mask = 75;
        break;
      default :
        mask = 67;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  // Setter methods

  /** Sets the value of _utf8String
    * @param utf8String The new value of _utf8String
    */
  public void set_utf8String(Asn1UTF8String utf8String) {
    setElement(_UTF8STRING, utf8String);
  }

  /** Sets the value of _printableString
    * @param pStr The new value of _printableString
    */
  public void set_printableString(Asn1PrintableString pStr) {
    setElement(_PRINTABLESTRING, pStr);
  }

  /** Sets the value of _teletexString
    * @param t61Str The new value of _teletexString
    */
  public void set_teletexString(Asn1T61String t61Str) {
    setElement(_TELETEXSTRING, t61Str);
  }

  /** Sets the value of _universalString
    * @param uStr The new value of _universalString
    */
  public void set_universalString(Asn1UniversalString uStr) {
    setElement(_UNIVERSALSTRING, uStr);
  }

  /** Sets the value of _bmpString
    * @param bmpStr The new value of _bmpString
    */
  public void set_bmpString(Asn1BMPString bmpStr) {
    setElement(_BMPSTRING, bmpStr);
  }

}
