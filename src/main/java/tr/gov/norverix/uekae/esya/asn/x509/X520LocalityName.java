/*
 * Models the X.520 locality name as an ASN.1 CHOICE between five string types, each limited to 1
 * to 128 characters. decode reads the BER tag to pick the alternative and checks the size limit.
 * encode picks the alternative from the stored choice id and applies the same limit. getElemName
 * and print use the same choice id to label the value. A static initializer builds the shared name
 * table that supplies those labels and the error-message texts.
 */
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

/**
 * Each choice id maps to one universal tag: 1 is UTF8String (tag 12), 2 is PrintableString (19), 3
 * is TeletexString/T61 (20), 4 is UniversalString (28) and 5 is BMPString (30); decode, encode,
 * getElemName and the setters all rely on this mapping.
 */
public class X520LocalityName extends Asn1Choice {
   private static final long serialVersionUID = 55L;
   public static final byte _UTF8STRING = 1;
   public static final byte _PRINTABLESTRING = 2;
   public static final byte _TELETEXSTRING = 3;
   public static final byte _UNIVERSALSTRING = 4;
   public static final byte _BMPSTRING = 5;
   /**
    * Seventeen entries filled once by the static block; indexes 0 to 5 are element labels, 6 is
    * the print suffix, and 7 to 16 are the texts passed to Asn1ConsVioException.
    */
   private static final String[] name;

   public X520LocalityName() {
   }

   /**
    * The id should be one of the five byte constants; encode rejects any other id with
    * Asn1InvalidChoiceOptionException.
    */
   public X520LocalityName(byte id, Asn1Type element) {
      this.setElement(id, element);
   }

