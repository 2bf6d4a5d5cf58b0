/*
 * Models an X.509 extension as an ASN.1 SEQUENCE of an object identifier, an optional boolean that
 * defaults to false, and an octet string, and converts it to and from BER through the runtime's
 * buffers. decode resets the fields with init and then reads them in order, so an absent boolean
 * stays false. encode writes them back and leaves the boolean out when it is false. equals,
 * hashCode and print read the public fields as they stand, and the static block fills the message
 * and label table used by encode, decode and print.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Extension extends Asn1Type 
{

    private static final long serialVersionUID = 55L;
  
    /**
     * Indexed lookups: 0 and 1 are encode error messages, 6 and 7 are decode error messages, and 2
     * to 5 are labels for print.
     */
    private final static String[] strings;
    public Asn1ObjectIdentifier extnID; // MANDATORY
    public Asn1Boolean critical; // OPTIONAL, HAS DEFAULT
    public Asn1OctetString extnValue; // MANDATORY
    
  
     static 
     {
        // Decodes the obfuscated string table: each char is XORed with a 5-value repeating key
        int[] key = {40, 112, 13, 105, 22};
        String[] encoded = {"", "", "", "", "", "", "", ""};
        String as[] = new String[8];
        for (int e = 0; e < encoded.length; e++)
        {
          char[] cs = encoded[e].toCharArray();
          int i = 0;
          // The length check is required because the do-while body would otherwise index cs[0] of
          // an empty array.
          if (cs.length > 0) do
          {
            // i % 5 wraps the index, so a sixth character reuses key[0].
            cs[i] = (char) (cs[i] ^ key[i % 5]);
            i++;
          } while (i < cs.length);
          as[e] = new String(cs).intern();
        }
        strings = as;
        setKey(KeyIdentifiers.KeyIdentifiers);
     }
    
     public Extension()
     {
     	init();
     }
     /**
      * Stores the arguments with no null checks; encode omits a null critical but throws
      * Asn1MissingRequiredException for a null extnID or extnValue.
      */
     public Extension(Asn1ObjectIdentifier extnID, Asn1Boolean critical, Asn1OctetString extnValue)
     {
        this.extnID = extnID;
        this.critical = critical;
        this.extnValue = extnValue;
     }
     
     /**
      * The critical flag is set to false, the DEFAULT, which encode then leaves out of the output.
      */
     public Extension(Asn1ObjectIdentifier extnID, Asn1OctetString extnValue)
     {
        this.extnID = extnID;
        this.critical = new Asn1Boolean(false);
        this.extnValue = extnValue;
     }
     
     public Extension(int[] oidAttr, boolean isCritical, byte[] value)
     {
        this.extnID = new Asn1ObjectIdentifier(oidAttr);
        this.critical = new Asn1Boolean(isCritical);
        this.extnValue = new Asn1OctetString(value);
     }
     
     public Extension(int[] oidAttr, byte[] value)
     {
        this.extnID = new Asn1ObjectIdentifier(oidAttr);
        this.critical = new Asn1Boolean(false);
        this.extnValue = new Asn1OctetString(value);
     }
     
  
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int len) throws Asn1Exception, IOException 
    {
        boolean failFlag = AlgorithmIdentifier.failFlag;
        // With explicit set, the outer SEQUENCE tag is consumed and its content length replaces
        // the len argument.
        if (explicit) 
        {
            try {
            len = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            }
            catch(Asn1Exception err) {
               throw err;
            }
        }
    	init();
        // The context limits matching to len bytes, so each field lookup stops at the end of this
        // SEQUENCE.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, len);
        IntHolder l = new IntHolder();
        try 
        {
            // The tag is matched as universal class, primitive form, number 6 (OBJECT IDENTIFIER);
            // l receives the field's length for the following decode.
            if(context.matchElemTag((short)0, (short)0, 6, l, false))
            {
               extnID = new Asn1ObjectIdentifier();
               this.extnID.decode(decodeBuffer, true, l.value);
               // When the shared AlgorithmIdentifier.failFlag is set, decoding fails even after
               // the field is read.
               if(failFlag) {
                  throw new Asn1MissingRequiredException(decodeBuffer, strings[7]);
              }
            }
            else {
               throw new Asn1MissingRequiredException(decodeBuffer, strings[7]);
            }
            try {
              // BOOLEAN (tag 1) is optional: if absent, critical keeps the false that init
              // assigned.
              if(context.matchElemTag((short)0, (short)0, 1, l, false))
              {
                 critical = new Asn1Boolean();
                 this.critical.decode(decodeBuffer, true, l.value);
              }
              if(context.matchElemTag((short)0, (short)0, 4, l, false))
              {
                 extnValue = new Asn1OctetString();
                 this.extnValue.decode(decodeBuffer, true, l.value);
                 if(failFlag) {
                    throw new Asn1MissingRequiredException(decodeBuffer, strings[6]);
                }
              } 
              else {
                 throw new Asn1MissingRequiredException(decodeBuffer, strings[6]);
              }

              // Bytes left inside the SEQUENCE that start with a tag of one of these three fields
              // mean a field was out of order or repeated, so Asn1SeqOrderException is thrown.
              if(!context.expired()) 
              {
                 Asn1Tag tag = decodeBuffer.peekTag();
                 try {
                   if(((tag.equals((short)0, (short)0, 6)) || (tag.equals((short)0, (short)0, 1))) || (tag.equals((short)0, (short)0, 4)))
                   throw new Asn1SeqOrderException();
                 } catch (Asn1Exception err) {
                   throw err;
                 }
              }
            }
            catch(Asn1Exception err) {
               throw err;
            }
        } 
        catch(Asn1Exception err) {
           throw err;
        }
    }
  
   
    /**
     * Fields are encoded in reverse of their ASN.1 order and the SEQUENCE tag and length come
     * last, wrapping the summed totlen; the return value is the total byte count written.
     */
    public int encode(Asn1BerEncodeBuffer _aen_encode_buffer, boolean explicit) throws Asn1Exception {
        boolean failFlag = AlgorithmIdentifier.failFlag;
        int totlen = 0;
        int t_len = 0;
  
        if (extnValue != null) {
            totlen += extnValue.encode(_aen_encode_buffer, true);  
            if (failFlag) {
               throw new Asn1MissingRequiredException(strings[1]);
            }
        }
        else 
        {
           throw new Asn1MissingRequiredException(strings[1]);
        }
        try {
          // A false critical is omitted as the DEFAULT, so Extension(oid, value) and
          // Extension(oid, false, value) encode to identical bytes.
          if ((critical != null) && (critical.equals((boolean) false) == false)) {
              totlen += critical.encode(_aen_encode_buffer, true);  
          }
  
          if (extnID != null) {
              totlen += extnID.encode(_aen_encode_buffer, true);  
              if (failFlag) {
                   throw new Asn1MissingRequiredException(strings[0]);
              }
          } else {
               throw new Asn1MissingRequiredException(strings[0]);
          }
  
          // Only the content is written when explicit is false, for callers that supply their own
          // tag.
          if (explicit) {
              t_len = _aen_encode_buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
              totlen += t_len;
          }
        }
        catch(Asn1Exception err){
        throw err;
        } 
        return totlen;
    }
  
  
    /**
     * Field-by-field comparison where two nulls match; an Extension with critical null is unequal
     * to one holding an explicit false.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        try {
          if (!(obj instanceof Extension))
              return false;
        Extension other = (Extension) obj;
      	try {
        if (extnID == null) {
          if (other.extnID != null)
              return false;
        }
        else if (!extnID.equals(other.extnID))
            return false;
      
        if (critical == null) {
          if (other.critical != null)
              return false;
        }
        else if (!critical.equals(other.critical))
            return false;
      
        if (extnValue == null) {
          if (other.extnValue != null)
              return false;
        }
        else if (!extnValue.equals(other.extnValue))
            return false;
      
        return true;
        }
        catch(Asn1MissingRequiredException err)
        {
           throw err;
        }
       }
       catch(Asn1MissingRequiredException err)
       {
           throw err;
       }
    }

    /**
     * Null fields are skipped rather than hashed as zero, so an instance with all fields null
     * hashes to 1.
     */
    public int hashCode() {
         final int prime = 31;
         int result = 1;
         if (extnID != null)
             result = prime * result + extnID.hashCode();
         if (critical != null)
             result = prime * result + critical.hashCode();
         if (extnValue != null)
             result = prime * result + extnValue.hashCode();
         return result;
     }

     /**
      * Restores the freshly constructed state that decode relies on: mandatory fields cleared and
      * critical set to its default false.
      */
     public void init() {
    
        extnID = null; // MANDATORY
        critical = new Asn1Boolean((boolean) false); // OPTIONAL, DEFAULT
        extnValue = null; // MANDATORY
    
     }
  
     
     /**
      * Prints a header line at level, then each non-null field one level deeper, then an indented
      * blank line.
      */
     public void print(java.io.PrintStream outStream, String varName, int level) {
    
        try {
        this.indent(outStream, level);
        outStream.println(varName  + strings[5]);
        if (extnID != null)
            extnID.print(outStream, strings[3], level + 1 );
        }
        catch(Asn1MissingRequiredException err) {
           throw err; 
        }
      try{
        if (critical != null)
            critical.print(outStream, strings[2], level + 1 );
        }
        catch(Asn1MissingRequiredException err) {
           throw err;
        }
      try{
        if (extnValue != null)
            extnValue.print(outStream, strings[4], level + 1 );
        }
        catch(Asn1MissingRequiredException err) {
           throw err;
        }
    
        this.indent(outStream, level);
        outStream.println("");
    
    }
}
