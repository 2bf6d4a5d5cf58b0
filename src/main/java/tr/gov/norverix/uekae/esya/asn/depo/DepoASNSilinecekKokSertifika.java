/*
 * Encodes and decodes a BER SEQUENCE of four required, implicitly tagged elements: [0] an octet
 * string in kokSertifikaValue, [1] an integer in kokSerialNumber, and constructed [2] and [3]
 * Names in kokIssuerName and kokSubjectName. decode matches the tags strictly in order 0 to 3
 * inside a context bounded by the SEQUENCE length, and throws a missing-required exception at the
 * first absent tag. encode writes the elements from [3] down to [0], the reverse of wire order, so
 * the buffer fills from the end, and adds the SEQUENCE header last. print lists the fields in wire
 * order, and texts supplies its labels and the exception messages.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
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

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class DepoASNSilinecekKokSertifika extends Asn1Type {

   private static final long serialVersionUID = 55;
   /**
    * Required element [0]; encode throws if it is null.
    */
   public Asn1OctetString kokSertifikaValue;
   /**
    * Required element [1], decoded with the content length from its [1] header.
    */
   public Asn1BigInteger kokSerialNumber;
   /**
    * Required element [2]; form 32 marks it constructed, and the [2] header replaces the Name's
    * own SEQUENCE tag.
    */
   public Name kokIssuerName;
   /**
    * Required element [3], tagged the same way as the issuer.
    */
   public Name kokSubjectName;
   private static final String[] texts;

   /**
    * All four fields stay null until decode or direct assignment sets them.
    */
   public DepoASNSilinecekKokSertifika() {
      this.init();
   }

   public DepoASNSilinecekKokSertifika(Asn1OctetString kokSertifikaValue, Asn1BigInteger kokSerialNumber, Name kokIssuerName, Name kokSubjectName) {
      this.kokSertifikaValue = kokSertifikaValue;
      this.kokSerialNumber = kokSerialNumber;
      this.kokIssuerName = kokIssuerName;
      this.kokSubjectName = kokSubjectName;
   }

   public DepoASNSilinecekKokSertifika(byte[] kokSertifikaBytes, Asn1BigInteger kokSerialNumber, Name kokIssuerName, Name kokSubjectName) {
      this.kokSertifikaValue = new Asn1OctetString(kokSertifikaBytes);
      this.kokSerialNumber = kokSerialNumber;
      this.kokIssuerName = kokIssuerName;
      this.kokSubjectName = kokSubjectName;
   }

   /**
    * With explicit true, the SEQUENCE tag and length are read here; with explicit false, the
    * caller supplies the content length.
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

      // Clearing all four fields first means no part of an earlier value survives into this one.
      this.init();
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
      IntHolder holder = new IntHolder();
      // Each matchElemTag call both tests the next tag and consumes the header, so the elements
      // must arrive in order 0, 1, 2, 3.
      if(context.matchElemTag((short) 128, (short) 0, 0, holder, true)) {
         int start = buffer.getByteCount();
         this.kokSertifikaValue = new Asn1OctetString();
         this.kokSertifikaValue.decode(buffer, false, holder.value);
         int consumed = buffer.getByteCount() - start;

         // -9999 stands for an indefinite length
         try {
            // A declared length of 500 with 499 bytes read fails; -9999 skips the check.
            if(consumed != holder.value && holder.value != -9999) {
               throw new Asn1InvalidLengthException();
            }
         } catch (Asn1Exception e) {
            throw e;
         }

         if(!controlFlag) {
            try {
               if(context.matchElemTag((short) 128, (short) 0, 1, holder, true)) {
                  this.kokSerialNumber = new Asn1BigInteger();
                  this.kokSerialNumber.decode(buffer, false, holder.value);
               } else {
                  // Decode uses texts[9] through texts[12] for its missing-element messages, while
                  // encode uses texts[5] through texts[8].
                  throw new Asn1MissingRequiredException(buffer, texts[12]);
               }

               if(controlFlag) {
                  throw new Asn1MissingRequiredException(buffer, texts[12]);
               }

               // Form 32 matches only a constructed [2]; a primitive [2] is treated as missing.
               if(context.matchElemTag((short) 128, (short) 32, 2, holder, true)) {
                  start = buffer.getByteCount();
                  this.kokIssuerName = new Name();
                  // Decoded with explicit false, because the [2] header already consumed here
                  // stands in for the Name's SEQUENCE header.
                  this.kokIssuerName.decode(buffer, false, holder.value);
                  consumed = buffer.getByteCount() - start;

                  try {
                     if(consumed != holder.value && holder.value != -9999) {
                        throw new Asn1InvalidLengthException();
                     }
                  } catch (Asn1Exception e) {
                     throw e;
                  }

                  if(!controlFlag) {
                     // The subject must be a constructed [3] and follow the issuer directly.
                     if(context.matchElemTag((short) 128, (short) 32, 3, holder, true)) {
                        start = buffer.getByteCount();
                        this.kokSubjectName = new Name();
                        this.kokSubjectName.decode(buffer, false, holder.value);
                        consumed = buffer.getByteCount() - start;

                        try {
                           if(consumed != holder.value && holder.value != -9999) {
                              throw new Asn1InvalidLengthException();
                           }
                        } catch (Asn1Exception e) {
                           throw e;
                        }

                        if(!controlFlag) {
                           // Leftover content is accepted only if its next tag is none of [0] to
                           // [3]; a repeated or out-of-order element throws, and other tags are
                           // left unread.
                           if(!context.expired()) {
                              Asn1Tag tag = buffer.peekTag();

                              try {
                                 if(!tag.equals((short) 128, (short) 0, 0) && !tag.equals((short) 128, (short) 0, 1) && !tag.equals((short) 128, (short) 32, 2) && !tag.equals((short) 128, (short) 32, 3)) {
                                    return;
                                 }

                                 throw new Asn1SeqOrderException();
                              } catch (Asn1Exception e) {
                                 throw e;
                              }
                           }

                           return;
                        }
                     }

                     // Reached when [3] is absent after the issuer.
                     throw new Asn1MissingRequiredException(buffer, texts[10]);
                  }
               }

               // Reached when [2] is absent after the serial number.
               throw new Asn1MissingRequiredException(buffer, texts[11]);
            } catch (Asn1Exception e) {
               throw e;
            }
         }
      }

      // Reached when the content does not start with [0].
      throw new Asn1MissingRequiredException(buffer, texts[9]);
   }

   /**
    * For a 500-byte certificate, a 16-byte serial number and two 60-byte Names: each Name gives
    * 60+2=62, the serial number 16+2=18, and the certificate 500+4=504, because length 500 needs
    * the long form 0x82 0x01 0xF4. The total is 646. With explicit true, 646 also needs three
    * length bytes plus the tag, so the result is 650.
    */
   @Override
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      boolean controlFlag = KokSertifikaTipi.controlFlag;
      int total = 0;
      int length;
      // The subject is written first because the buffer fills backward, so it ends up last on the
      // wire.
      if(this.kokSubjectName != null) {
         length = this.kokSubjectName.encode(buffer, false);
         total += length + buffer.encodeTagAndLength((short) 128, (short) 32, 3, length);
      } else {
         try {
            throw new Asn1MissingRequiredException(texts[6]);
         } catch (Asn1Exception e) {
            throw e;
         }
      }

      if(!controlFlag) {
         if(this.kokIssuerName != null) {
            length = this.kokIssuerName.encode(buffer, false);
            total += length + buffer.encodeTagAndLength((short) 128, (short) 32, 2, length);
         } else {
            try {
               throw new Asn1MissingRequiredException(texts[5]);
            } catch (Asn1Exception e) {
               throw e;
            }
         }

         if(!controlFlag) {
            if(this.kokSerialNumber != null) {
               length = this.kokSerialNumber.encode(buffer, false);
               total += length + buffer.encodeTagAndLength((short) 128, (short) 0, 1, length);
            } else {
               try {
                  throw new Asn1MissingRequiredException(texts[8]);
               } catch (Asn1Exception e) {
                  throw e;
               }
            }

            if(!controlFlag) {
               // The certificate value goes last in the buffer and therefore comes first in the
               // output, right after any SEQUENCE header.
               if(this.kokSertifikaValue != null) {
                  length = this.kokSertifikaValue.encode(buffer, false);
                  total += length + buffer.encodeTagAndLength((short) 128, (short) 0, 0, length);
               } else {
                  try {
                     throw new Asn1MissingRequiredException(texts[7]);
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

               throw new Asn1MissingRequiredException(texts[7]);
            }

            throw new Asn1MissingRequiredException(texts[8]);
         }

         throw new Asn1MissingRequiredException(texts[5]);
      }

      throw new Asn1MissingRequiredException(texts[6]);
   }

   public void init() {
      this.kokSertifikaValue = null;
      this.kokSerialNumber = null;
      this.kokIssuerName = null;
      this.kokSubjectName = null;
   }

   /**
    * Fields print in wire order at level+1 under a header line; null fields are skipped, and an
    * indented empty line closes the block.
    */
   @Override
   public void print(PrintStream stream, String name, int level) {
      try {
         indent(stream, level);
         stream.println(name + texts[3]);
         if(this.kokSertifikaValue != null) {
            this.kokSertifikaValue.print(stream, texts[1], level + 1);
         }
      } catch (Asn1InvalidLengthException e) {
         throw e;
      }

      try {
         if(this.kokSerialNumber != null) {
            this.kokSerialNumber.print(stream, texts[0], level + 1);
         }
      } catch (Asn1InvalidLengthException e) {
         throw e;
      }

      try {
         if(this.kokIssuerName != null) {
            this.kokIssuerName.print(stream, texts[2], level + 1);
         }
      } catch (Asn1InvalidLengthException e) {
         throw e;
      }

      try {
         if(this.kokSubjectName != null) {
            this.kokSubjectName.print(stream, texts[4], level + 1);
         }
      } catch (Asn1InvalidLengthException e) {
         throw e;
      }

      indent(stream, level);
      stream.println("");
   }

   static {
      String[] values = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};

      // each string is decoded by XOR-ing its characters with a five-step repeating key
      for(int index = 0; index < values.length; ++index) {
         char[] chars = values[index].toCharArray();
         int position = 0;

         do {
            int step = position % 5;
            chars[position] = (char)(chars[position] ^ (step == 0 ? 80 : step == 1 ? 106 : step == 2 ? 119 : step == 3 ? 88 : 82));
            ++position;
         } while(position < chars.length);

         values[index] = (new String(chars)).intern();
      }

      // texts is set only after every entry has been processed, before any instance method can
      // read it.
      texts = values;
      setKey(KeyConstants.KeyIdentifiers);
   }
}
