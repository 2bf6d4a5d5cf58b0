/*
 * Encodes and decodes a BER SEQUENCE of two required octet strings: the implicitly tagged
 * context-specific primitive [0] held in publicKeyHash and [1] held in imza. decode reads [0] then
 * [1] from a length-bounded context and checks each value's byte count against its header. encode
 * writes [1] before [0], the reverse of wire order, so the encode buffer fills from the end, and
 * adds the SEQUENCE header last. print writes the same fields as indented text. texts holds the
 * messages and labels these methods use and is filled once by the static block.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class DepoASNRawImza extends Asn1Type {

   private static final long serialVersionUID = 55;
   /**
    * Required element [0]; a null value makes encode throw, and decode sets it to a new object
    * each time.
    */
   public Asn1OctetString publicKeyHash;
   /**
    * Required element [1], implicitly tagged, so only its content octets follow the [1] header.
    */
   public Asn1OctetString imza;
   private static final String[] texts;

   /**
    * Both fields stay null, so this object can be decoded into but cannot be encoded until both
    * fields are set.
    */
   public DepoASNRawImza() {
      this.init();
   }

   public DepoASNRawImza(Asn1OctetString publicKeyHash, Asn1OctetString imza) {
      this.publicKeyHash = publicKeyHash;
      this.imza = imza;
   }

   public DepoASNRawImza(byte[] publicKeyHashBytes, byte[] imzaBytes) {
      this.publicKeyHash = new Asn1OctetString(publicKeyHashBytes);
      this.imza = new Asn1OctetString(imzaBytes);
   }

   /**
    * With explicit true, matchTag consumes the SEQUENCE tag and length, and that length replaces
    * the caller's value; with explicit false, the caller has already read the header and passes
    * the content length.
    */
   @Override
   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
      boolean controlFlag = KokSertifikaTipi.controlFlag;
      if(explicit) {
         try {
            length = this.matchTag(buffer, Asn1Tag.SEQUENCE);
         } catch (Asn1Exception e) {
            throw e;
         }
      }

      // Clearing first keeps fields from an earlier value out of this result.
      this.init();
      // The context limits tag matching to this SEQUENCE's content, so matching stops at its end.
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
      IntHolder holder = new IntHolder();
      // Class 128 with form 0 is context-specific primitive [0]; a match moves past the tag and
      // length and stores the content length in holder.
      if(context.matchElemTag((short) 128, (short) 0, 0, holder, true)) {
         int start = buffer.getByteCount();
         this.publicKeyHash = new Asn1OctetString();
         this.publicKeyHash.decode(buffer, false, holder.value);
         // Comparing bytes read with the declared length catches a value that does not fill its
         // header exactly: a header of 20 with 19 bytes read throws.
         int consumed = buffer.getByteCount() - start;

         // -9999 stands for an indefinite length
         try {
            if(consumed != holder.value && holder.value != -9999) {
               throw new Asn1InvalidLengthException();
            }
         } catch (Asn1Exception e) {
            throw e;
         }

         if(!controlFlag) {
            if(context.matchElemTag((short) 128, (short) 0, 1, holder, true)) {
               start = buffer.getByteCount();
               this.imza = new Asn1OctetString();
               this.imza.decode(buffer, false, holder.value);
               consumed = buffer.getByteCount() - start;

               try {
                  if(consumed != holder.value && holder.value != -9999) {
                     throw new Asn1InvalidLengthException();
                  }
               } catch (Asn1Exception e) {
                  throw e;
               }

               if(!controlFlag) {
                  // Leftover content is allowed unless it begins with [0] or [1] again, which
                  // would be a repeated or out-of-order element; other trailing tags are left
                  // unread.
                  if(!context.expired()) {
                     Asn1Tag tag = buffer.peekTag();

                     try {
                        if(tag.equals((short) 128, (short) 0, 0) || tag.equals((short) 128, (short) 0, 1)) {
                           throw new Asn1SeqOrderException();
                        }
                     } catch (Asn1Exception e) {
                        throw e;
                     }
                  }

                  return;
               }
            }

            // Reached when [1] is not present after [0].
            throw new Asn1MissingRequiredException(buffer, texts[3]);
         }
      }

      // Reached when the first element is not [0].
      throw new Asn1MissingRequiredException(buffer, texts[2]);
   }

   /**
    * Each encode call returns content plus header bytes. For a 20-byte hash and a 64-byte imza:
    * 64+2=66, then 20+2=22, total 88; with explicit true the SEQUENCE tag plus a one-byte
    * short-form length adds 2, so the result is 90.
    */
   @Override
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      boolean controlFlag = KokSertifikaTipi.controlFlag;
      int total = 0;
      int length;
      if(this.imza != null) {
         length = this.imza.encode(buffer, false);
         total += length + buffer.encodeTagAndLength((short) 128, (short) 0, 1, length);
      } else {
         try {
            throw new Asn1MissingRequiredException(texts[0]);
         } catch (Asn1Exception e) {
            throw e;
         }
      }

      if(!controlFlag) {
         if(this.publicKeyHash != null) {
            length = this.publicKeyHash.encode(buffer, false);
            total += length + buffer.encodeTagAndLength((short) 128, (short) 0, 0, length);
         } else {
            try {
               throw new Asn1MissingRequiredException(texts[1]);
            } catch (Asn1Exception e) {
               throw e;
            }
         }

         if(!controlFlag) {
            if(explicit) {
               total += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
            }

            return total;
         }

         throw new Asn1MissingRequiredException(texts[1]);
      }

      throw new Asn1MissingRequiredException(texts[0]);
   }

   public void init() {
      this.publicKeyHash = null;
      this.imza = null;
   }

   /**
    * Prints a header line, then each non-null field one level deeper, then an indented empty line;
    * null fields are skipped.
    */
   @Override
   public void print(PrintStream stream, String name, int level) {
      try {
         indent(stream, level);
         stream.println(name + texts[4]);
         if(this.publicKeyHash != null) {
            this.publicKeyHash.print(stream, texts[6], level + 1);
         }
      } catch (Asn1InvalidLengthException e) {
         throw e;
      }

      try {
         if(this.imza != null) {
            this.imza.print(stream, texts[5], level + 1);
         }
      } catch (Asn1InvalidLengthException e) {
         throw e;
      }

      indent(stream, level);
      stream.println("");
   }

   static {
      String[] values = new String[]{"", "", "", "", "", "", ""};

      // each string is decoded by XOR-ing its characters with a five-step repeating key
      for(int index = 0; index < values.length; ++index) {
         char[] chars = values[index].toCharArray();
         int position = 0;

         do {
            int step = position % 5;
            chars[position] = (char)(chars[position] ^ (step == 0 ? 37 : step == 1 ? 25 : step == 2 ? 15 : step == 3 ? 64 : 13));
            ++position;
         } while(position < chars.length);

         values[index] = (new String(chars)).intern();
      }

      // texts is assigned only after every entry has been processed, and the static block runs
      // before any method can read it.
      texts = values;
      setKey(KeyConstants.KeyIdentifiers);
   }
}
