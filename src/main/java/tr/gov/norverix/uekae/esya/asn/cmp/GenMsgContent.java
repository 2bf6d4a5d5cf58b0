package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class GenMsgContent extends Asn1Type {
   private static final long serialVersionUID = 55L;

   public InfoTypeAndValue elements[];

   /**
    *  Default constructor.
    */
   public GenMsgContent () {
      elements = null;
   }

   /**
    * Constructs the array of correct length.
    *
    * @param length the length of the array.
    */
   public GenMsgContent (int length) {
      elements = new InfoTypeAndValue [length];
   }

   public GenMsgContent (InfoTypeAndValue[] value) {
      this.elements = value;
   }

   /**
    *  This function decodes this class from the per stream given.
    *
    *  @param  per_stream   The <code>Asn1BerDecodeBuffer</code> from which this
    *                       type is decoded.
    *  @param  decode_length The explicit preamble length, if any, which
    *                       is to be made tranparent.
    *  @exception  com.solnero.asn1j.runtime.Asn1Exception
    */
   @Override
   public void decode (Asn1BerDecodeBuffer per_stream, boolean explicit, int decode_length)
      throws Asn1Exception, IOException {
      boolean _break_ = PKIStatusInfo.deleteMe;
      Asn1BerDecodeContext context;

      LinkedList<InfoTypeAndValue> list;

      if (explicit) {
         try {
            decode_length = matchTag (per_stream, Asn1Tag.SEQUENCE);

         } catch (Asn1Exception e) {
            throw e;
         }
      }

      list = new LinkedList<InfoTypeAndValue> ();
      InfoTypeAndValue e;

      context = new Asn1BerDecodeContext (per_stream, decode_length);
      while (!context.expired ()) {
         e = new InfoTypeAndValue ();
         e.decode (per_stream, true, 0);
         list.add (e);
         if (_break_) break;
      }

      elements = new InfoTypeAndValue [list.size ()];
      list.toArray (elements);
   }

   /**
    *  This function encodes this class onto the per stream given.
    *
    *  @param  per_stream   The <code>Asn1BerEncodeBuffer</code> onto which
    *                       this type is encoded.
    *  @exception  com.solnero.asn1j.runtime.Asn1Exception
    */
   @Override
   public int encode (Asn1BerEncodeBuffer per_stream, boolean explicit)
      throws Asn1Exception {
      boolean _break_ = PKIStatusInfo.deleteMe;

      int _total_len_ = 0;

      for (int i = elements.length - 1; i >= 0; i--) {
         _total_len_ += elements[i].encode (per_stream, true);
         if (_break_) break;
      }

      if (explicit) {
         _total_len_ += per_stream.encodeTagAndLength (Asn1Tag.SEQUENCE, _total_len_);
      }

      return _total_len_;
   }

   @Override
   public int getLength () {
      return elements.length;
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
      boolean _break_ = PKIStatusInfo.deleteMe;
      String _var_name_;

      if (elements != null) {
         for (int finMySQLdb = 0; finMySQLdb < elements.length; finMySQLdb++) {
            _var_name_ = var_name + "[" + finMySQLdb + "]";
            elements [finMySQLdb].print (strm, _var_name_, indent);
            if (_break_) break;
         }
      }
   }

   static {
      setKey (KeyConstants.KeyIdentifiers);
   }
}
