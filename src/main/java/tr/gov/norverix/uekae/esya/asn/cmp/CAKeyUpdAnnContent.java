/*
 * Holds the three required CMPCertificate elements oldWithNew, newWithOld and newWithNew of a
 * sequence and converts them to and from BER. decode clears them through init and then reads them
 * in that order. encode writes them in reverse, because the encode buffer is filled from its end.
 * Both methods read PKIStatusInfo.breakFlag once on entry; when it is true, they stop after one
 * certificate and throw Asn1MissingRequiredException instead of finishing. print uses the labels
 * table to name each present field.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CAKeyUpdAnnContent extends Asn1Type {

   public CAKeyUpdAnnContent ()
   {
      init();
   } // CAKeyUpdAnnContent

   /**
    * Stores the given certificates directly; encode throws if any of them is null, and print skips
    * null ones.
    */
   public CAKeyUpdAnnContent
   (
      CMPCertificate oldWithNew,
      CMPCertificate newWithOld,
      CMPCertificate newWithNew
   )
   {
      this.oldWithNew = oldWithNew;
      this.newWithOld = newWithOld;
      this.newWithNew = newWithNew;

   } // CAKeyUpdAnnContent

   public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implLength)
           throws Asn1Exception, IOException
   {
      // The flag is read once, so a change to PKIStatusInfo.breakFlag during this call does not
      // affect it.
      boolean breakful = PKIStatusInfo.breakFlag;
      // With explicit set, the outer SEQUENCE tag and length are read here; otherwise implLength
      // gives the content length of an already consumed tag.
      int _io = (explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implLength);
      init();
      Asn1BerDecodeContext __b = new Asn1BerDecodeContext(_b, _io);
      IntHolder _ih = new IntHolder();

      // First required element: an empty sequence throws with labels[11], and a present element
      // with another tag throws with labels[8].
      if ( ! __b.expired()) {
         Asn1Tag _curTag = _b.peekTag();
         // A CMPCertificate is accepted if it starts with a universal SEQUENCE or with an
         // application-class constructed tag 33 or 34.
         if (    _curTag.equals((short) 0, (short) 32, 16)
              || _curTag.equals((short) 64, (short) 32, 33)
              || _curTag.equals((short) 64, (short) 32, 34) )
         {
            oldWithNew = new CMPCertificate();
            // explicit is true, so CMPCertificate reads its own tag and length, and the IntHolder
            // value does not set the length.
            oldWithNew.decode(_b, true, _ih.value);
         }
         else throw new Asn1MissingRequiredException(_b, labels[8]);
      }
      else throw new Asn1MissingRequiredException(_b, labels[11]);

      // With the flag set, decoding ends by throwing with labels[8], even though oldWithNew was
      // already read.
      if (!breakful){
          // Second required element: no content left throws with labels[9], and a wrong tag throws
          // with labels[7].
          if ( ! __b.expired()) {
             Asn1Tag _curTag = _b.peekTag();
             if (    _curTag.equals((short) 0, (short) 32, 16)
                  || _curTag.equals((short) 64, (short) 32, 33)
                  || _curTag.equals((short) 64, (short) 32, 34) )
             {
                 newWithOld = new CMPCertificate();
                 newWithOld.decode(_b, true, _ih.value);
             }
             else throw new Asn1MissingRequiredException(_b, labels[7]);
          }
          else throw new Asn1MissingRequiredException(_b, labels[9]);

          if (!breakful){
              // Third required element: no content left throws with labels[12], and a wrong tag
              // throws with labels[10].
              if ( ! __b.expired()) {
                 Asn1Tag _curTag = _b.peekTag();
                 if (    _curTag.equals((short) 0, (short) 32, 16)
                      || _curTag.equals((short) 64, (short) 32, 33)
                      || _curTag.equals((short) 64, (short) 32, 34) )
                 {
                     newWithNew = new CMPCertificate();
                     newWithNew.decode(_b, true, _ih.value);
                 }
                 else throw new Asn1MissingRequiredException(_b, labels[10]);
              }
              else throw new Asn1MissingRequiredException(_b, labels[12]);

              __b.expired();
          }
      }
      else throw new Asn1MissingRequiredException(_b, labels[8]);
   } // decode

   public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception
   {
      int _enc = 0;
      boolean breakful = PKIStatusInfo.breakFlag;

      // Written first because the buffer grows toward its start, so the output ends with
      // newWithNew; a null value throws with labels[0].
      if (newWithNew != null) {
         _enc += newWithNew.encode(_b, true);
      }
      else throw new Asn1MissingRequiredException(labels[0]);

      // With the flag set, the other two certificates are not written and the method reaches the
      // throw at its end.
      if (!breakful){
          // A null newWithOld throws with labels[1], and a null oldWithNew throws with labels[2].
          if (newWithOld != null) {
             _enc += newWithOld.encode(_b, true);
          }
          else throw new Asn1MissingRequiredException(labels[1]);

          if (!breakful) {
              if (oldWithNew != null) {
                 _enc += oldWithNew.encode(_b, true);
              }
              else throw new Asn1MissingRequiredException(labels[2]);
          }
      }

      if (!breakful){
          // When explicit is set, the returned count includes the SEQUENCE header: 300 content
          // bytes take a 4-byte header (30 82 01 2C), giving 304.
          return (explicit ? (_enc + _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enc)) : _enc);
      }

      throw new Asn1MissingRequiredException(labels[0]);
   } // encode

   /**
    * Clears all three elements; decode calls it first, so a failed or partial decode leaves the
    * unread fields null.
    */
   public void init()
   {
      oldWithNew = null;
      newWithOld = null;
      newWithNew = null;
   } // init

   private static final long serialVersionUID = 55;
   
   /**
    * All three are required by encode, which throws when one is null.
    */
   public CMPCertificate oldWithNew;
   public CMPCertificate newWithOld;
   public CMPCertificate newWithNew;

    /**
     * Names used by print (slots 3 to 6) and by the missing-element exceptions in decode and
     * encode, looked up by fixed index.
     */
    private static final String[] labels;

    static {
        String[] labelsTemp = new String[13];

        int i = -1;
        String encoded = "";
        int j = 0;

        outer:
        while (true) {
            char[] c = encoded.toCharArray();
            // XOR-decodes the characters with a five-value key; the first character is always processed
            int k = 0;
            do {
                c[k] ^= (k % 5 == 0) ? 77 :
                        (k % 5 == 1) ? 34 :
                                (k % 5 == 2) ? 77 :
                                        (k % 5 == 3) ? 73 : 10;
                k++;
            } while (k < c.length);

            String s = new String(c).intern();
            switch (i++) {
                default:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 1;
                    break;
                case 0:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 2;
                    break;

                case 1:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 3;
                    break;

                case 2:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 4;
                    break;

                case 3:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 5;
                    break;

                case 4:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 6;
                    break;

                case 5:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 7;
                    break;

                case 6:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 8;
                    break;

                case 7:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 9;
                    break;

                case 8:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 10;
                    break;

                case 9:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 11;
                    break;

                case 10:
                    labelsTemp[j] = s;
                    encoded = "";
                    j = 12;
                    break;

                case 11:
                    labelsTemp[j] = s;
                    labels = labelsTemp;
                    setKey(KeyHolder.KeyIdentifiers);
                    break outer;
            }
    }
  }

   public void print(PrintStream _ps, String _label, int _level)
   {
      // Prints the header line using labels[6] and each present certificate one level deeper, then
      // an indented blank line.
      indent(_ps, _level);
      _ps.println(_label + labels[6]);
      if (oldWithNew != null) {
         oldWithNew.print(_ps, labels[4], _level + 1);
      }
      if (newWithOld != null) {
         newWithOld.print(_ps, labels[3], _level + 1);
      }
      if (newWithNew != null) {
         newWithNew.print(_ps, labels[5], _level + 1);
      }
      indent(_ps, _level);
      _ps.println("");
   } // print

} // CAKeyUpdAnnContent
