/*
 * Holds two optional, context-tagged components and converts them to and from a BER SEQUENCE, and
 * can also print them as text. decode first clears both fields through init. It then reads tag [0]
 * into attributeTypeConstarints and tag [1] into attributeValueConstarints, in that order, and
 * checks that each child consumed exactly its announced length. encode fills its buffer from the
 * end, so it writes the fields in reverse and adds the SEQUENCE header last when explicit is set.
 * print writes the element name, then each non-null field one indent level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class AttributeConstraints extends Asn1Type {

   private static final long serialVersionUID = 55L;

   public AttributeTypeConstraints attributeTypeConstarints;
   public AttributeValueConstraints attributeValueConstarints;

   /**
    * Label table for print: index 2 names the whole element, index 1 the type field and index 0
    * the value field.
    */
   private final static String[] elementLabels;
   static {
      // labels are XOR-obfuscated with a repeating five-value key
      String[] encoded = { "", "", "" };
      // Each string is rewritten in place: every char is XORed with a key picked by its index
      // modulo 5, so indexes 0 and 5 share a key, and the interned result replaces the entry
      // before the table is published.
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
               case 0: key = 65; break;
               case 1: key = 99; break;
               case 2: key = 32; break;
               case 3: key = 40; break;
               default: key = 85; break;
            }
            chars[k] = (char) (chars[k] ^ key);
         }
         encoded[n] = new String(chars).intern();
      }
      elementLabels = encoded;
      setKey(PolicyKeys.KeyIdentifiers);
   }


   /**
    * Starts with both fields null; use the two-argument constructor or decode to fill them.
    */
   public AttributeConstraints () {
      init ();
   }

   /**
    * Stores the given references as they are; either may be null, and encode then leaves that
    * component out.
    */
   public AttributeConstraints (final AttributeTypeConstraints attributeTypeConstarints,
                                final AttributeValueConstraints attributeValueConstarints) {
      this.attributeTypeConstarints = attributeTypeConstarints;
      this.attributeValueConstarints = attributeValueConstarints;
   }

   @Override
   public void decode (final Asn1BerDecodeBuffer buffer, final boolean explicit, final int elmLength) throws Asn1Exception, IOException {

      int seqLen;
      Asn1BerDecodeContext context;
      int bytesDecoded;
      // With explicit false, the caller has already consumed the SEQUENCE tag and passes the
      // content length in elmLength.
      seqLen = elmLength;
      if (explicit) try {
         seqLen = matchTag (buffer, Asn1Tag.SEQUENCE);
      } catch (final Asn1Exception ae) {
         throw ae;
      }

      // Clearing first means a component absent from the input stays null instead of keeping a
      // value from an earlier decode.
      init ();

      context = new Asn1BerDecodeContext (buffer, seqLen);
      final IntHolder lenHolder = new IntHolder();
      // Class 0x80 with form 0x20 is a context-specific constructed tag [0]; on a match, lenHolder
      // receives its content length.
      if (context.matchElemTag((short)0x80,(short)0x20, 0, lenHolder, true)) {
         bytesDecoded = buffer.getByteCount();
         attributeTypeConstarints = new AttributeTypeConstraints ();
         attributeTypeConstarints.decode(buffer, true, lenHolder.value);
         // The byte counts before and after give the bytes the child consumed; a mismatch with the
         // announced length throws, except when that length is -9999, which skips the check.
         bytesDecoded = buffer.getByteCount() - bytesDecoded;
         if (bytesDecoded != lenHolder.value && lenHolder.value != -9999)
            throw new Asn1InvalidLengthException();
      }

      // [1] is tried only after [0], so input that puts [1] before [0] leaves [0] unmatched and is
      // caught by the trailing check.
      if (context.matchElemTag((short)0x80,(short)0x20, 1, lenHolder, true)) {
         bytesDecoded = buffer.getByteCount();
         attributeValueConstarints = new AttributeValueConstraints ();
         attributeValueConstarints.decode (buffer, true, lenHolder.value);
         bytesDecoded = buffer.getByteCount() - bytesDecoded;
         if (bytesDecoded != lenHolder.value && lenHolder.value != -9999)
           throw new Asn1InvalidLengthException();
      }

      // If content is left over and its next tag is [0] or [1], a component is repeated or out of
      // order, which throws; any other tag is left unread and decode returns.
      if (!context.expired()) {
         Asn1Tag tag = buffer.peekTag();
         if (!tag.equals((short)0x80,(short)0x20, 0) && !tag.equals((short)0x80,(short)0x20, 1))
            return;
         throw new Asn1SeqOrderException();
      }
   }

   @Override
   public int encode (final Asn1BerEncodeBuffer buffer, final boolean explicit) throws Asn1Exception {

      int tlen;
      int totalLen = 0;
      int encodeLength;

      // Fields go last to first because each tag and length is written after its content: if
      // attributeTypeConstarints encodes to 7 bytes, its [0] header adds 2 for 9, and an explicit
      // SEQUENCE header adds 2 more for 11.
      if (attributeValueConstarints != null) {
         encodeLength = attributeValueConstarints.encode(buffer, true);
         totalLen += encodeLength;
         tlen = buffer.encodeTagAndLength((short)0x80,(short)0x20, 1, encodeLength);
         totalLen += tlen;
      }

      if (attributeTypeConstarints != null) {
         encodeLength = attributeTypeConstarints.encode(buffer, true);
         totalLen += encodeLength;
         tlen = buffer.encodeTagAndLength((short)0x80,(short)0x20, 0, encodeLength);
         totalLen += tlen;
      }

      if (explicit) {
         tlen = buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
         totalLen += tlen;
      }
      return totalLen;
   }

   /**
    * Called by the no-argument constructor and at the start of decode; it resets only the two
    * fields.
    */
   public void init () {
      attributeTypeConstarints = null;
      attributeValueConstarints = null;
   }

   @Override
   public void print (final PrintStream ps, String elemName, int indent_level) {

      try {
      indent (ps, indent_level);
      // Only present fields get a line; a null field prints nothing.
      ps.println (elemName + elementLabels[2]);

      if (attributeTypeConstarints != null) {
         attributeTypeConstarints.print (ps, elementLabels[1], indent_level + 1);
      }
      } catch (Asn1InvalidLengthException ne) {
         throw ne;
      }

      try {
      if (attributeValueConstarints != null) {
         attributeValueConstarints.print (ps, elementLabels[0], indent_level + 1);
      }
      } catch (Asn1InvalidLengthException ne) {
         throw ne;
      }

      // Ends the element's block with an indented empty line.
      indent (ps, indent_level);
      ps.println ("");
   }
}
