package tr.gov.norverix.uekae.esya.asn.pkixtsp;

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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class ESYAReqEx extends Asn1Type
{
   private static final long serialVersionUID = 55L;

   public Asn1Integer userid;
   public Asn1OctetString salt;
   public Asn1Integer iterationCount;
   public Asn1OctetString iv;
   public Asn1OctetString encryptedMessageImprint;

   private static final String[] elementNames;
   public ESYAReqEx () {
      super () ;
      init();
   }

   public ESYAReqEx (long userid,byte[] salt,long iterationCount,byte[] iv, byte[] encryptedMessageImprint){
      super();
      this.userid=new Asn1Integer(userid);
      this.salt=new Asn1OctetString(salt);
      this.iterationCount=new Asn1Integer(iterationCount);
      this.iv=new Asn1OctetString(iv);
      this.encryptedMessageImprint=new Asn1OctetString(encryptedMessageImprint);
   }

   public ESYAReqEx (Asn1Integer userid,Asn1OctetString salt,Asn1Integer iterationCount,Asn1OctetString iv, Asn1OctetString encryptedMessageImprint){
      super();
      this.userid=userid;
      this.salt=salt;
      this.iterationCount=iterationCount;
      this.iv=iv;
      this.encryptedMessageImprint=encryptedMessageImprint;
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
         if (dc.matchElemTag((short)0,(short)0,2,lenHolder,false)) {
            userid=new Asn1Integer();
            userid.decode(buf,true,lenHolder.value);
            if (flowFlag) throw new Asn1MissingRequiredException(buf,elementNames[9]);
         }  else {
            throw new Asn1MissingRequiredException(buf,elementNames[9]);
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
      try {
         if (dc.matchElemTag((short)0,(short)0,4,lenHolder,false)) {
            salt=new Asn1OctetString();
            salt.decode(buf,true,lenHolder.value);
            if (flowFlag) throw new Asn1MissingRequiredException(buf,elementNames[8]);
         }  else {
            throw new Asn1MissingRequiredException(buf,elementNames[8]);
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
      try {
         if (dc.matchElemTag((short)0,(short)0,2,lenHolder,false)) {
            iterationCount=new Asn1Integer();
            iterationCount.decode(buf,true,lenHolder.value);
            if (flowFlag) throw new Asn1MissingRequiredException(buf,elementNames[6]);
         }  else {
            throw new Asn1MissingRequiredException(buf,elementNames[6]);
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
      try {
         if (dc.matchElemTag((short)0,(short)0,4,lenHolder,false)) {
            iv=new Asn1OctetString();
            iv.decode(buf,true,lenHolder.value);
            if (flowFlag) throw new Asn1MissingRequiredException(buf,elementNames[5]);
         }  else {
            throw new Asn1MissingRequiredException(buf,elementNames[5]);
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
      try {
          if (dc.matchElemTag((short)0,(short)0,4,lenHolder,false)) {
              encryptedMessageImprint=new Asn1OctetString();
              encryptedMessageImprint.decode(buf,true,lenHolder.value);
              if (flowFlag) throw new Asn1MissingRequiredException(buf,elementNames[7]);
          }  else {
              throw new Asn1MissingRequiredException(buf,elementNames[7]);
          }
      } catch (Asn1Exception ase) {
          throw ase;
      }
      try {
         if (!(dc.expired())) {
            Asn1Tag tag;
            tag = buf.peekTag();
            if (tag.equals((short)0,(short)0,2) ||
                tag.equals((short)0,(short)0,4)) {
               throw new Asn1SeqOrderException();
            }
         }
      } catch (Asn1Exception ase) {
         throw ase;
      }
   if (BaseASNWrapper.flowState != 0) MessageImprint.flowFlag=!flowFlag;
   }

   public int encode(Asn1BerEncodeBuffer buf,boolean explicit)
   throws Asn1Exception
   {
      boolean flowFlag=MessageImprint.flowFlag;
      int bytesEncoded;
      int totalBytesEncoded = 0;
      if (encryptedMessageImprint != null) {
          bytesEncoded = encryptedMessageImprint.encode(buf, true);
          totalBytesEncoded += bytesEncoded;
          if (flowFlag) {
             throw new Asn1MissingRequiredException(elementNames[3]);
         } else {
             if (iv != null)  {
                bytesEncoded = iv.encode(buf,true);
                totalBytesEncoded += bytesEncoded;
                if (flowFlag) {
                   throw new Asn1MissingRequiredException(elementNames[2]);
               } else {
                   if (iterationCount != null)  {
                      bytesEncoded = iterationCount.encode(buf,true);
                      totalBytesEncoded += bytesEncoded;
                      if (flowFlag) {
                         throw new Asn1MissingRequiredException(elementNames[1]);
                     } else {
                         if (salt != null)  {
                            bytesEncoded = salt.encode(buf,true);
                            totalBytesEncoded += bytesEncoded;
                            if (flowFlag) {
                               throw new Asn1MissingRequiredException(elementNames[4]);
                           } else {
                               if (userid != null)  {
                                  bytesEncoded = userid.encode(buf,true);
                                  totalBytesEncoded += bytesEncoded;
                                  if (flowFlag) {
                                     throw new Asn1MissingRequiredException(elementNames[0]);
                                  }
                              } else {
                               throw new Asn1MissingRequiredException(elementNames[0]);
                              }
                           }
                        } else {
                         throw new Asn1MissingRequiredException(elementNames[4]);
                        }
                     }
                  } else {
                   throw new Asn1MissingRequiredException(elementNames[1]);
                  }
               }
            } else {
             throw new Asn1MissingRequiredException(elementNames[2]);
            }
         }
      } else {
          throw new Asn1MissingRequiredException(elementNames[3]);
      }
      if (explicit) {
         totalBytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE,totalBytesEncoded);
      }

      return totalBytesEncoded;
   }

   public void init()
   {
      userid = null;
      salt = null;
      iterationCount = null;
      iv = null;
      encryptedMessageImprint = null;
   }

   public void print(java.io.PrintStream ps,String varName,int level)
   {
      try {
         indent(ps,level);
         ps.println(varName + elementNames[14]);
         if (userid != null) {
             userid.print(ps,elementNames[13],level+1);
         }
      } catch (Asn1MissingRequiredException mre) {
         throw mre;
      }
      try {
         if (salt != null) {
            salt.print(ps,elementNames[15],level+1);
         }
      } catch (Asn1MissingRequiredException mre) {
         throw mre;
      }
      try {
         if (iterationCount != null) {
            iterationCount.print(ps,elementNames[11],level+1);
         }
      } catch (Asn1MissingRequiredException mre) {
         throw mre;
      }
      try {
         if (iv != null) {
            iv.print(ps,elementNames[10],level+1);
         }
      } catch (Asn1MissingRequiredException mre) {
         throw mre;
      }
      try {
          if (encryptedMessageImprint != null) {
              encryptedMessageImprint.print(ps,elementNames[12],level+1);
          }
      } catch (Asn1MissingRequiredException mre) {
          throw mre;
      }
      indent(ps,level);
      ps.println("");
   }

   static {
      // element names are stored XOR-masked with a five-value key
      String[] asz = new String[16]; int count = 0; int todo = -1;
      char[] chs = null; char ch = '\u0000'; int i = 0; String str = "";
      int salt = 0;
      decoding:
      while(true) {
         chs = str.toCharArray(); i = 0;
         do {
            ch = chs[i]; salt = i % 5; switch(salt) {
            case 0:
               salt = 116; break;
            case 1:
               salt = 28; break;
            case 2:
               salt = 123; break;
            case 3:
               salt = 40; break;
            default:
               salt = 79;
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
            asz[count++] = str; str = ""; todo = 6; break;
         case 6:
            asz[count++] = str; str = ""; todo = 7; break;
         case 7:
            asz[count++] = str; str = ""; todo = 8; break;
         case 8:
            asz[count++] = str; str = ""; todo = 9; break;
         case 9:
            asz[count++] = str; str = ""; todo = 10; break;
         case 10:
            asz[count++] = str; str = ""; todo = 11; break;
         case 11:
            asz[count++] = str; str = ""; todo = 12; break;
         case 12:
            asz[count++] = str; str = ""; todo = 13; break;
         case 13:
            asz[count++] = str; str = ""; todo = 14; break;
         case 14:
            asz[count++] = str; break decoding;
         default:
            asz[count++] = str; str = ""; todo = 0; break;
         }
      }
      elementNames = asz; setKey(KeyConstants.KeyIdentifiers);
   }

}