   @Override
   public void decode(Asn1BerDecodeBuffer _Asn1BerDecodeBuffer, boolean _explicit, int implicitLen) throws Asn1Exception, IOException {
      Asn1Tag tmpTag = new Asn1Tag();
      // Marks the stream before reading the tag so that reset() can rewind it; the chosen element
      // is then decoded with explicit true and reads the same tag and length again itself.
      _Asn1BerDecodeBuffer.mark(8);
      int len = _Asn1BerDecodeBuffer.decodeTagAndLength(tmpTag);
      // Byte count after the outer header; the check at the end compares the bytes consumed since
      // this point against the declared length.
      int startLen = _Asn1BerDecodeBuffer.getByteCount();
      if (tmpTag.equals((short)0, (short)0, 12)) {
         _Asn1BerDecodeBuffer.reset();
         Asn1UTF8String element = new Asn1UTF8String();
         element.decode(_Asn1BerDecodeBuffer, true, len);
         // Size constraint check: a decoded string of length 0 or 129 is rejected with its length,
         // and only lengths 1 to 128 are stored as the choice.
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            this.setElement((byte)1, element);
         } else {
            throw new Asn1ConsVioException(name[11], element.getLength());
         }
      } else if (tmpTag.equals((short)0, (short)0, 19)) {
         _Asn1BerDecodeBuffer.reset();
         Asn1PrintableString element = new Asn1PrintableString();
         element.decode(_Asn1BerDecodeBuffer, true, len);
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            this.setElement((byte)2, element);
         } else {
            throw new Asn1ConsVioException(name[10], element.getLength());
         }
      } else if (tmpTag.equals((short)0, (short)0, 20)) {
         _Asn1BerDecodeBuffer.reset();
         Asn1T61String element = new Asn1T61String();
         element.decode(_Asn1BerDecodeBuffer, true, len);
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            this.setElement((byte)3, element);
         } else {
            throw new Asn1ConsVioException(name[7], element.getLength());
         }
      } else if (tmpTag.equals((short)0, (short)0, 28)) {
         _Asn1BerDecodeBuffer.reset();
         Asn1UniversalString element = new Asn1UniversalString();
         element.decode(_Asn1BerDecodeBuffer, true, len);
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            this.setElement((byte)4, element);
         } else {
            throw new Asn1ConsVioException(name[9], element.getLength());
         }
      } else if (tmpTag.equals((short)0, (short)0, 30)) {
         _Asn1BerDecodeBuffer.reset();
         Asn1BMPString element = new Asn1BMPString();
         element.decode(_Asn1BerDecodeBuffer, true, len);
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            this.setElement((byte)5, element);
         } else {
            throw new Asn1ConsVioException(name[8], element.getLength());
         }
      } else {
         // Any tag other than the five universal string tags, for example OCTET STRING, cannot be
         // a locality name and fails here.
         throw new Asn1InvalidChoiceOptionException(_Asn1BerDecodeBuffer, tmpTag);
      }

      int bytesDecoded = _Asn1BerDecodeBuffer.getByteCount() - startLen;
      // A length equal to -9999 skips the comparison; otherwise any difference between the
      // declared length and the bytes consumed is an error.
      if (len != -9999 && len != bytesDecoded) {
         throw new Asn1InvalidLengthException();
      }
   }

   @Override
   public int encode(Asn1BerEncodeBuffer _Asn1BerEncodeBuffer, boolean _explicit) throws Asn1Exception {
      // The _explicit flag is not consulted; each alternative always writes its own universal tag,
      // which a CHOICE needs so that decode can tell the alternatives apart.
      int totalEncodedLen = 0;
      int choiceId = this.choiceID;
      if (choiceId == 1) {
         Asn1UTF8String element = (Asn1UTF8String)this.getElement();
         // Applies the same 1 to 128 limit as decode, so a value set through a setter with an
         // empty or over-long string fails only here, at encode time.
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            totalEncodedLen += element.encode(_Asn1BerEncodeBuffer, true);
         } else {
            throw new Asn1ConsVioException(name[13], element.getLength());
         }
      } else if (choiceId == 2) {
         Asn1PrintableString element = (Asn1PrintableString)this.getElement();
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            totalEncodedLen += element.encode(_Asn1BerEncodeBuffer, true);
         } else {
            throw new Asn1ConsVioException(name[12], element.getLength());
         }
      } else if (choiceId == 3) {
         Asn1T61String element = (Asn1T61String)this.getElement();
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            totalEncodedLen += element.encode(_Asn1BerEncodeBuffer, true);
         } else {
            throw new Asn1ConsVioException(name[16], element.getLength());
         }
      } else if (choiceId == 4) {
         Asn1UniversalString element = (Asn1UniversalString)this.getElement();
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            totalEncodedLen += element.encode(_Asn1BerEncodeBuffer, true);
         } else {
            throw new Asn1ConsVioException(name[14], element.getLength());
         }
      } else {
         // Choice ids outside 1 to 5, such as 0 on an instance built with the no-argument
         // constructor and never set, end up here.
         if (choiceId != 5) {
            throw new Asn1InvalidChoiceOptionException();
         }

         Asn1BMPString element = (Asn1BMPString)this.getElement();
         if (element.getLength() >= 1 && element.getLength() <= 128) {
            totalEncodedLen += element.encode(_Asn1BerEncodeBuffer, true);
         } else {
            throw new Asn1ConsVioException(name[15], element.getLength());
         }
      }

      return totalEncodedLen;
   }

   @Override
   public String getElemName() {
      // Maps the choice id to its label in the name table; any id outside 1 to 5 falls to the
      // default slot, so print still has a label for an unset choice.
      String elemName = null;
      switch(this.choiceID) {
      case 1:
         elemName = name[5];
         break;
      case 2:
         elemName = name[1];
         break;
      case 3:
         elemName = name[0];
         break;
      case 4:
         elemName = name[3];
         break;
      case 5:
         elemName = name[4];
         break;
      default:
         elemName = name[2];
      }

      return elemName;
   }

   @Override
   public void print(PrintStream _ps, String _name, int _indent) {
      indent(_ps, _indent);
      // Prints a header line and then the chosen element one indent level deeper; when no element
      // is set, only the header and a closing blank line are printed.
      _ps.println(_name + name[6]);
      if (this.element != null) {
         this.element.print(_ps, this.getElemName(), _indent + 1);
      }

      indent(_ps, _indent);
      _ps.println("");
   }

   /**
    * The setters store the value with the matching choice id and do not check its length; the size
    * limit is checked only in encode and decode.
    */
   public void set_bmpString(Asn1BMPString value) {
      this.setElement((byte)5, value);
   }

   public void set_printableString(Asn1PrintableString value) {
      this.setElement((byte)2, value);
   }

   public void set_teletexString(Asn1T61String value) {
      this.setElement((byte)3, value);
   }

   public void set_universalString(Asn1UniversalString value) {
      this.setElement((byte)4, value);
   }

   public void set_utf8String(Asn1UTF8String value) {
      this.setElement((byte)1, value);
   }

   static {
      // Builds the name table one entry at a time: each pass XOR-transforms the current string and
      // stores it in slot nstr, and the repeat counter then selects the next slot.
      String[] str = new String[17];
      String s = "";
      // repeat starts at -1 so that the first pass takes the default branch, which stores slot 0
      // and moves to repeat 0 with slot 1.
      int repeat = -1;
      int nstr = 0;

      decoding:
      while(true) {
         char[] tmpStr = s.toCharArray();
         int max = tmpStr.length;
         int pos = 0;

         // each char is XORed with a key chosen by its index modulo 5
         do {
            int key;
            switch(pos % 5) {
            case 0:
               key = 23;
               break;
            case 1:
               key = 53;
               break;
            case 2:
               key = 88;
               break;
            case 3:
               key = 2;
               break;
            default:
               key = 20;
            }

            tmpStr[pos] = (char)(tmpStr[pos] ^ key);
            ++pos;
         } while(max > pos);

         s = (new String(tmpStr)).intern();
         // Each case stores the transformed string and advances repeat and nstr together by one,
         // so repeat k writes slot k+1; seventeen passes fill slots 0 to 16 in order.
         switch(repeat) {
         case 0:
            str[nstr] = s;
            s = "";
            repeat = 1;
            nstr = 2;
            break;
         case 1:
            str[nstr] = s;
            s = "";
            repeat = 2;
            nstr = 3;
            break;
         case 2:
            str[nstr] = s;
            s = "";
            repeat = 3;
            nstr = 4;
            break;
         case 3:
            str[nstr] = s;
            s = "";
            repeat = 4;
            nstr = 5;
            break;
         case 4:
            str[nstr] = s;
            s = "";
            repeat = 5;
            nstr = 6;
            break;
         case 5:
            str[nstr] = s;
            s = "";
            repeat = 6;
            nstr = 7;
            break;
         case 6:
            str[nstr] = s;
            s = "";
            repeat = 7;
            nstr = 8;
            break;
         case 7:
            str[nstr] = s;
            s = "";
            repeat = 8;
            nstr = 9;
            break;
         case 8:
            str[nstr] = s;
            s = "";
            repeat = 9;
            nstr = 10;
            break;
         case 9:
            str[nstr] = s;
            s = "";
            repeat = 10;
            nstr = 11;
            break;
         case 10:
            str[nstr] = s;
            s = "";
            repeat = 11;
            nstr = 12;
            break;
         case 11:
            str[nstr] = s;
            s = "";
            repeat = 12;
            nstr = 13;
            break;
         case 12:
            str[nstr] = s;
            s = "";
            repeat = 13;
            nstr = 14;
            break;
         case 13:
            str[nstr] = s;
            s = "";
            repeat = 14;
            nstr = 15;
            break;
         case 14:
            str[nstr] = s;
            // Same step as the other cases, with the assignments in a different order: slot 15 is
            // stored, and repeat 15 is next.
            nstr = 16;
            s = "";
            repeat = 15;
            break;
         case 15:
            str[nstr] = s;
            // The table is assigned to name only after all 17 slots are filled, and setKey runs
            // once before the loop exits.
            name = str;
            setKey(KeyConstants.KeyIdentifiers);
            break decoding;
         default:
            str[nstr] = s;
            s = "";
            repeat = 0;
            nstr = 1;
         }
      }
   }
}
