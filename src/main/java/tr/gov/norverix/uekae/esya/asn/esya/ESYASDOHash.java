/*
 * Holds a two-element ASN.1 SEQUENCE of a hash algorithm identifier and the hash value octets, and
 * converts it to and from BER. decode reads the algorithm and then the octet string from a
 * length-bounded context, and rejects a trailing element that repeats either tag. encode writes
 * the two elements in reverse order and prepends the SEQUENCE header when explicit is set. print
 * lists the non-null fields, and decode calls init first so a reused instance keeps no stale
 * value.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ESYASDOHash extends Asn1Type {
   public AlgorithmIdentifier hashAlgorithm;
   public Asn1OctetString hashValue;
   private static final long serialVersionUID = 55L;
   /**
    * Filled once by the static block; entries 2 to 4 label print output and entries 0, 1, 5 and 6
    * name absent fields in Asn1MissingRequiredException messages.
    */
   private static final String[] strings;

   static {
      // Each string is stored XOR-encoded with a key that repeats every five characters.
      String[] encoded = new String[]{"", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;
         do {
            int keyPart = position % 5;
            chars[position] = (char) (chars[position] ^ (keyPart == 0 ? 8 : keyPart == 1 ? 117 : keyPart == 2 ? 112 : keyPart == 3 ? 72 : 24));
            position++;
         } while (position < chars.length);
         decoded[index] = new String(chars).intern();
      }
      strings = decoded;
      setKey(KeyHolder.key);
   }

   /**
    * Starts with both fields null, so encoding this object unchanged throws for the missing hash
    * value.
    */
   public ESYASDOHash() {
      this.init();
   }

   public ESYASDOHash(AlgorithmIdentifier hashAlgorithm, Asn1OctetString hashValue) {
      this.hashAlgorithm = hashAlgorithm;
      this.hashValue = hashValue;
   }

   /**
    * Wraps the raw digest bytes in an Asn1OctetString; the other constructor stores the given
    * object as is.
    */
   public ESYASDOHash(AlgorithmIdentifier hashAlgorithm, byte[] hashValue) {
      this.hashAlgorithm = hashAlgorithm;
      this.hashValue = new Asn1OctetString(hashValue);
   }

   @Override
   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
      boolean bypass = _esyaValues.bypassChecks;
      if (explicit) {
         try {
            // With explicit set, the SEQUENCE tag is read here and its length replaces the
            // caller's value.
            length = this.matchTag(buffer, Asn1Tag.SEQUENCE);
         } catch (Asn1Exception e) {
            throw e;
         }
      }

      this.init();
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
      IntHolder holder = new IntHolder();

      try {
         // A required universal constructed SEQUENCE (0, 32, 16) holding the AlgorithmIdentifier;
         // a missing one throws with strings[6].
         if (context.matchElemTag((short)0, (short)32, 16, holder, false)) {
            this.hashAlgorithm = new AlgorithmIdentifier();
            this.hashAlgorithm.decode(buffer, true, holder.value);
            if (bypass) {
               throw new Asn1MissingRequiredException(buffer, strings[6]);
            }
         } else {
            throw new Asn1MissingRequiredException(buffer, strings[6]);
         }

         try {
            // A required universal OCTET STRING (tag number 4); a missing one throws with
            // strings[5].
            if (context.matchElemTag((short)0, (short)0, 4, holder, false)) {
               this.hashValue = new Asn1OctetString();
               this.hashValue.decode(buffer, true, holder.value);
               if (bypass) {
                  throw new Asn1MissingRequiredException(buffer, strings[5]);
               }
            } else {
               throw new Asn1MissingRequiredException(buffer, strings[5]);
            }

            // Content after hashValue: a repeated SEQUENCE or OCTET STRING tag raises
            // Asn1SeqOrderException, and any other tag returns without being read.
            if (!context.expired()) {
               Asn1Tag tag = buffer.peekTag();

               try {
                  if (!tag.equals((short)0, (short)32, 16) && !tag.equals((short)0, (short)0, 4)) {
                     return;
                  }
               } catch (Asn1Exception e) {
                  throw e;
               }

               throw new Asn1SeqOrderException();
            }
         } catch (Asn1Exception e) {
            throw e;
         }
      } catch (Asn1Exception e) {
         throw e;
      }
   }

   /**
    * Writes hashValue and then hashAlgorithm, since the buffer fills from the end. For example, a
    * 32-byte digest takes 34 bytes and a 13-byte algorithm brings the content to 47, and the
    * explicit header 30 2F makes 49. A null hashValue throws with strings[1]; a null hashAlgorithm
    * throws with strings[0] after the value is already written.
    */
   @Override
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      boolean bypass = _esyaValues.bypassChecks;
      int length = 0;
      if (this.hashValue != null) {
         length += this.hashValue.encode(buffer, true);
         if (!bypass) {
            if (this.hashAlgorithm != null) {
               length += this.hashAlgorithm.encode(buffer, true);
               if (!bypass) {
                  if (explicit) {
                     length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
                     return length;
                  }

                  return length;
               }
            }

            try {
               throw new Asn1MissingRequiredException(strings[0]);
            } catch (Asn1Exception e) {
               throw e;
            }
         }
      }

      try {
         throw new Asn1MissingRequiredException(strings[1]);
      } catch (Asn1Exception e) {
         throw e;
      }
   }

   /**
    * Called by the no-argument constructor and at the start of each decode.
    */
   public void init() {
      this.hashAlgorithm = null;
      this.hashValue = null;
   }

   /**
    * Prints the name with a label, each non-null field one level deeper, then an indented blank
    * line.
    */
   @Override
   public void print(PrintStream stream, String name, int level) {
      try {
         this.indent(stream, level);
         stream.println(name + strings[3]);
         if (this.hashAlgorithm != null) {
            this.hashAlgorithm.print(stream, strings[2], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.hashValue != null) {
            this.hashValue.print(stream, strings[4], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      this.indent(stream, level);
      stream.println("");
   }
}
