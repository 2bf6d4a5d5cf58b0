package tr.gov.norverix.uekae.esya.asn.pkixtsp;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class MessageImprint extends Asn1Type
{
   private static final long serialVersionUID = 55L;

   public AlgorithmIdentifier hashAlgorithm;
   public Asn1OctetString hashedMessage;

   private static final String[] elementNames;
   public static boolean flowFlag, failFlag;
   public MessageImprint () {
      super () ;
      init();
   }

   public MessageImprint (AlgorithmIdentifier hashAlgorithm,
                          Asn1OctetString hashedMessage) {
      super();
      this.hashAlgorithm = hashAlgorithm;
      this.hashedMessage = hashedMessage;
   }

   public MessageImprint (AlgorithmIdentifier hashAlgorithm,
                          byte[] hashedMessage)
   {
      super();
      this.hashAlgorithm = hashAlgorithm;
      this.hashedMessage = new Asn1OctetString(hashedMessage);
   }

   public void decode(Asn1BerDecodeBuffer buf,boolean explicit,int implicitLength)
   throws Asn1Exception, java.io.IOException
   {
      boolean flowFlag=MessageImprint.flowFlag;
      if (explicit) {
         try {
            implicitLength = matchTag(buf,Asn1Tag.SEQUENCE);
         } catch (Asn1Exception ase) {
            throw ase;
         }
      }
      init();
      Asn1BerDecodeContext dc = new Asn1BerDecodeContext(buf,implicitLength);
      IntHolder lenHolder = new IntHolder();
      try {
         if (dc.matchElemTag((short)0,(short)32,16,lenHolder,false)) {
            hashAlgorithm=new AlgorithmIdentifier();
            hashAlgorithm.decode(buf,true,lenHolder.value);
            if (flowFlag) throw new Asn1MissingRequiredException(buf,elementNames[4]);
         }  else {
            throw new Asn1MissingRequiredException(buf,elementNames[4]);
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
      try {
         if (dc.matchElemTag((short)0,(short)0,4,lenHolder,false)) {
            hashedMessage=new Asn1OctetString();
            hashedMessage.decode(buf,true,lenHolder.value);
            if (flowFlag) throw new Asn1MissingRequiredException(buf,elementNames[3]);
         }  else {
            throw new Asn1MissingRequiredException(buf,elementNames[3]);
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
      try {
         if (!(dc.expired())) {
            Asn1Tag tag;
            tag = buf.peekTag();
            if (tag.equals((short)0,(short)32,16) ||
                tag.equals((short)0,(short)0,4)) {
               throw new Asn1SeqOrderException();
            }
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
   }

   public int encode(Asn1BerEncodeBuffer buf,boolean explicit)
   throws Asn1Exception
   {
      boolean flowFlag=MessageImprint.flowFlag;
      int bytesEncoded;
      int totalBytesEncoded = 0;
      if (hashedMessage != null) {
         bytesEncoded = hashedMessage.encode(buf, true);
         totalBytesEncoded += bytesEncoded;
         if (flowFlag) {
            throw new Asn1MissingRequiredException(elementNames[6]);
         } else {
            if (hashAlgorithm != null)  {
               bytesEncoded = hashAlgorithm.encode(buf,true);
               totalBytesEncoded += bytesEncoded;
               if (flowFlag) {
                  throw new Asn1MissingRequiredException(elementNames[5]);
               }
            } else {
            throw new Asn1MissingRequiredException(elementNames[5]);
            }
         }
      } else {
      throw new Asn1MissingRequiredException(elementNames[6]);
      }
      if (explicit) {
         totalBytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE,totalBytesEncoded);
      }

      return totalBytesEncoded;
   }

   public void init()
   {
      hashAlgorithm = null;
      hashedMessage = null;
   }

   public void print(java.io.PrintStream ps,String varName,int level)
   {
      try {
         indent(ps,level);
         ps.println(varName + elementNames[2]);
         if (hashAlgorithm != null) {
             hashAlgorithm.print(ps,elementNames[1],level+1);
         }
      } catch (Asn1MissingRequiredException mre) {
         throw mre;
      }
      try {
         if (hashedMessage != null) {
            hashedMessage.print(ps,elementNames[0],level+1);
         }
      } catch (Asn1MissingRequiredException mre) {
         throw mre;
      }
      indent(ps,level);
      ps.println("");
   }

   static {
      // element names are stored XOR-masked with a five-value key
      String[] asz = new String[7]; int count = 0; int todo = -1;
      char[] chs = null; char ch = '\u0000'; int i = 0; String str = "";
      int salt = 0;
      decoding:
      while(true) {
         chs = str.toCharArray(); i = 0;
         do {
            ch = chs[i]; salt = i % 5; switch(salt) {
            case 0:
               salt = 54; break;
            case 1:
               salt = 8; break;
            case 2:
               salt = 88; break;
            case 3:
               salt = 11; break;
            default:
               salt = 29;
            }

            ch ^= salt; chs[i] = ch; ++i;
         } while(i < chs.length);

         str = (new String(chs)).intern(); switch(todo) {
         case 0:
            asz[count++] = str; str = ""; todo = 1; break;
         case 1:
            asz[count++] = str; str = ""; todo = 2; break;
         case 2:
            asz[count++] = str; str = ""; todo = 3; break;
         case 3:
            asz[count++] = str; str = ""; todo = 4; break;
         case 4:
            asz[count++] = str; str = ""; todo = 5; break;
         case 5:
            asz[count++] = str; break decoding;
         default:
            asz[count++] = str; str = ""; todo = 0; break;
         }
      }
      elementNames = asz; setKey(KeyConstants.KeyIdentifiers);
   }

}
