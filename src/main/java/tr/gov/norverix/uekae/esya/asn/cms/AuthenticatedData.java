/*
 * Holds the CMS authenticated-data structure as nine fields and converts it to and from BER.
 * decode reads the elements in declaration order from a buffer. It requires version,
 * recipientInfos, macAlgorithm, encapContentInfo and mac, and fills each optional element only
 * when its context tag [0] to [3] is present. encode writes the same elements from the last field
 * to the first, placing each element's tag and length after its contents are written, and checks
 * the required ones along the way. init clears all fields; the no-argument constructor and the
 * start of decode both run it, and print walks the fields in order for a text dump.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class AuthenticatedData extends Asn1Type {
   /**
    * Name table filled once by the static block; decode, encode and print pick their error and
    * label strings from it by index.
    */
   private static final String[] elementNames;
   private static final long serialVersionUID = 55L;
   /**
    * Required; read from a universal primitive INTEGER tag.
    */
   public CMSVersion version;
   /**
    * Optional, carried under context-specific constructed tag [0]; null means absent.
    */
   public OriginatorInfo originatorInfo;
   public RecipientInfos recipientInfos;
   public AlgorithmIdentifier macAlgorithm;
   /**
    * Optional, carried under tag [1]; left null when the input has no [1] element.
    */
   public AlgorithmIdentifier digestAlgorithm;
   public EncapsulatedContentInfo encapContentInfo;
   public AuthAttributes authAttrs;
   /**
    * Required; read from a universal primitive OCTET STRING tag.
    */
   public Asn1OctetString mac;
   public UnauthAttributes unauthAttrs;

   /**
    * Leaves every field null, ready for decode or for the caller to fill in.
    */
   public AuthenticatedData() {
      this.init();
   }

   /**
    * Wraps the plain version number in a CMSVersion and the MAC bytes in an Asn1OctetString; the
    * other arguments are stored as given, and a null optional argument is left out by encode.
    */
   public AuthenticatedData(long version, OriginatorInfo originatorInfo, RecipientInfos recipientInfos, AlgorithmIdentifier macAlgorithm, AlgorithmIdentifier digestAlgorithm, EncapsulatedContentInfo encapContentInfo, AuthAttributes authAttrs, byte[] mac, UnauthAttributes unauthAttrs) {
      this.version = new CMSVersion(version);
      this.originatorInfo = originatorInfo;
      this.recipientInfos = recipientInfos;
      this.macAlgorithm = macAlgorithm;
      this.digestAlgorithm = digestAlgorithm;
      this.encapContentInfo = encapContentInfo;
      this.authAttrs = authAttrs;
      this.mac = new Asn1OctetString(mac);
      this.unauthAttrs = unauthAttrs;
   }

   /**
    * Sets only the five required elements; originatorInfo, digestAlgorithm, authAttrs and
    * unauthAttrs stay null and are therefore not encoded.
    */
   public AuthenticatedData(long version, RecipientInfos recipientInfos, AlgorithmIdentifier macAlgorithm, EncapsulatedContentInfo encapContentInfo, byte[] mac) {
      this.version = new CMSVersion(version);
      this.recipientInfos = recipientInfos;
      this.macAlgorithm = macAlgorithm;
      this.encapContentInfo = encapContentInfo;
      this.mac = new Asn1OctetString(mac);
   }

   /**
    * Stores the given ASN.1 objects by reference, with no wrapping.
    */
   public AuthenticatedData(CMSVersion version, OriginatorInfo originatorInfo, RecipientInfos recipientInfos, AlgorithmIdentifier macAlgorithm, AlgorithmIdentifier digestAlgorithm, EncapsulatedContentInfo encapContentInfo, AuthAttributes authAttrs, Asn1OctetString mac, UnauthAttributes unauthAttrs) {
      this.version = version;
      this.originatorInfo = originatorInfo;
      this.recipientInfos = recipientInfos;
      this.macAlgorithm = macAlgorithm;
      this.digestAlgorithm = digestAlgorithm;
      this.encapContentInfo = encapContentInfo;
      this.authAttrs = authAttrs;
      this.mac = mac;
      this.unauthAttrs = unauthAttrs;
   }

   public AuthenticatedData(CMSVersion version, RecipientInfos recipientInfos, AlgorithmIdentifier macAlgorithm, EncapsulatedContentInfo encapContentInfo, Asn1OctetString mac) {
      this.version = version;
      this.recipientInfos = recipientInfos;
      this.macAlgorithm = macAlgorithm;
      this.encapContentInfo = encapContentInfo;
      this.mac = mac;
   }

   @Override
   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
      int flowFlag = CMSVersion.flowFlag;
      if (explicit) {
         try {
            implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
         } catch (Asn1Exception e) {
            throw e;
         }
      }

      // Clearing first means optional elements missing from this input read as null instead of
      // keeping values from an earlier decode.
      this.init();
      // The context limits the element scan to implicitLength bytes of content, so matchElemTag
      // only looks at elements inside this SEQUENCE.
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
      IntHolder elemLength = new IntHolder();

      // A missing version stops decoding at once, since every later element depends on this
      // position being filled.
      if (!context.matchElemTag((short)0, (short)0, 2, elemLength, false)) {
         throw new Asn1MissingRequiredException(buffer, elementNames[3]);
      }
      this.version = new CMSVersion();
      this.version.decode(buffer, true, elemLength.value);
      if (flowFlag != 0) {
         BaseASNWrapper.flowCounter++;
         throw new Asn1MissingRequiredException(buffer, elementNames[3]);
      }

      // The implicit [0] tag replaces the child's own tag, so its contents are decoded with
      // explicit set to false.
      if (context.matchElemTag((short)128, (short)32, 0, elemLength, true)) {
         int startCount = buffer.getByteCount();
         this.originatorInfo = new OriginatorInfo();
         this.originatorInfo.decode(buffer, false, elemLength.value);
         // Comparing byte counts before and after shows how much the child read; for a definite
         // length of 40, exactly 40 bytes must be consumed, or the length is invalid.
         int consumed = buffer.getByteCount() - startCount;
         if (consumed != elemLength.value && elemLength.value != -9999) {
            throw new Asn1InvalidLengthException();
         }

         // A length of -9999 stands for indefinite length, so the child's contents end with an
         // end-of-contents marker, which is consumed here.
         if (elemLength.value == -9999) {
            this.matchTag(buffer, Asn1Tag.EOC);
         }
      }

      // recipientInfos is a universal constructed SET, tag 17.
      if (!context.matchElemTag((short)0, (short)32, 17, elemLength, false)) {
         throw new Asn1MissingRequiredException(buffer, elementNames[2]);
      }
      this.recipientInfos = new RecipientInfos();
      this.recipientInfos.decode(buffer, true, elemLength.value);
      if (flowFlag != 0) {
         throw new Asn1MissingRequiredException(buffer, elementNames[2]);
      }

      // macAlgorithm and encapContentInfo both use the universal SEQUENCE tag 16, so only the
      // order of these two reads decides which field each SEQUENCE fills.
      if (!context.matchElemTag((short)0, (short)32, 16, elemLength, false)) {
         throw new Asn1MissingRequiredException(buffer, elementNames[0]);
      }
      this.macAlgorithm = new AlgorithmIdentifier();
      this.macAlgorithm.decode(buffer, true, elemLength.value);
      if (flowFlag != 0) {
         throw new Asn1MissingRequiredException(buffer, elementNames[0]);
      }

      // Optional digestAlgorithm under [1], decoded without its own tag; for indefinite length the
      // closing end-of-contents is read.
      if (context.matchElemTag((short)128, (short)32, 1, elemLength, true)) {
         this.digestAlgorithm = new AlgorithmIdentifier();
         this.digestAlgorithm.decode(buffer, false, elemLength.value);
         if (elemLength.value == -9999) {
            this.matchTag(buffer, Asn1Tag.EOC);
         }
      }

      if (!context.matchElemTag((short)0, (short)32, 16, elemLength, false)) {
         throw new Asn1MissingRequiredException(buffer, elementNames[4]);
      }
      this.encapContentInfo = new EncapsulatedContentInfo();
      this.encapContentInfo.decode(buffer, true, elemLength.value);
      if (flowFlag != 0) {
         throw new Asn1MissingRequiredException(buffer, elementNames[4]);
      }

      // Optional authAttrs under [2], given the same consumed-length and end-of-contents checks as
      // originatorInfo.
      if (context.matchElemTag((short)128, (short)32, 2, elemLength, true)) {
         int startCount = buffer.getByteCount();
         this.authAttrs = new AuthAttributes();
         this.authAttrs.decode(buffer, false, elemLength.value);
         int consumed = buffer.getByteCount() - startCount;
         if (consumed != elemLength.value && elemLength.value != -9999) {
            throw new Asn1InvalidLengthException();
         }

         if (elemLength.value == -9999) {
            this.matchTag(buffer, Asn1Tag.EOC);
         }
      }

      if (!context.matchElemTag((short)0, (short)0, 4, elemLength, false)) {
         throw new Asn1MissingRequiredException(buffer, elementNames[1]);
      }
      this.mac = new Asn1OctetString();
      this.mac.decode(buffer, true, elemLength.value);
      if (flowFlag != 0) {
         throw new Asn1MissingRequiredException(buffer, elementNames[1]);
      }

      // unauthAttrs under [3] is the last element that decode looks for.
      if (context.matchElemTag((short)128, (short)32, 3, elemLength, true)) {
         int startCount = buffer.getByteCount();
         this.unauthAttrs = new UnauthAttributes();
         this.unauthAttrs.decode(buffer, false, elemLength.value);
         int consumed = buffer.getByteCount() - startCount;
         if (consumed != elemLength.value && elemLength.value != -9999) {
            throw new Asn1InvalidLengthException();
         }

         if (elemLength.value == -9999) {
            this.matchTag(buffer, Asn1Tag.EOC);
         }
      }

      // A known element tag left over at this point means the elements were out of order
      if (!context.expired()) {
         // Peeking leaves the tag in the buffer; content whose tag is not in this list is left
         // unread rather than rejected.
         Asn1Tag nextTag = buffer.peekTag();
         if (nextTag.equals((short)0, (short)0, 2)
               || nextTag.equals((short)128, (short)32, 0)
               || nextTag.equals((short)0, (short)32, 17)
               || nextTag.equals((short)0, (short)32, 16)
               || nextTag.equals((short)128, (short)32, 1)
               || nextTag.equals((short)128, (short)32, 2)
               || nextTag.equals((short)0, (short)0, 4)
               || nextTag.equals((short)128, (short)32, 3)) {
            throw new Asn1SeqOrderException();
         }
      }

      // For an explicit SEQUENCE of indefinite length, the outer end-of-contents is consumed after
      // the last element.
      if (explicit && implicitLength == -9999) {
         try {
            this.matchTag(buffer, Asn1Tag.EOC);
         } catch (Asn1Exception e) {
            throw e;
         }
      }
   }

   @Override
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      int flowFlag = CMSVersion.flowFlag;
      int length = 0;
      // unauthAttrs is written first because each element's tag and length are placed in front of
      // its contents after they are written; here it gets the [3] constructed header.
      if (this.unauthAttrs != null) {
         int elemLength = this.unauthAttrs.encode(buffer, false);
         length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 3, elemLength);
      }

      // Each required element gates the ones before it: if mac is null, nothing more is written
      // and the exception at the end is thrown, while bytes already written for unauthAttrs stay
      // in the buffer.
      if (this.mac != null) {
         length += this.mac.encode(buffer, true);
         if (flowFlag == 0) {
            if (this.authAttrs != null) {
               int elemLength = this.authAttrs.encode(buffer, false);
               length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 2, elemLength);
            }

            // encapContentInfo carries its own SEQUENCE tag, so it is encoded with explicit true,
            // unlike the implicitly tagged optional elements around it.
            if (this.encapContentInfo != null) {
               length += this.encapContentInfo.encode(buffer, true);
               if (flowFlag == 0) {
                  if (this.digestAlgorithm != null) {
                     int elemLength = this.digestAlgorithm.encode(buffer, false);
                     length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 1, elemLength);
                  }

                  if (this.macAlgorithm != null) {
                     length += this.macAlgorithm.encode(buffer, true);
                     if (flowFlag == 0) {
                        if (this.recipientInfos != null) {
                           length += this.recipientInfos.encode(buffer, true);
                           if (flowFlag == 0) {
                              if (this.originatorInfo != null) {
                                 int elemLength = this.originatorInfo.encode(buffer, false);
                                 length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 0, elemLength);
                              }

                              if (this.version != null) {
                                 length += this.version.encode(buffer, true);
                                 if (flowFlag == 0) {
                                    // Example: if the elements total 300 bytes, the SEQUENCE
                                    // header adds one tag byte plus the three length bytes 0x82
                                    // 0x01 0x2C, so 304 is returned.
                                    if (explicit) {
                                       length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
                                    }

                                    return length;
                                 }
                              }

                              // Reached when version is null, after every other element has
                              // already been written into the buffer.
                              throw new Asn1MissingRequiredException(elementNames[19]);
                           }
                        }

                        throw new Asn1MissingRequiredException(elementNames[18]);
                     }
                  }

                  throw new Asn1MissingRequiredException(elementNames[16]);
               }
            }

            throw new Asn1MissingRequiredException(elementNames[15]);
         }
      }

      throw new Asn1MissingRequiredException(elementNames[17]);
   }

   /**
    * Fields left null here are what encode and print treat as absent optional elements.
    */
   public void init() {
      this.version = null;
      this.originatorInfo = null;
      this.recipientInfos = null;
      this.macAlgorithm = null;
      this.digestAlgorithm = null;
      this.encapContentInfo = null;
      this.authAttrs = null;
      this.mac = null;
      this.unauthAttrs = null;
   }

   @Override
   public void print(PrintStream stream, String name, int level) {
      try {
         this.indent(stream, level);
         stream.println(name + elementNames[11]);
         if (this.version != null) {
            this.version.print(stream, elementNames[13], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.originatorInfo != null) {
            this.originatorInfo.print(stream, elementNames[7], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.recipientInfos != null) {
            this.recipientInfos.print(stream, elementNames[14], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.macAlgorithm != null) {
            this.macAlgorithm.print(stream, elementNames[12], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.digestAlgorithm != null) {
            this.digestAlgorithm.print(stream, elementNames[8], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.encapContentInfo != null) {
            this.encapContentInfo.print(stream, elementNames[6], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.authAttrs != null) {
            this.authAttrs.print(stream, elementNames[5], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.mac != null) {
            this.mac.print(stream, elementNames[9], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.unauthAttrs != null) {
            this.unauthAttrs.print(stream, elementNames[10], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      this.indent(stream, level);
      stream.println("");
   }

   static {
      String[] encoded = new String[]{
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", ""
      };
      String[] decoded = new String[20];
      // Each element name is masked with a repeating five-value XOR key
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for (int position = 0; position < chars.length; position++) {
            int mask;
            // The mask depends on the character position: position 7 gives 7 % 5 = 2 and mask 62,
            // and position 10 starts the cycle again at mask 79.
            switch (position % 5) {
            case 0:
               mask = 79;
               break;
            case 1:
               mask = 13;
               break;
            case 2:
               mask = 62;
               break;
            case 3:
               mask = 85;
               break;
            default:
               mask = 28;
            }

            // XOR is its own inverse, so applying the same mask a second time brings back the
            // stored character.
            chars[position] = (char)(chars[position] ^ mask);
         }

         // Interning makes each name the shared canonical String instance for its text.
         decoded[index] = (new String(chars)).intern();
      }

      // The finished array is assigned only after every entry has been processed.
      elementNames = decoded;
      setKey(CodecKeys.KeyIdentifiers);
   }
}
