/*
 * Models a BER-coded SEQUENCE with a required status followed by three optional parts: a new
 * signing certificate inside an explicit context tag [0], CA certificates under [1] and a key pair
 * history under [2]. Decoding expects them in that order, matches each optional part by its tag so
 * absent ones are skipped, and after the last one rejects any leftover element carrying one of the
 * four tags as misordered. Encoding writes the parts in reverse order, throws when status is null,
 * and optionally adds the SEQUENCE header. Labels from fieldLabels, set up once in the static
 * initializer, appear in exceptions and in print output.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 *  This class represents any ASN.1 derived SEQUENCE.
 */
public class KeyRecRepContent extends Asn1Type {
   private static final long serialVersionUID = 55L;

   /**
    * Required: decode fails without a leading SEQUENCE for it, and encode throws while it is null.
    */
   public PKIStatusInfo status;

   /**
    * Optional; sent inside a context [0] wrapper whose length must equal the certificate's own
    * encoded length.
    */
   public CMPCertificate newSigCert;

   /**
    * Optional; recognised on decode by context tag [1]; on encode it is written by its own encode,
    * with no tag added here.
    */
   public KeyRecRepContent_caCerts caCerts;

   /**
    * Optional; recognised on decode by context tag [2] and written by its own encode, with no tag
    * added here.
    */
   public KeyRecRepContent_keyPairHist  keyPairHist;



   /**
    *  Default constructor.
    */
   public KeyRecRepContent () {
      // All four fields start null, so encode throws until status is set.
      init ();
   }

   public KeyRecRepContent (PKIStatusInfo p1) {
      status = p1;
   }

   public KeyRecRepContent (PKIStatusInfo p1, CMPCertificate p2, KeyRecRepContent_caCerts p3, KeyRecRepContent_keyPairHist p4) {
      status = p1; newSigCert = p2; caCerts = p3; keyPairHist = p4;
   }

   /**
    *  This function decodes this class from the per stream given.
    *
    *  @param  per_stream   The <code>Asn1BerDecodeBuffer</code> from which this
    *                       type is decoded.
    *  @param  decode_length The explicit preamble length, if any, which
    *                       is to be made tranparent.
    *  @exception  Asn1Exception
    */
   @Override
   public void decode (Asn1BerDecodeBuffer per_stream, boolean explicit, int decode_length)
      throws Asn1Exception, IOException {
      boolean _break_ = PKIStatusInfo.deleteMe;
      Asn1BerDecodeContext context;

      IntHolder _bytesDecoded_;

      // With explicit set, the outer SEQUENCE tag is consumed and its content length replaces
      // decode_length.
      if (explicit) {
         try {
            decode_length = matchTag (per_stream, Asn1Tag.SEQUENCE);

         } catch (Asn1Exception e) {
            throw e;
         }
      }

      // Clearing first keeps optional fields from an earlier decode from surviving when the new
      // input omits them.
      init ();
      context = new Asn1BerDecodeContext (per_stream, decode_length);

      _bytesDecoded_ = new IntHolder ();

      try {
         // Matches a universal constructed tag 16 (SEQUENCE); if the first element has any other
         // tag, decoding stops with a missing-status exception.
         if (context.matchElemTag((short)(0),(short)(32),16, _bytesDecoded_, false)) {
         status = new PKIStatusInfo ();
         status.decode (per_stream, true, _bytesDecoded_.value);
         if (_break_) {
            throw new Asn1MissingRequiredException (per_stream, fieldLabels[0]);
         }
         }
         else {
            throw new Asn1MissingRequiredException (per_stream, fieldLabels[0]);
         }
      }
      catch (Asn1Exception e) {
         throw e;
      }


      try {
         // Matches context-specific constructed tag [0]; on a match _bytesDecoded_ holds the
         // wrapper's content length, which the certificate decoder is given.
         if (context.matchElemTag((short)(128),(short)(32),0, _bytesDecoded_, true)) {
         {
            // Taking the byte count before and after the certificate decode gives the bytes it
            // consumed, for example 300 when the wrapper said 300; a mismatch such as 298 raises
            // Asn1InvalidLengthException, unless the length holds -9999.
            int _bytesRemoved_ = per_stream.getByteCount ();
            newSigCert = new CMPCertificate ();
            newSigCert.decode (per_stream, true, _bytesDecoded_.value);

            int _length_ = per_stream.getByteCount () - _bytesRemoved_;
            try {
               if (_length_ != _bytesDecoded_.value && (_bytesDecoded_.value) != -9999 )
               {
                  throw new Asn1InvalidLengthException ();
               }
            }
            catch (Asn1Exception e) {
               throw e;
            }
         }
      }

      }
      catch (Asn1Exception e) {
         throw e;
      }


      try {
         // When the next tag is not [1], caCerts stays null and the same element is tried against
         // [2].
         if (context.matchElemTag((short)(128),(short)(32),1, _bytesDecoded_, false)) {
         caCerts = new KeyRecRepContent_caCerts ();
         caCerts.decode (per_stream, true, _bytesDecoded_.value);
         }
      }
      catch (Asn1Exception e) {
         throw e;
      }


      try {
         if (context.matchElemTag((short)(128),(short)(32),2, _bytesDecoded_, false)) {
         keyPairHist = new KeyRecRepContent_keyPairHist ();
         keyPairHist.decode (per_stream, true, _bytesDecoded_.value);
         }
      }
      catch (Asn1Exception e) {
         throw e;
      }


      // Content left over after the optional parts is rejected only if its tag is one already
      // handled above; other tags pass without error.
      if (!context.expired ()) {
         Asn1Tag _tag_ = per_stream.peekTag ();
         try {
            if (_tag_.equals ((short)(0),(short)(32),16) ||
               _tag_.equals ((short)(128),(short)(32),0) ||
               _tag_.equals ((short)(128),(short)(32),1) ||
               _tag_.equals ((short)(128),(short)(32),2)) {
               throw new Asn1SeqOrderException ();
            }
         }
         catch (Asn1Exception e) {
            throw e;
         }
      }

   }

