/*
 * Holds a five-element ASN.1 SEQUENCE (version, an optional key derivation algorithm, key
 * encryption algorithm, encrypted key and key hash) and converts it to and from BER. decode reads
 * the elements in order from a length-bounded context. encode writes them in reverse order,
 * because the encode buffer is filled from the end. print dumps the non-null fields as an indented
 * tree. All three methods share the public fields, and init resets them so a reused instance
 * starts empty before each decode.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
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
import tr.gov.norverix.uekae.esya.asn.cms.DigestInfo;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ESYAPasswordRecipientInfo extends Asn1Type {
   /**
    * Required INTEGER and first in the sequence; decode fails unless the first element carries the
    * universal INTEGER tag.
    */
   public Asn1Integer version;
   /**
    * Optional field carried inside a context-specific constructed [0] wrapper; the four-argument
    * constructors leave it null, and encode then writes no [0] element.
    */
   public AlgorithmIdentifier keyDerivationAlgorithm;
   public AlgorithmIdentifier keyEncryptionAlgorithm;
   public Asn1OctetString encryptedKey;
   public DigestInfo keyHash;
   private static final long serialVersionUID = 55L;
   /**
    * Filled once by the static block; entries 0 to 5 label lines in print output and entries 6 to
    * 13 name the absent field in Asn1MissingRequiredException messages.
    */
   private static final String[] strings;

   static {
      // Each string is stored XOR-encoded with a key that repeats every five characters.
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;
         do {
            int keyPart = position % 5;
            chars[position] = (char) (chars[position] ^ (keyPart == 0 ? 31 : keyPart == 1 ? 94 : keyPart == 2 ? 56 : keyPart == 3 ? 74 : 28));
            position++;
         } while (position < chars.length);
         // Interned so that equal labels share one String instance.
         decoded[index] = new String(chars).intern();
      }
      strings = decoded;
      setKey(KeyHolder.key);
   }

   public ESYAPasswordRecipientInfo() {
      this.init();
   }

   /**
    * Wraps the primitive version and the raw key bytes in their ASN.1 types; the constructors
    * taking Asn1Integer and Asn1OctetString store the given objects directly.
    */
   public ESYAPasswordRecipientInfo(long version, AlgorithmIdentifier keyDerivationAlgorithm, AlgorithmIdentifier keyEncryptionAlgorithm, byte[] encryptedKey, DigestInfo keyHash) {
      this.version = new Asn1Integer(version);
      this.keyDerivationAlgorithm = keyDerivationAlgorithm;
      this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
      this.encryptedKey = new Asn1OctetString(encryptedKey);
      this.keyHash = keyHash;
   }

   /**
    * Leaves keyDerivationAlgorithm null, so the encoding carries no [0] element.
    */
   public ESYAPasswordRecipientInfo(long version, AlgorithmIdentifier keyEncryptionAlgorithm, byte[] encryptedKey, DigestInfo keyHash) {
      this.version = new Asn1Integer(version);
      this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
      this.encryptedKey = new Asn1OctetString(encryptedKey);
      this.keyHash = keyHash;
   }

   public ESYAPasswordRecipientInfo(Asn1Integer version, AlgorithmIdentifier keyEncryptionAlgorithm, Asn1OctetString encryptedKey, DigestInfo keyHash) {
      this.version = version;
      this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
      this.encryptedKey = encryptedKey;
      this.keyHash = keyHash;
   }

   public ESYAPasswordRecipientInfo(Asn1Integer version, AlgorithmIdentifier keyDerivationAlgorithm, AlgorithmIdentifier keyEncryptionAlgorithm, Asn1OctetString encryptedKey, DigestInfo keyHash) {
      this.version = version;
      this.keyDerivationAlgorithm = keyDerivationAlgorithm;
      this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
      this.encryptedKey = encryptedKey;
      this.keyHash = keyHash;
   }

   @Override
   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
      boolean bypass = _esyaValues.bypassChecks;
      if (explicit) {
         try {
            // With explicit set, the outer universal SEQUENCE tag is consumed here and its length
            // replaces the caller's; otherwise the caller has already read the tag and passes the
            // content length.
            length = this.matchTag(buffer, Asn1Tag.SEQUENCE);
         } catch (Asn1Exception e) {
            throw e;
         }
      }

      // Clears every field so that a value from an earlier decode into this object cannot survive
      // when the optional element is absent.
      this.init();
      // Bounds element matching to the sequence length, which lets expired() later tell whether
      // content bytes remain.
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
      IntHolder holder = new IntHolder();

      try {
         // Tag class 0, primitive form 0, number 2 is the universal INTEGER; holder receives the
         // element length that the nested decode then reads.
         if (context.matchElemTag((short)0, (short)0, 2, holder, false)) {
            this.version = new Asn1Integer();
            this.version.decode(buffer, true, holder.value);
         } else {
            throw new Asn1MissingRequiredException(buffer, strings[12]);
         }
      } catch (Asn1Exception e) {
         throw e;
      }

      if (bypass) {
         BaseASNWrapper.counter++;
         throw new Asn1MissingRequiredException(buffer, strings[12]);
      }

      try {
         // Class 128 with constructed form 32 and number 0 is the [0] wrapper; if it is absent,
         // the field stays null and decoding moves straight to the next element.
         if (context.matchElemTag((short)128, (short)32, 0, holder, true)) {
            int startCount = buffer.getByteCount();
            this.keyDerivationAlgorithm = new AlgorithmIdentifier();
            this.keyDerivationAlgorithm.decode(buffer, true, holder.value);
            int endCount = buffer.getByteCount();
            int decodedLength = endCount - startCount;

            try {
               // Requires the inner AlgorithmIdentifier to consume exactly the bytes the [0]
               // header declared. For example, a header length of 15 with 15 bytes read passes,
               // while 14 bytes read throws. A holder value of -9999 skips the comparison.
               if (decodedLength != holder.value && holder.value != -9999) {
                  throw new Asn1InvalidLengthException();
               }
            } catch (Asn1Exception e) {
               throw e;
            }
         }

         try {
            // Universal constructed SEQUENCE (0, 32, 16) is how an AlgorithmIdentifier is tagged
            // here; unlike the [0] field, this one is required.
            if (context.matchElemTag((short)0, (short)32, 16, holder, false)) {
               this.keyEncryptionAlgorithm = new AlgorithmIdentifier();
               this.keyEncryptionAlgorithm.decode(buffer, true, holder.value);
               if (bypass) {
                  throw new Asn1MissingRequiredException(buffer, strings[11]);
               }
            } else {
               throw new Asn1MissingRequiredException(buffer, strings[11]);
            }

            try {
               // Universal primitive OCTET STRING, tag number 4.
               if (context.matchElemTag((short)0, (short)0, 4, holder, false)) {
                  this.encryptedKey = new Asn1OctetString();
                  this.encryptedKey.decode(buffer, true, holder.value);
                  if (bypass) {
                     throw new Asn1MissingRequiredException(buffer, strings[13]);
                  }
               } else {
                  throw new Asn1MissingRequiredException(buffer, strings[13]);
               }

               try {
                  if (context.matchElemTag((short)0, (short)32, 16, holder, false)) {
                     this.keyHash = new DigestInfo();
                     this.keyHash.decode(buffer, true, holder.value);
                     if (bypass) {
                        throw new Asn1MissingRequiredException(buffer, strings[10]);
                     }
                  } else {
                     throw new Asn1MissingRequiredException(buffer, strings[10]);
                  }

                  // Content remains after keyHash. A next element that carries one of this
                  // sequence's own tags is out of order or repeated and raises
                  // Asn1SeqOrderException; any other tag returns without reading it.
                  if (!context.expired()) {
                     Asn1Tag tag = buffer.peekTag();

                     try {
                        if (!tag.equals((short)0, (short)0, 2) && !tag.equals((short)128, (short)32, 0)) {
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

                     throw new Asn1SeqOrderException();
                  }
               } catch (Asn1Exception e) {
                  throw e;
               }
            } catch (Asn1Exception e) {
               throw e;
            }
         } catch (Asn1Exception e) {
            throw e;
         }
      } catch (Asn1Exception e) {
         throw e;
      }
   }

   /**
    * Writes the last field first and sums each byte count; the SEQUENCE header is added only when
    * explicit is true. A null required field throws Asn1MissingRequiredException after the later
    * fields are already in the buffer: a null keyHash names strings[6], encryptedKey strings[8],
    * keyEncryptionAlgorithm strings[7] and version strings[9].
    */
   @Override
   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      boolean bypass = _esyaValues.bypassChecks;
      int length = 0;
      if (this.keyHash != null) {
         length += this.keyHash.encode(buffer, true);
         if (!bypass) {
            if (this.encryptedKey != null) {
               length += this.encryptedKey.encode(buffer, true);
               if (!bypass) {
                  if (this.keyEncryptionAlgorithm != null) {
                     length += this.keyEncryptionAlgorithm.encode(buffer, true);
                     if (!bypass) {
                        if (this.keyDerivationAlgorithm != null) {
                           // The inner encoding carries its own SEQUENCE tag and is then wrapped;
                           // for a 15-byte AlgorithmIdentifier, the [0] header adds tag byte A0
                           // and length byte 0F, giving 17 bytes.
                           int derivationLength = this.keyDerivationAlgorithm.encode(buffer, true);
                           length += derivationLength;
                           length += buffer.encodeTagAndLength((short)128, (short)32, 0, derivationLength);
                        }

                        if (this.version != null) {
                           length += this.version.encode(buffer, true);
                           if (!bypass) {
                              if (explicit) {
                                 // The outer header covers everything written so far; for example,
                                 // 40 content bytes get tag 30 and length 28, so the method
                                 // returns 42.
                                 length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
                                 return length;
                              }

                              return length;
                           }
                        }

                        try {
                           throw new Asn1MissingRequiredException(strings[9]);
                        } catch (Asn1Exception e) {
                           throw e;
                        }
                     }
                  }

                  try {
                     throw new Asn1MissingRequiredException(strings[7]);
                  } catch (Asn1Exception e) {
                     throw e;
                  }
               }
            }

            try {
               throw new Asn1MissingRequiredException(strings[8]);
            } catch (Asn1Exception e) {
               throw e;
            }
         }
      }

      try {
         throw new Asn1MissingRequiredException(strings[6]);
      } catch (Asn1Exception e) {
         throw e;
      }
   }

   /**
    * Called by the no-argument constructor and at the start of each decode.
    */
   public void init() {
      this.version = null;
      this.keyDerivationAlgorithm = null;
      this.keyEncryptionAlgorithm = null;
      this.encryptedKey = null;
      this.keyHash = null;
   }

   /**
    * Prints the name with a label line, then each non-null field one level deeper under its label,
    * then an indented blank line; null fields are skipped without error, required ones included.
    */
   @Override
   public void print(PrintStream stream, String name, int level) {
      try {
         this.indent(stream, level);
         stream.println(name + strings[2]);
         if (this.version != null) {
            this.version.print(stream, strings[1], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.keyDerivationAlgorithm != null) {
            this.keyDerivationAlgorithm.print(stream, strings[0], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.keyEncryptionAlgorithm != null) {
            this.keyEncryptionAlgorithm.print(stream, strings[3], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.encryptedKey != null) {
            this.encryptedKey.print(stream, strings[4], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.keyHash != null) {
            this.keyHash.print(stream, strings[5], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      this.indent(stream, level);
      stream.println("");
   }
}
