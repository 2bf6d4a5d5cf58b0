package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertStatus extends Asn1Type {

   private static final long serialVersionUID = 55L;

   private static final String[] decodedStrings;
   public Asn1OctetString certHash;
   public Asn1Integer certReqId;
   public PKIStatusInfo statusInfo;

   public CertStatus() {
      this.init();
   }

   public CertStatus(Asn1OctetString certHash, Asn1Integer certReqId) {
      this.certHash = certHash;
      this.certReqId = certReqId;
   }

   public CertStatus(Asn1OctetString certHash, Asn1Integer certReqId, PKIStatusInfo statusInfo) {
      this.certHash = certHash;
      this.certReqId = certReqId;
      this.statusInfo = statusInfo;
   }

   public CertStatus(byte[] certHash, long certReqId) {
      this.certHash = new Asn1OctetString(certHash);
      this.certReqId = new Asn1Integer(certReqId);
   }

   public CertStatus(byte[] certHash, long certReqId, PKIStatusInfo statusInfo) {
      this.certHash = new Asn1OctetString(certHash);
      this.certReqId = new Asn1Integer(certReqId);
      this.statusInfo = statusInfo;
   }

   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
      boolean breakFlag = PKIStatusInfo.breakFlag;
      if(explicit) {
         try {
            length = this.matchTag(buffer, Asn1Tag.SEQUENCE);
         } catch (Asn1Exception e) {
            throw e;
         }
      }

      this.init();
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
      IntHolder elemLength = new IntHolder();

      try {
         if(!context.matchElemTag((short)0, (short)0, 4, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, decodedStrings[5]);
         }
         this.certHash = new Asn1OctetString();
         this.certHash.decode(buffer, true, elemLength.value);
      } catch (Asn1Exception e) {
         throw e;
      }

      if(breakFlag) {
         throw new Asn1MissingRequiredException(buffer, decodedStrings[5]);
      }

      try {
         if(!context.matchElemTag((short)0, (short)0, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, decodedStrings[4]);
         }
         this.certReqId = new Asn1Integer();
         this.certReqId.decode(buffer, true, elemLength.value);
      } catch (Asn1Exception e) {
         throw e;
      }

      if(breakFlag) {
         throw new Asn1MissingRequiredException(buffer, decodedStrings[4]);
      }

      try {
         if(context.matchElemTag((short)0, (short)32, 16, elemLength, false)) {
            this.statusInfo = new PKIStatusInfo();
            this.statusInfo.decode(buffer, true, elemLength.value);
         }
      } catch (Asn1Exception e) {
         throw e;
      }

      if(!context.expired()) {
         Asn1Tag tag = buffer.peekTag();
         // an element of this sequence appearing again is out of order
         if(tag.equals((short)0, (short)0, 4)
               || tag.equals((short)0, (short)0, 2)
               || tag.equals((short)0, (short)32, 16)) {
            throw new Asn1SeqOrderException();
         }
      }
   }

   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      boolean breakFlag = PKIStatusInfo.breakFlag;
      int length = 0;
      if(this.statusInfo != null) {
         length += this.statusInfo.encode(buffer, true);
      }

      if(this.certReqId == null) {
         throw new Asn1MissingRequiredException(decodedStrings[6]);
      }
      length += this.certReqId.encode(buffer, true);
      if(breakFlag) {
         throw new Asn1MissingRequiredException(decodedStrings[6]);
      }

      if(this.certHash == null) {
         throw new Asn1MissingRequiredException(decodedStrings[7]);
      }
      length += this.certHash.encode(buffer, true);
      if(breakFlag) {
         throw new Asn1MissingRequiredException(decodedStrings[7]);
      }

      if(explicit) {
         length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
      }

      return length;
   }

   public void init() {
      this.certHash = null;
      this.certReqId = null;
      this.statusInfo = null;
   }

   public void print(PrintStream out, String name, int level) {
      String[] labels;
      try {
         this.indent(out, level);
         labels = decodedStrings;
         out.println(name + labels[1]);
         if(this.certHash != null) {
            this.certHash.print(out, labels[2], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if(this.certReqId != null) {
            this.certReqId.print(out, labels[3], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if(this.statusInfo != null) {
            this.statusInfo.print(out, labels[0], level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      this.indent(out, level);
      out.println("}");
   }

   // Builds the label strings used for printing and error messages.
   static {
      String[] encoded = new String[] {
         "Tuy/dTHv=~", "\u0007z", "Ddj/YFrp", "Ddj/CBpQ?",
         "Ddj/CBpQ?", "Ddj/YFrp", "Ddj/CBpQ?", "Ddj/YFrp"
      };
      String[] strings = new String[8];

      for(int i = 0; i < encoded.length; ++i) {
         char[] chars = encoded[i].toCharArray();
         for(int j = 0; j < chars.length; ++j) {
            int position = j % 5;
            char mask = (char)(position != 0 ? position != 1 ? position != 2 ? position != 3 ? 17 : 91 : 24 : 1 : 39);
            chars[j] = (char)(chars[j] ^ mask);
         }
         strings[i] = new String(chars).intern();
      }

      decodedStrings = strings;
      setKey(KeyIdentifiers.KEY);
   }
}
