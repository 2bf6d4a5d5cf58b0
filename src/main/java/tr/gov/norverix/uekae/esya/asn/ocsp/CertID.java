/*
 * Holds an OCSP certificate identifier and converts it to and from BER using the runtime's
 * buffers. The identifier has four parts: a hash algorithm, an issuer name hash, an issuer key
 * hash and a serial number. Decode reads the parts from a SEQUENCE in fixed order, requires every
 * one, and then rejects any trailing element whose tag repeats one of theirs. Encode writes the
 * parts backward into a reverse buffer and then adds the SEQUENCE header. The static block builds
 * the label strings used in exception messages and print output, and registers OcspKey.KEY when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class CertID extends Asn1Type {

   private static final long serialVersionUID = 55L;
   /**
    * Each field's messages use their own fixed indices into this array, so its order must stay as
    * built.
    */
   private static final String labels[];

   public AlgorithmIdentifier      hashAlgorithm;
   public Asn1OctetString          issuerNameHash;
   public Asn1OctetString          issuerKeyHash;
   public Asn1BigInteger           serialNumber;

   static {
      String[] masked = {
         "", "", "", "", "", "", "", "", "", "", "", "", ""
      };
      String[] unmasked = new String[masked.length];
      // Entries are unmasked in place order, so index n of labels matches index n of masked.
      for (int n = 0; n < masked.length; n++) {
         unmasked[n] = unmask (masked[n]);
      }
      labels = unmasked;
      setKey (OcspKey.KEY);
   }

   /* Reverses the XOR masking of a label using a repeating five-value key */
   private static String unmask (String s) {
      char[] cs = s.toCharArray ();
      for (int n = 0; n < cs.length; n++) {
         int k;
         switch (n % 5) {
            case 0: k = 43; break;
            case 1: k = 42; break;
            case 2: k = 86; break;
            case 3: k = 47; break;
            default: k = 117; break;
         }
         cs[n] = (char) (cs[n] ^ k);
      }
      return new String (cs).intern ();
   }

   /**
    * All fields start null so that decode can fill them.
    */
   public CertID () {

      init ();

   } // CertID

   /**
    * Stores the given references as they are, with no null check; a missing part is only reported
    * when encode runs.
    */
   public CertID (
      AlgorithmIdentifier value_hashAlgorithm,
      Asn1OctetString value_issuerNameHash,
      Asn1OctetString value_issuerKeyHash,
      Asn1BigInteger value_serialNumber) {

      hashAlgorithm = value_hashAlgorithm;
      issuerNameHash = value_issuerNameHash;
      issuerKeyHash = value_issuerKeyHash;
      serialNumber = value_serialNumber;

   }

   /**
    * Wraps the raw hash bytes in Asn1OctetString objects, while the algorithm and serial number
    * are stored by reference.
    */
   public CertID (
      AlgorithmIdentifier value_hashAlgorithm,
      byte[] value_issuerNameHash,
      byte[] value_issuerKeyHash,
      Asn1BigInteger value_serialNumber) {

    hashAlgorithm = value_hashAlgorithm;
    issuerNameHash = new Asn1OctetString(value_issuerNameHash) ;
    issuerKeyHash = new Asn1OctetString(value_issuerKeyHash) ;
    serialNumber = value_serialNumber;

  }

   @Override
   public void decode (Asn1BerDecodeBuffer decBuf, boolean explicit, int implicitLen) throws
      com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

      // With explicit set, matchTag consumes the SEQUENCE tag and returns the content length;
      // otherwise the caller's implicitLen bounds the contents.
      int explicitLen = implicitLen;
      if (explicit) {
         try{
         explicitLen = matchTag (decBuf, Asn1Tag.SEQUENCE);
         }catch(Asn1Exception ex){throw ex;}
      }

      // Clears any fields left from an earlier decode, so a reused object holds only what this
      // call reads.
      init ();

      // The context limits element matching to the explicitLen bytes of this SEQUENCE.
      Asn1BerDecodeContext dce = new Asn1BerDecodeContext (decBuf, explicitLen);
      IntHolder elemLen = new IntHolder ();

      // Universal, constructed, tag 16 is a SEQUENCE, as required for the AlgorithmIdentifier; if
      // it is absent, decode stops with a missing-required error.
      try{if (dce.matchElemTag ((short)0, (short)32, 16, elemLen, false)) {
         hashAlgorithm = new AlgorithmIdentifier ();
         hashAlgorithm.decode (decBuf, true, elemLen.value);
         if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (decBuf, labels[7]);}
      }else{throw new Asn1MissingRequiredException (decBuf, labels[7]);}}catch(Asn1Exception ex){throw ex;}

      // Universal primitive tag 4 is an OCTET STRING.
      try{if (dce.matchElemTag ((short)0, (short)0, 4, elemLen, false)) {
         issuerNameHash = new Asn1OctetString ();
         issuerNameHash.decode (decBuf, true, elemLen.value);
         if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (decBuf, labels[6]);}
      }else{throw new Asn1MissingRequiredException (decBuf, labels[6]);}}catch(Asn1Exception ex){throw ex;}

      try{if (dce.matchElemTag ((short)0, (short)0, 4, elemLen, false)) {
         issuerKeyHash = new Asn1OctetString ();
         issuerKeyHash.decode (decBuf, true, elemLen.value);
         if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (decBuf, labels[8]);}
      }else{throw new Asn1MissingRequiredException (decBuf, labels[8]);}}catch(Asn1Exception ex){throw ex;}

      // Universal primitive tag 2 is an INTEGER.
      try{if (dce.matchElemTag ((short)0, (short)0, 2, elemLen, false)) {
         serialNumber = new Asn1BigInteger ();
         serialNumber.decode (decBuf, true, elemLen.value);
         if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (decBuf, labels[5]);}
      }else{throw new Asn1MissingRequiredException (decBuf, labels[5]);}}catch(Asn1Exception ex){throw ex;}

      // Once the SEQUENCE contents are used up, decoding ends normally.
      if (dce.expired ()) {return;}
      // The tag is peeked, not consumed. A repeat of any element tag is an order error, while any
      // other tag is left unread and decode returns.
      Asn1Tag tag = decBuf.peekTag ();
      try{if (tag.equals ((short)0, (short)32, 16)) {
         throw new Asn1SeqOrderException ();
      } else if (tag.equals ((short)0, (short)0, 4)) {
         throw new Asn1SeqOrderException ();
      } else if (tag.equals ((short)0, (short)0, 2)) {
         throw new Asn1SeqOrderException ();
      } else {
         return;
      }}catch(Asn1Exception ex){throw ex;}

      } // decode

      @Override
      public int encode (Asn1BerEncodeBuffer reverseBuf, boolean explicit) throws
      com.solnero.asn1j.runtime.Asn1Exception {

         // The reverse buffer grows from the end, so writing the serial number first leaves the
         // bytes in the order hashAlgorithm, issuerNameHash, issuerKeyHash, serialNumber. A null
         // part throws after the later parts have already been written.
         int totalBytesEncoded = 0;
      /* Encode elements in reverse order since this is a BER encode */
         if (serialNumber != null) {
            totalBytesEncoded += serialNumber.encode (reverseBuf, true);} else {
            try{throw new Asn1MissingRequiredException (labels[9]);}catch(Asn1Exception ex){throw ex;}}
            if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (labels[9]);}

            if (issuerKeyHash != null) {
               totalBytesEncoded += issuerKeyHash.encode (reverseBuf, true);} else {
               try{throw new Asn1MissingRequiredException (labels[11]);}catch(Asn1Exception ex){throw ex;}}
               if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (labels[11]);}

               if (issuerNameHash != null) {
                  totalBytesEncoded += issuerNameHash.encode (reverseBuf, true);} else {
                  try{throw new Asn1MissingRequiredException (labels[10]);}catch(Asn1Exception ex){throw ex;}}
                  if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (labels[10]);}

                  if (hashAlgorithm != null) {
                     totalBytesEncoded += hashAlgorithm.encode (reverseBuf, true);} else {
                     try{throw new Asn1MissingRequiredException (labels[12]);}catch(Asn1Exception ex){throw ex;}}
                     if (_ocspValues.bypassChecks) {throw new Asn1MissingRequiredException (labels[12]);}

      /* Encode the SEQUENCE tag and length if explicit */

                     if (explicit) {
                        // The header length covers only the content bytes counted so far; for
                        // example, 30 content bytes take a two-byte header, and encode returns 32.
                        totalBytesEncoded +=
                        reverseBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalBytesEncoded);
                     }

                     return totalBytesEncoded;
                  } // encode

                  /**
                   * Nulls every part, which makes the object count as empty for encode.
                   */
                  public void init () {

                     hashAlgorithm = null;
                     issuerNameHash = null;
                     issuerKeyHash = null;
                     serialNumber = null;

                  } // init ()

                  @Override
                  public void print (java.io.PrintStream out, String varName, int indent) {

                     // Prints varName on its own line and then each non-null part one indent level
                     // deeper; null parts are skipped without output.
                     try {
                        indent(out, indent);
                        out.println(varName + labels[3]);
                        if (hashAlgorithm != null) {
                           hashAlgorithm.print (out, labels[2], indent + 1);}
                        } catch (Asn1MissingRequiredException ex) {throw ex;}

                        try {
                           if (issuerNameHash != null) {
                              issuerNameHash.print (out, labels[0], indent + 1);}
                           } catch (Asn1MissingRequiredException ex) {throw ex;}

                           try {
                              if (issuerKeyHash != null) {
                                 issuerKeyHash.print (out, labels[1], indent + 1);}
                              } catch (Asn1MissingRequiredException ex) {throw ex;}

                              try {
                                 if (serialNumber != null) {
                                    serialNumber.print (out, labels[4], indent + 1);}
                                 } catch (Asn1MissingRequiredException ex) {throw ex;}

                                 // Ends the block with a blank line at the starting indent.
                                 indent(out, indent);out.println("");

                              } // print

                           }