   /**
    *  This function encodes this class onto the per stream given.
    *
    *  @param  per_stream   The <code>Asn1BerEncodeBuffer</code> onto which
    *                       this type is encoded.
    *  @exception  Asn1Exception
    */
   @Override
   public int encode (Asn1BerEncodeBuffer per_stream, boolean explicit)
      throws Asn1Exception {
      boolean _break_ = PKIStatusInfo.deleteMe;

      int _total_len_ = 0;

      // Parts are written last-to-first so that, with the buffer growing from the end, the output
      // reads status, [0], [1], [2].
      if (keyPairHist != null) {
         _total_len_ += keyPairHist.encode (per_stream, true);
      }

      if (caCerts != null) {
         _total_len_ += caCerts.encode (per_stream, true);
      }

      // The certificate is written first, then the [0] header wraps it. Example: a 300-byte
      // certificate needs a tag byte plus a three-byte long-form length, so 304 is added.
      if (newSigCert != null) {
         {
            int _dataLen_ = newSigCert.encode (per_stream, true);
            _total_len_ += _dataLen_;
            _total_len_ += per_stream.encodeTagAndLength (
                  (short)(128),(short)(32),0, _dataLen_);
         }
      }

      // The status check comes last in encoding because it comes first in the output; a null
      // status throws after the optional parts are already in the buffer.
      if (status != null) {
         _total_len_ += status.encode (per_stream, true);
         if (_break_) {
            throw new Asn1MissingRequiredException (fieldLabels[6]);
         }
      }
      else {
         throw new Asn1MissingRequiredException (fieldLabels[6]);
      }

      // With explicit set, the SEQUENCE tag and length cover all parts written above, and that
      // header's size is included in the returned count.
      if (explicit) {
         _total_len_ += per_stream.encodeTagAndLength (Asn1Tag.SEQUENCE, _total_len_);
      }

      return _total_len_;
   }

   /**
    * Resets all four fields to null; decode relies on this for the optional parts it does not
    * find.
    */
   public void init () {
      status = null;
      newSigCert = null; caCerts = null; keyPairHist = null;
   }

   /**
    *  This function prints the contents of this class for debugging
    *  purposes.
    *
    *  @param  strm         Print stream.
    *  @param  var_name     Name to identify the items.
    */
   @Override
   public void print (PrintStream strm, String var_name, int indent) {
      // Prints the name with a label, then each present part one indent level deeper in decode
      // order, then a blank line.
      String _var_name_ = "";

      indent (strm, indent);
      _var_name_ = var_name + fieldLabels[1];
      strm.println (_var_name_);

      if (status != null) {
         status.print (strm, fieldLabels[5], indent + 1);
      }

      if (newSigCert != null) {
         newSigCert.print (strm, fieldLabels[2], indent + 1);
      }


      if (caCerts != null) {
         caCerts.print (strm, fieldLabels[3], indent + 1);
      }


      if (keyPairHist != null) {
         keyPairHist.print (strm, fieldLabels[4], indent + 1);
      }

      indent (strm, indent);
      strm.println ("");

   }

   /**
    * Seven labels by position: 0 and 6 go into missing-status exceptions, 1 into the heading line,
    * and 2 to 5 name the printed parts.
    */
   private final static String[] fieldLabels;

   static {
      {
         // States -1 through 5 each store one result, filling all seven slots; state 5 publishes
         // the table, calls setKey and exits the labelled loop.
         String[] _table_ = new String[7];
         int _state_ = -1, _index_ = 0;
         String _strings_ = "";
         decode_table:
         do {
           char[] _results_ = _strings_.toCharArray();
           int _offset_ = 0;
           int _max_ = _results_.length;
           _strings_ = "";
           // every character is xor-ed with a key chosen by its position
           do {
             _results_[_offset_] ^= ((_offset_ % 5) == 0       ? 0x08 :
                                     (_offset_ % 5) == 1       ? 0x62 :
                                     (_offset_ % 5) == 2       ? 0x0c :
                                     (_offset_ % 5) == 3       ? 0x69 :
                                     0x54);
             _offset_++;
           } while (_max_ > _offset_);
           String _result_ = (new String(_results_)).intern();
           switch (_state_) {
           case -1:
             _table_[_index_] = _result_;
             _strings_ = "";
             _index_++;
             _state_++;
             break;
           case 0:
             _table_[_index_] = _result_;
             _strings_ = "";
             _index_++;
             _state_++;
             break;
           case 1:
             _table_[_index_] = _result_;
             _strings_ = "";
             _index_++;
             _state_++;
             break;
           case 2:
             _table_[_index_] = _result_;
             _strings_ = "";
             _index_++;
             _state_++;
             break;
           case 3:
             _table_[_index_] = _result_;
             _strings_ = "";
             _index_++;
             _state_++;
             break;
           case 4:
             _table_[_index_] = _result_;
             _index_++;
             _state_++;
             break;
           case 5:
             _table_[_index_] = _result_;
             fieldLabels = _table_;
             setKey (KeyConstants.KeyIdentifiers);
             break decode_table;
           }
         } while (true);
       }
   }
}
