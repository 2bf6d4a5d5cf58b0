/*
 * Represents a message as an ASN.1 SEQUENCE of a required header and body, followed by an optional
 * protection bit string and optional extra certificates, and converts it to and from BER through
 * the runtime's buffer classes. decode reads the fields in that order from a bounded context. It
 * requires the header tag first and a body tag from a fixed set, then takes each optional field
 * only if its tag comes next. encode writes the same fields from last to first and wraps the total
 * in a SEQUENCE header when asked. The fieldNames table is filled once at class load and supplies
 * the labels used in errors and print output.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PKIMessage extends Asn1Type {
   private static final long serialVersionUID = 55L;
   private static final String fieldNames[];

   public PKIHeader header;
   public PKIBody body;
   public Asn1BitString protection;
   public PKIMessage_extraCerts extraCerts;

   static {
      // Entries 0 to 3 are the per-field print labels and entry 4 is the opening print label;
      // entries 5 to 9 are reported in missing-field errors, and identical masked inputs give
      // identical labels.
      String[] names = new String[10];
      names[0] = unmask("3_Q0C)");
      names[1] = unmask(">BD&G\u0018_B U");
      names[2] = unmask("9UT-");
      names[3] = unmask("+H_ C8NY;H");
      names[4] = unmask("{A");
      names[5] = unmask("3_Q0C)");
      names[6] = unmask("9UT-");
      names[7] = unmask("9UT-");
      names[8] = unmask("9UT-");
      names[9] = unmask("3_Q0C)");
      fieldNames = names;
      setKey(LicenseKey.KEY);
   }

   // Strings are stored XOR-masked with a repeating 5-value key and unmasked at class load.
   private static String unmask(String s) {
      char[] cs = s.toCharArray();
      for (int i = 0; i < cs.length; i++) {
         int k;
         // The key cycles with period five, so indexes 0, 5 and 10 are all combined with 91, and
         // indexes 1, 6 and 11 with 58.
         switch (i % 5) {
            case 0:
               k = 91;
               break;
            case 1:
               k = 58;
               break;
            case 2:
               k = 48;
               break;
            case 3:
               k = 84;
               break;
            default:
               k = 38;
               break;
         }
         // XOR is its own inverse, so applying the same key again would give back the stored form.
         cs[i] = (char) (cs[i] ^ k);
      }
      // Interning lets equal labels share a single String instance.
      return new String(cs).intern();
   }

   /**
    * Leaves all four fields null, ready to be filled by decode.
    */
   public PKIMessage() {
      init();
   }

   /**
    * Sets only the two required fields; protection and extraCerts stay null, so encode leaves them
    * out.
    */
   public PKIMessage(PKIHeader header0, PKIBody body0) {
      header = header0;
      body = body0;
   }

   public PKIMessage(PKIHeader header0, PKIBody body0, Asn1BitString protection0, PKIMessage_extraCerts extraCerts0) {
      header = header0;
      body = body0;
      protection = protection0;
      extraCerts = extraCerts0;
   }

   @Override
   public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int _len) throws Asn1Exception, IOException {
      // Snapshot of a shared static flag; when it is true, decode raises a missing-required error
      // after the header and again after the body, and encode does so at the body check.
      boolean inds = PKIStatusInfo.breakFlag;
      Asn1Tag _atag;
      Asn1BerDecodeContext _c;
      // Receives the content length of each element the decode context matches.
      IntHolder _lenHolder = new IntHolder();

      // With explicit set, the outer SEQUENCE tag is consumed here and its length replaces _len;
      // otherwise the caller has already read that tag and passes the length in.
      if (explicit) {
         try {
            _len = matchTag(_b, Asn1Tag.SEQUENCE);
         }
         catch (Asn1Exception _e) {
            throw _e;
         }
      }

      // Clears values from an earlier decode, so optional fields absent from this input end up
      // null.
      init();
      // Bounds reading to _len bytes, which is how expired tells when the sequence content is used
      // up.
      _c = new Asn1BerDecodeContext(_b, _len);

      // header: universal, constructed, tag 16 (SEQUENCE)
      try {
         // Class 0 with form 32 means universal and constructed, and tag 16 is SEQUENCE; the
         // header is required, so a mismatch is an error.
         if (!_c.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false)) {
            throw new Asn1MissingRequiredException(_b, fieldNames[9]);
         }
         header = new PKIHeader();
         header.decode(_b, true, _lenHolder.value);
         if (inds) {
            throw new Asn1MissingRequiredException(_b, fieldNames[9]);
         }
      }
      catch (Asn1Exception _e) {
         throw _e;
      }

      // Running out of content right after the header means the required body is absent.
      if (_c.expired()) {
         try {
            throw new Asn1MissingRequiredException(_b, fieldNames[8]);
         } catch (Asn1Exception _e) {
            throw _e;
         }
      }

      // body: context-specific, constructed, tags 0..27
      _atag = _b.peekTag();

      try {
         if (_atag.equals((short) 128, (short) 32, 0)
            || _atag.equals((short) 128, (short) 32, 1)
            || _atag.equals((short) 128, (short) 32, 2)
            || _atag.equals((short) 128, (short) 32, 3)
            || _atag.equals((short) 128, (short) 32, 4)
            || _atag.equals((short) 128, (short) 32, 5)
            || _atag.equals((short) 128, (short) 32, 6)
            || _atag.equals((short) 128, (short) 32, 7)
            || _atag.equals((short) 128, (short) 32, 8)
            || _atag.equals((short) 128, (short) 32, 9)
            || _atag.equals((short) 128, (short) 32, 10)
            || _atag.equals((short) 128, (short) 32, 11)
            || _atag.equals((short) 128, (short) 32, 12)
            || _atag.equals((short) 128, (short) 32, 13)
            || _atag.equals((short) 128, (short) 32, 14)
            || _atag.equals((short) 128, (short) 32, 15)
            || _atag.equals((short) 128, (short) 32, 16)
            || _atag.equals((short) 128, (short) 32, 17)
            || _atag.equals((short) 128, (short) 32, 18)
            || _atag.equals((short) 128, (short) 32, 19)
            || _atag.equals((short) 128, (short) 32, 20)
            || _atag.equals((short) 128, (short) 32, 21)
            || _atag.equals((short) 128, (short) 32, 22)
            || _atag.equals((short) 128, (short) 32, 23)
            || _atag.equals((short) 128, (short) 32, 24)
            || _atag.equals((short) 128, (short) 32, 25)
            || _atag.equals((short) 128, (short) 32, 26)
            || _atag.equals((short) 128, (short) 32, 27)
         ) {
            // falls through
         } else {
            throw new Asn1MissingRequiredException(_b, fieldNames[7]);
         }
      }
      catch (Asn1Exception _e) {
         throw _e;
      }

      try {
         body = new PKIBody();
         body.decode(_b, true, _lenHolder.value);
      }
      catch (Asn1Exception _e) {
         throw _e;
      }

      if (inds) {
         try {
            throw new Asn1MissingRequiredException(_b, fieldNames[7]);
         } catch (Asn1Exception _e) {
            throw _e;
         }
      }

      try {
         // Protection sits in an explicit [0] wrapper; when a different tag comes next, nothing is
         // read and protection stays null.
         if (_c.matchElemTag((short) 128, (short) 32, 0, _lenHolder, true)) {
            protection = new Asn1BitString();
            protection.decode(_b, true, _lenHolder.value);
         }
      }
      catch (Asn1Exception _e) {
         throw _e;
      }

      try {
         // extraCerts is read only when tag [1] comes next; otherwise it stays null.
         if (_c.matchElemTag((short) 128, (short) 32, 1, _lenHolder, false)) {
            extraCerts = new PKIMessage_extraCerts();
            extraCerts.decode(_b, true, _lenHolder.value);
         }
      }
      catch (Asn1Exception _e) {
         throw _e;
      }

      // a further element of this sequence here is out of order
      if (!_c.expired()) {
         _atag = _b.peekTag();

         try {
            if (_atag.equals((short) 0, (short) 32, 16)
               || _atag.equals((short) 128, (short) 32, 0)
               || _atag.equals((short) 128, (short) 32, 1)
            ) {
               throw new Asn1SeqOrderException();
            }
         }
         catch (Asn1Exception _e) {
            throw _e;
         }
      }
   }

   /**
    * Returns the number of bytes written. The buffer fills backwards, so the fields are encoded
    * last to first and the header, written last, comes first in the finished output.
    */
   @Override
   public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
      // _enclen holds the size of the element just written, and _seqlen holds the running total of
      // the sequence content.
      int _enclen = 0;
      int _seqlen = 0;
      boolean inds = PKIStatusInfo.breakFlag;

      if (extraCerts != null) {
         _enclen = extraCerts.encode(_b, true);
         _seqlen += _enclen;
      }

      if (protection != null) {
         _enclen = protection.encode(_b, true);
         _seqlen += _enclen;
         // The [0] tag and length wrap the protection bytes just written, which matches the
         // explicit tag decode expects, and their size is added to the total.
         _seqlen += _b.encodeTagAndLength((short) 128, (short) 32, 0, _enclen);
      }

      if (body != null) {
         _enclen = body.encode(_b, true);
         _seqlen += _enclen;
      }

      // A missing body, or the shared flag being set, stops encoding; bytes already written for
      // extraCerts and protection stay in the buffer.
      if (body == null || inds) {
         try {
            throw new Asn1MissingRequiredException(fieldNames[6]);
         } catch (Asn1Exception _e) {
            throw _e;
         }
      }

      if (header != null) {
         _enclen = header.encode(_b, true);
         _seqlen += _enclen;
      } else {
         try {
            throw new Asn1MissingRequiredException(fieldNames[5]);
         } catch (Asn1Exception _e) {
            throw _e;
         }
      }

      // With explicit false only the content is written and the caller adds the enclosing tag;
      // with explicit true, 120 content bytes plus a 2-byte tag and length return 122.
      if (explicit) {
         _enclen = _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqlen);
         _seqlen += _enclen;
      }

      return _seqlen;
   }

   /**
    * Resets every field to null; the no-argument constructor and decode both rely on this.
    */
   public void init() {
      header = null;
      body = null;
      protection = null;
      extraCerts = null;
   }

   /**
    * Prints the given tag with an opening label, then each non-null field one level deeper in the
    * order header, body, protection, extraCerts.
    */
   @Override
   public void print(PrintStream _ps, String _tag, int _indent) {
     try {
        indent(_ps, _indent);
        _ps.println(_tag + fieldNames[4]);
        if (header != null) {
           header.print(_ps, fieldNames[0], _indent + 1);
        }
     }
     catch (Asn1MissingRequiredException _e) {
        throw _e;
     }


     try {
        if (body != null) {
           body.print(_ps, fieldNames[2], _indent + 1);
        }
     }
     catch (Asn1MissingRequiredException _e) {
        throw _e;
     }


     try {
        if (protection != null) {
           protection.print(_ps, fieldNames[3], _indent + 1);
        }
     }
     catch (Asn1MissingRequiredException _e) {
        throw _e;
     }


     try {
        if (extraCerts != null) {
           extraCerts.print(_ps, fieldNames[1], _indent + 1);
        }
     }
     catch (Asn1MissingRequiredException _e) {
        throw _e;
     }


     // The closing brace goes back to the caller's indent, so nested output lines up.
     indent(_ps, _indent);
     _ps.println("}");
   }

} // PKIMessage
