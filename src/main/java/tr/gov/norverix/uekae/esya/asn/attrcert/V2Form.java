/*
 * Holds the three optional parts of a V2Form sequence and converts them to and from BER. decode
 * first clears all three fields through init. It then reads an optional universal SEQUENCE into
 * issuerName, followed by the implicitly tagged context elements [0] and [1] in that order, and
 * rejects any of these tags if it shows up again afterwards. encode writes the present fields back
 * in reverse order. print names each present field from the labels table.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class V2Form extends Asn1Type {

   public V2Form ()
   {
      init();
   } // V2Form

   /**
    * Stores the given references directly; any of them may be null, which encode and print treat
    * as an absent element.
    */
   public V2Form
   (
      GeneralNames issuerName,
      IssuerSerial baseCertificateID,
      ObjectDigestInfo objectDigestInfo
   )
   {
      this.issuerName = issuerName;
      this.baseCertificateID = baseCertificateID;
      this.objectDigestInfo = objectDigestInfo;

   } // V2Form

   public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implLength)
           throws Asn1Exception, IOException
   {
      // With explicit set, the outer SEQUENCE tag and length are read here; otherwise the caller
      // has already consumed a tag and passes the content length in implLength.
      int _io = (explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implLength);
      // Clearing first means a reused object never keeps an element that the new input leaves out.
      init();
      Asn1BerDecodeContext __b = new Asn1BerDecodeContext(_b, _io);
      IntHolder _ih = new IntHolder();
      boolean _ctx_decode = true;

      // Each matchElemTag check only takes the element when the next tag fits, so a missing
      // optional part leaves its field null and the next check runs.
      if ( __b.matchElemTag((short) 0, (short) 32, 16, _ih, false) ) {
         issuerName = new GeneralNames();
         // Decoded with explicit true, so GeneralNames reads its own SEQUENCE header and length.
         issuerName.decode(_b, true, _ih.value);
      }

      if ( __b.matchElemTag((short) 128, (short) 32, 0, _ih, _ctx_decode) ) {
         // The byte count is taken before the inner decode so the bytes consumed can be compared
         // with the declared length: with a declared length of 20 and only 18 bytes read,
         // Asn1InvalidLengthException is thrown.
         int _len = _b.getByteCount();
         baseCertificateID = new IssuerSerial();
         // [0] replaces the IssuerSerial SEQUENCE tag, so it is decoded with explicit false and
         // the length taken from the context tag.
         baseCertificateID.decode(_b, false, _ih.value);
         // -9999 marks an indefinite length
         if (_b.getByteCount() - _len != _ih.value &&
            _ih.value != -9999)
            throw new Asn1InvalidLengthException();
      }

      if ( __b.matchElemTag((short) 128, (short) 32, 1, _ih, _ctx_decode) ) {
         int _len = _b.getByteCount();
         objectDigestInfo = new ObjectDigestInfo();
         objectDigestInfo.decode(_b, false, _ih.value);
         // Same length check as for [0], applied to the ObjectDigestInfo content.
         if (_b.getByteCount() - _len != _ih.value &&
            _ih.value != -9999)
            throw new Asn1InvalidLengthException();
      }

      // Content left after the three checks may only hold other tags. A second issuerName, [0] or
      // [1] here means elements are repeated or out of order and raises Asn1SeqOrderException,
      // while any other tag is left unread without error.
      if ( ! __b.expired()) {
         Asn1Tag _curCtxTag = _b.peekTag();
         if (    _curCtxTag.equals((short) 0, (short) 32, 16)
              || _curCtxTag.equals((short) 128, (short) 32, 0)
              || _curCtxTag.equals((short) 128, (short) 32, 1))
            throw new Asn1SeqOrderException();
      }
   } // decode

   public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception
   {
      int _enc = 0;

      // The buffer is filled from its end, so fields are written last first to come out in the
      // order issuerName, [0], [1].
      if (objectDigestInfo != null) {
         int _cenc = objectDigestInfo.encode(_b, false);
         // The implicit [1] header (tag byte A1) is prepended around the content length: 20
         // content bytes gain a 2-byte header, adding 22 to the total.
         _enc += _cenc + _b.encodeTagAndLength((short) 128, (short) 32, 1, _cenc);
      }

      if (baseCertificateID != null) {
         int _cenc = baseCertificateID.encode(_b, false);
         _enc += _cenc + _b.encodeTagAndLength((short) 128, (short) 32, 0, _cenc);
      }

      if (issuerName != null) {
         _enc += issuerName.encode(_b, true);
      }

      // With explicit set, the SEQUENCE header is added and counted too, so the return value is
      // the full number of bytes written.
      return (explicit ? (_enc + _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enc)) : _enc);
   } // encode

   /**
    * Resets all three optional elements to absent; the no-argument constructor and decode both
    * rely on it.
    */
   public void init()
   {
      issuerName = null;
      baseCertificateID = null;
      objectDigestInfo = null;
   } // init

   private static final long serialVersionUID = 55;
   
   /**
    * Null marks an absent optional element in all three fields.
    */
   public GeneralNames issuerName;
   public IssuerSerial baseCertificateID;
   public ObjectDigestInfo objectDigestInfo;

    /**
     * Names indexed by print: slot 0 for the header and slots 1 to 3 for the fields.
     */
    private static final String[] labels;

    static {
        String[] labelsTemp = new String[4];

        String encoded = "";
        int i = -1;
        int j = 0;

        outer:
        while (true) {
            char[] c = encoded.toCharArray();
            // XOR-decodes the characters with a five-value key; the first character is always processed
            int k = 0;
            do {
                c[k] ^= (k % 5 == 0) ? 111 : (k % 5 == 1) ? 106 : (k % 5 == 2) ? 22 : (k % 5 == 3) ? 120 : 126;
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
                    j = 3;
                    encoded = "";
                    i = 2;
                    break;

                case 2:
                    labelsTemp[j] = s;
                    labels = labelsTemp;
                    setKey(AttrCertKeys.KeyIdentifiers);
                    break outer;
            }
    }
  }

   public void print(PrintStream _ps, String _label, int _level)
   {
      // Prints the header line at the current level and each present field one level deeper, then
      // closes with an indented blank line.
      indent(_ps, _level);
      _ps.println(_label + labels[0]);
      if (issuerName != null) {
         issuerName.print(_ps, labels[1], _level + 1);
      }
      if (baseCertificateID != null) {
         baseCertificateID.print(_ps, labels[2], _level + 1);
      }
      if (objectDigestInfo != null) {
         objectDigestInfo.print(_ps, labels[3], _level + 1);
      }
      indent(_ps, _level);
      _ps.println("");
   } // print

} // V2Form
