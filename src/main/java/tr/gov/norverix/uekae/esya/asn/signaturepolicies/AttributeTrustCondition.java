/*
 * Models a condition with two required fields, a BOOLEAN and an ENUMERATED HowCertAttribute,
 * followed by three optional context-tagged components [0] to [2], and converts it to and from a
 * BER SEQUENCE. decode clears all fields through init. It must then find the boolean and the
 * enumerated value in that order before it tries [0], [1] and [2]. encode writes the same fields
 * in reverse into a buffer filled from its end, and throws when either required field is null.
 * print dumps each non-null field one level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AttributeTrustCondition extends Asn1Type {

   private static final long serialVersionUID = 55L;

   /**
    * Required; if it is null, encode throws a missing-required error.
    */
   public Asn1Boolean attributeMandated;
   /**
    * Required; the initializer has no lasting effect, because every constructor either assigns
    * this field or calls init.
    */
   public HowCertAttribute howCertAttribute = null;
   /**
    * This field and the next two are optional and encode as [0], [1] and [2]; a null field is left
    * out.
    */
   public CertificateTrustTrees attrCertificateTrustTrees;
   public CertRevReq attrRevReq;
   public AttributeConstraints attributeConstraints;

   /**
    * Indexes 0 and 1 name the enumerated and boolean fields in decode errors, 2 and 3 the same
    * fields in encode errors; 4 to 9 are print labels, with 8 the element header.
    */
   private final static String[] elementLabels;
   static {
      // labels are XOR-obfuscated with a repeating five-value key
      String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
      // Each char is XORed with one of five keys chosen by its index modulo 5, and the interned
      // results replace the originals in place.
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
               case 0: key = 14; break;
               case 1: key = 74; break;
               case 2: key = 116; break;
               case 3: key = 23; break;
               default: key = 16; break;
            }
            chars[k] = (char) (chars[k] ^ key);
         }
         encoded[n] = new String(chars).intern();
      }
      elementLabels = encoded;
      setKey(PolicyKeys.KeyIdentifiers);
   }

   public AttributeTrustCondition () {
      init ();
   }

   /**
    * Takes the boolean already wrapped; the optional components may be null.
    */
   public AttributeTrustCondition (final Asn1Boolean attributeMandated,
      final HowCertAttribute howCertAttribute,
      final CertificateTrustTrees attrCertificateTrustTrees,
      final CertRevReq attrRevReq,
      final AttributeConstraints attributeConstraints) {
      this.attributeMandated = attributeMandated;
      this.howCertAttribute = howCertAttribute;
      this.attrCertificateTrustTrees = attrCertificateTrustTrees;
      this.attrRevReq = attrRevReq;
      this.attributeConstraints = attributeConstraints;
   }

   /**
    * Sets only the two required fields, so the three optional ones keep their default null.
    */
   public AttributeTrustCondition (final Asn1Boolean attributeMandated, final HowCertAttribute howCertAttribute) {
      this.attributeMandated = attributeMandated;
      this.howCertAttribute = howCertAttribute;
   }


   /**
    * Wraps the primitive in a new Asn1Boolean, so attributeMandated is never null after this
    * constructor.
    */
   public AttributeTrustCondition (final boolean attributeMandated,
      final HowCertAttribute howCertAttribute,
      final CertificateTrustTrees attrCertificateTrustTrees,
      final CertRevReq attrRevReq,
      final AttributeConstraints attributeConstraints) {
      this.attributeMandated = new Asn1Boolean (attributeMandated);
      this.howCertAttribute = howCertAttribute;
      this.attrCertificateTrustTrees = attrCertificateTrustTrees;
      this.attrRevReq = attrRevReq;
      this.attributeConstraints = attributeConstraints;
   }

   public AttributeTrustCondition (final boolean attributeMandated, final HowCertAttribute howCertAttribute) {
      this.attributeMandated = new Asn1Boolean (attributeMandated);
      this.howCertAttribute = howCertAttribute;
   }

   @Override
   public void decode (final Asn1BerDecodeBuffer buffer, final boolean explicit, final int elmLength) throws Asn1Exception, IOException {

      // The flag is read once, so every check below in this call sees the same value.
      final boolean disabled = SignPolExtensions.disabled;
      int seqLen;
      Asn1BerDecodeContext context;
      int bytesDecoded;
      // With explicit false, the caller has already consumed the SEQUENCE tag and elmLength is the
      // content length.
      seqLen = elmLength;
      if (explicit) try {
         seqLen = matchTag (buffer, Asn1Tag.SEQUENCE);
      } catch (final Asn1Exception ae) {
         throw ae;
      }

      // Resets the fields so that optional components missing from the input stay null.
      init ();

      context = new Asn1BerDecodeContext (buffer, seqLen);
      final IntHolder lenHolder = new IntHolder();
      // Universal tag 1 is BOOLEAN; if it is not the first element, decode fails with a
      // missing-required error naming elementLabels[1].
      if (context.matchElemTag((short)0,(short)0, 1, lenHolder, false)) {
         attributeMandated = new Asn1Boolean ();
         try {
            attributeMandated.decode (buffer, true, lenHolder.value);
         } catch (final Asn1Exception ae) {
            throw ae;
         }
         if (disabled)
            throw new Asn1MissingRequiredException(buffer, elementLabels[1]);
      } else {
         throw new Asn1MissingRequiredException(buffer, elementLabels[1]);
      }

      // Universal tag 10 is ENUMERATED; decodeEnumValue reads the integer content and
      // HowCertAttribute.valueOf maps it to the field value. If the tag is absent, decode throws.
      if (context.matchElemTag((short)0,(short)0, 10, lenHolder, false)) {
         try {
            int decodedValue = buffer.decodeEnumValue(HowCertAttribute.TAG, true, lenHolder.value);
            howCertAttribute = HowCertAttribute.valueOf(decodedValue);
         } catch (final Asn1Exception ae) {
            throw ae;
         }
         if (disabled)
            throw new Asn1MissingRequiredException(buffer, elementLabels[0]);
      } else {
         throw new Asn1MissingRequiredException(buffer, elementLabels[0]);
      }

      // The optional components are matched in the fixed order [0], [1], [2]. Each must consume
      // exactly its announced length, unless that length is -9999.
      if (context.matchElemTag((short)0x80,(short)0x20, 0, lenHolder, true)) {
         bytesDecoded = buffer.getByteCount();
         attrCertificateTrustTrees = new CertificateTrustTrees ();
         attrCertificateTrustTrees.decode(buffer, true, lenHolder.value);
         bytesDecoded = buffer.getByteCount() - bytesDecoded;
         if (bytesDecoded != lenHolder.value && lenHolder.value != -9999)
            throw new Asn1InvalidLengthException();
      }

      if (context.matchElemTag((short)0x80,(short)0x20, 1, lenHolder, true)) {
         bytesDecoded = buffer.getByteCount();
         attrRevReq = new CertRevReq ();
         attrRevReq.decode (buffer, true, lenHolder.value);
         bytesDecoded = buffer.getByteCount() - bytesDecoded;
         if (bytesDecoded != lenHolder.value && lenHolder.value != -9999)
           throw new Asn1InvalidLengthException();
      }

      if (context.matchElemTag((short)0x80,(short)0x20, 2, lenHolder, true)) {
         bytesDecoded = buffer.getByteCount();
         attributeConstraints = new AttributeConstraints ();
         attributeConstraints.decode (buffer, true, lenHolder.value);
         bytesDecoded = buffer.getByteCount() - bytesDecoded;
         if (bytesDecoded != lenHolder.value && lenHolder.value != -9999)
            throw new Asn1InvalidLengthException();
      }

      // A leftover element carrying any of the five known tags is a duplicate or out of order and
      // throws; other tags are left unread.
      if (!context.expired())
      {
         Asn1Tag tag = buffer.peekTag();

         if (tag.equals((short)0,(short)0, 1) ||
         tag.equals((short)0,(short)0, 10) ||
         tag.equals((short)0x80,(short)0x20, 0) ||
         tag.equals((short)0x80,(short)0x20, 1) ||
         tag.equals((short)0x80,(short)0x20, 2))
            throw new Asn1SeqOrderException();

      }
   }

   @Override
   public int encode (final Asn1BerEncodeBuffer buffer, final boolean explicit) throws Asn1Exception {

      // Read once per call, like in decode.
      final boolean disabled = SignPolExtensions.disabled;
      int tlen;
      int totalLen = 0;
      int encodeLength;

      // Written last to first because content comes before its header in this buffer. For example,
      // an 11-byte attributeConstraints gets a 2-byte [2] header and adds 13 to totalLen before
      // [1] is written.
      if (attributeConstraints != null) {
         encodeLength = attributeConstraints.encode(buffer, true);
         totalLen += encodeLength;
         tlen = buffer.encodeTagAndLength((short)0x80,(short)0x20, 2, encodeLength);
         totalLen += tlen;
      }

      if (attrRevReq != null) {
         encodeLength = attrRevReq.encode(buffer, true);
         totalLen += encodeLength;
         tlen = buffer.encodeTagAndLength((short)0x80,(short)0x20, 1, encodeLength);
         totalLen += tlen;
      }

      if (attrCertificateTrustTrees != null) {
         encodeLength = attrCertificateTrustTrees.encode(buffer, true);
         totalLen += encodeLength;
         tlen = buffer.encodeTagAndLength((short)0x80,(short)0x20, 0, encodeLength);
         totalLen += tlen;
      }

      // The required fields are checked only after the optional ones were written, so a null one
      // throws with the buffer partly filled.
      if (howCertAttribute != null) {
         totalLen += howCertAttribute.encode (buffer, true);
         if (disabled)
            throw new Asn1MissingRequiredException(elementLabels[2]);
      }
      else
         throw new Asn1MissingRequiredException(elementLabels[2]);

      // attributeMandated is written last so that it ends up first in the output, the order decode
      // expects.
      if (attributeMandated != null) {
         totalLen += attributeMandated.encode (buffer, true);
         if (disabled)
            throw new Asn1MissingRequiredException(elementLabels[3]);
      }
      else
         throw new Asn1MissingRequiredException(elementLabels[3]);

      // The SEQUENCE header wraps totalLen, the sum of all content and inner headers written
      // above.
      if (explicit) {
         tlen = buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
         totalLen += tlen;
      }
      return totalLen;
   }


   /**
    * Resets all five fields, including howCertAttribute, so no earlier value survives into a new
    * decode.
    */
   public void init () {
      attributeMandated = null;
      howCertAttribute = null;
      attrCertificateTrustTrees = null;
      attrRevReq = null;
      attributeConstraints = null;
   }

   @Override
   public void print (final PrintStream ps, String elemName, int indent_level) {

      try {
      indent (ps, indent_level);
      // The header line uses elementLabels[8]; each present field follows one level deeper, in
      // declaration order.
      ps.println (elemName + elementLabels[8]);

      if (attributeMandated != null) {
         attributeMandated.print (ps, elementLabels[7], indent_level + 1);
      }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
      if (howCertAttribute != null) {
         howCertAttribute.print (ps, elementLabels[4], indent_level + 1);
      }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
      if (attrCertificateTrustTrees != null) {
         attrCertificateTrustTrees.print (ps, elementLabels[5], indent_level + 1);
      }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
      if (attrRevReq != null) {
         attrRevReq.print (ps, elementLabels[9], indent_level + 1);
      }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
      if (attributeConstraints != null) {
         attributeConstraints.print (ps, elementLabels[6], indent_level + 1);
      }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      // Closes the element's block with an indented empty line.
      indent (ps, indent_level);
      ps.println ("");
   }
}
