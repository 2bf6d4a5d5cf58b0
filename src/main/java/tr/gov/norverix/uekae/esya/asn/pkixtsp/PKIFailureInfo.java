/*
 * Represents a bit string of failure flags, with named int constants for individual positions.
 * Every constructor turns on trimZeroBits, either directly or by delegating to one that does.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1ValueParseException;

import java.util.BitSet;

public class PKIFailureInfo extends Asn1BitString
{
   private static final long serialVersionUID = 55L;
   public static final int badAlg = 0;
   public static final int badRequest = 2;
   public static final int badDataFormat = 5;
   public static final int timeNotAvailable = 14;
   public static final int unacceptedPolicy = 15;
   public static final int unacceptedExtension = 16;
   public static final int addInfoNotAvailable = 17;
   public static final int systemFailure = 25;
   public PKIFailureInfo () {
      super();
      trimZeroBits = true;
      // Four zero bytes give 32 cleared bits, which is room for every constant above; the largest
      // is 25.
      value = new byte[4];
      
   }

   public PKIFailureInfo(int len,byte v[]){
      super(len,v);
      trimZeroBits = true;
   }

   public PKIFailureInfo(byte[] v){
      // The bit length is the byte count times eight, so a 3-byte array yields 24 bits.
      this(v.length*8,v);
   }

   public PKIFailureInfo(String strVal)
   throws Asn1ValueParseException
   {
      super(strVal);
      trimZeroBits = true;
   }

   public PKIFailureInfo(BitSet value){
      super(value);
      trimZeroBits = true;
   }

   public PKIFailureInfo(boolean[] value){
      super(value);
      trimZeroBits = true;
   }
   static {
      setKey(KeyConstants.KeyIdentifiers);
   }
}
