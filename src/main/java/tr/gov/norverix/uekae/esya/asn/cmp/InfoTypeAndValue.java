/*
 * Models a BER-coded SEQUENCE holding a required object identifier followed by an optional
 * open-type value, with decode, encode and debug print. Decoding clears the fields with init,
 * requires the identifier (universal tag 6) first, takes any remaining content whole as the open
 * value, and rejects a second identifier left over as out of order. Encoding writes the value
 * before the identifier and the SEQUENCE header last, so the encode buffer builds the output from
 * the end. Labels in fieldLabels, filled once by the static initializer, name the fields in
 * exceptions and in printed output.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 *  This class represents any ASN.1 derived SEQUENCE.
 */
public class InfoTypeAndValue extends Asn1Type {
   private static final long serialVersionUID = 55L;

   /**
    * Required: encode throws Asn1MissingRequiredException while this is null, and decode fails
    * when the content does not start with an identifier tag.
    */
   public Asn1ObjectIdentifier infoType;

   /**
    * Optional: stays null when nothing follows the identifier, and is skipped by encode when null.
    */
   public Asn1OpenType  infoValue;



   /**
    *  Default constructor.
    */
   public InfoTypeAndValue () {
      // Both fields start null, so a default-built instance cannot be encoded until infoType is
      // set.
      init ();
   }

   public InfoTypeAndValue (Asn1ObjectIdentifier p1) {
      infoType = p1;
   }

   public InfoTypeAndValue (Asn1ObjectIdentifier p1, Asn1OpenType p2) {
      infoType = p1; infoValue = p2;
   }

   /**
    * Builds the identifier from its arcs, for example {1, 2, 3}; infoValue is left null.
    */
   public InfoTypeAndValue (int []p1) {
   infoType = new Asn1ObjectIdentifier (p1);
   }

   public InfoTypeAndValue (int []p1, Asn1OpenType p2) {
      infoType = new Asn1ObjectIdentifier (p1); infoValue = p2;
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

      // With explicit set, the outer SEQUENCE tag is read and decode_length is replaced by its
      // content length; otherwise the caller's length is used as is.
      if (explicit) {
         try {
            decode_length = matchTag (per_stream, Asn1Tag.SEQUENCE);

         } catch (Asn1Exception e) {
            throw e;
         }
      }

      // Clearing first means a reused instance keeps no value from an earlier decode when the new
      // content omits infoValue.
      init ();
      // The context counts the bytes of this sequence's content that remain; expired() becomes
      // true once they are all consumed.
      context = new Asn1BerDecodeContext (per_stream, decode_length);

      _bytesDecoded_ = new IntHolder ();

      try {
         // Matches universal primitive tag 6; on a match _bytesDecoded_ holds the element length
         // that the identifier decoder reads.
         if (context.matchElemTag((short)(0),(short)(0),6, _bytesDecoded_, false)) {
         infoType = new Asn1ObjectIdentifier ();
         infoType.decode (per_stream, true, _bytesDecoded_.value);
         if (_break_) {
            throw new Asn1MissingRequiredException (per_stream, fieldLabels[4]);
         }
         }
         else {
            throw new Asn1MissingRequiredException (per_stream, fieldLabels[4]);
         }
      }
      catch (Asn1Exception e) {
         throw e;
      }


      try {
         // Whatever element follows the identifier is read whole as the open value, whatever its
         // tag; with nothing left, infoValue remains null.
         if (!context.expired ()) {
      infoValue = new Asn1OpenType ();
      infoValue.decode (per_stream, true, 0);
         }
      }
      catch (Asn1Exception e) {
         throw e;
      }


      // Only a further identifier tag is treated as misordered content here; other leftover bytes
      // are not checked.
      if (!context.expired ()) {
         Asn1Tag _tag_ = per_stream.peekTag ();
         try {
            if (_tag_.equals ((short)(0),(short)(0),6)) {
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

      // The value goes in before the identifier because the buffer is filled from the end, so the
      // identifier still comes first in the output.
      if (infoValue != null) {
         _total_len_ += infoValue.encode (per_stream, true);
      }

      if (infoType != null) {
         _total_len_ += infoType.encode (per_stream, true);
         if (_break_) {
            throw new Asn1MissingRequiredException (fieldLabels[3]);
         }
      }
      else {
         throw new Asn1MissingRequiredException (fieldLabels[3]);
      }

      // The returned count includes the header. Example: a 5-byte identifier plus a 10-byte value
      // gives 15, and the SEQUENCE tag with a one-byte length adds 2, returning 17.
      if (explicit) {
         _total_len_ += per_stream.encodeTagAndLength (Asn1Tag.SEQUENCE, _total_len_);
      }

      return _total_len_;
   }

   public void init () {
      infoType = null; infoValue = null;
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
      // Prints the name with a label, then each present field one indent level deeper, then a
      // blank line.
      String _var_name_ = "";

      indent (strm, indent);
      _var_name_ = var_name + fieldLabels[2];
      strm.println (_var_name_);

      if (infoType != null) {
         infoType.print (strm, fieldLabels[0], indent + 1);
      }

      if (infoValue != null) {
         infoValue.print (strm, fieldLabels[1], indent + 1);
      }



      indent (strm, indent);
      strm.println ("");

   }

   /**
    * Label table indexed by position: entries 3 and 4 go into missing-field exceptions, entries 0
    * to 2 into printed output.
    */
   private final static String[] fieldLabels;

   static {
      {
         // States -1 through 3 each store one result, filling all five slots; state 3 publishes
         // the table, calls setKey and leaves the labelled loop.
         String[] _table_ = new String[5];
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
             _results_[_offset_] ^= ((_offset_ % 5) == 0       ? 0x58 :
                                     (_offset_ % 5) == 1       ? 0x62 :
                                     (_offset_ % 5) == 2       ? 0x12 :
                                     (_offset_ % 5) == 3       ? 0x7a :
                                     0x5c);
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
             _index_++;
             _state_++;
             break;
           case 3:
             _table_[_index_] = _result_;
             fieldLabels = _table_;
             setKey (KeyConstants.KeyIdentifiers);
             break decode_table;
           }
         } while (true);
       }
   }
}
