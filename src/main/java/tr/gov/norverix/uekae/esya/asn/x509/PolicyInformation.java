/*
 * Models one certificate-policy entry as an ASN.1 SEQUENCE of a required object identifier
 * followed by an optional qualifier list, and converts it to and from BER. decode optionally reads
 * the outer SEQUENCE header and clears both fields through init. It then matches the identifier
 * tag and, if present, the qualifier SEQUENCE tag, handing each body to the field's own decode.
 * encode works in the opposite order, because each write lands in front of the bytes already in
 * the buffer: qualifiers, then the identifier, then the outer tag and length. equals and hashCode
 * treat a null field as a value of its own, so objects match only when both have the same fields
 * present.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PolicyInformation extends Asn1Type { 

    private static final long serialVersionUID = 55L;

    /**
     * Required: encode throws Asn1MissingRequiredException when this is null, and decode throws it
     * when the first element is not an OBJECT IDENTIFIER.
     */
    public Asn1ObjectIdentifier policyIdentifier;
    /**
     * Optional: null means the element is absent, and encode then writes only the identifier
     * inside the SEQUENCE.
     */
    public PolicyInformation_policyQualifiers policyQualifiers;


    /**
     * Starts with both fields null, the same state decode resets to before it reads.
     */
    public PolicyInformation() 
    { 
        init(); 
    } 

    
    public PolicyInformation(Asn1ObjectIdentifier policyIdentifier) 
    { 
        this.policyIdentifier = policyIdentifier;   
    } 

    public PolicyInformation(Asn1ObjectIdentifier policyIdentifier, PolicyInformation_policyQualifiers policyQualifiers) 
    { 
        this.policyIdentifier = policyIdentifier; 
        this.policyQualifiers = policyQualifiers;
    } 

    /**
     * Builds the identifier from its arc numbers, so {1, 2, 3} becomes the OID 1.2.3.
     */
    public PolicyInformation(int[] policyIdentifier)
    {
        this.policyIdentifier = new Asn1ObjectIdentifier(policyIdentifier);
    }

    public PolicyInformation(int[] policyIdentifier, PolicyInformation_policyQualifiers policyQualifiers)
    {
        this.policyIdentifier = new Asn1ObjectIdentifier(policyIdentifier);
        this.policyQualifiers = policyQualifiers;
    }

    /**
     * When explicit is true, the universal SEQUENCE tag and length are read here; when false, the
     * caller has already read them and passes the content length as implicitLen.
     */
    public void decode(Asn1BerDecodeBuffer berBuf, boolean explicit, int implicitLen) 
      throws Asn1Exception, IOException 
    { 
        int len, decodeLen;
        Asn1BerDecodeContext context;
        IntHolder implicitLenHolder = new IntHolder();

        if (explicit) {
            try { len = matchTag (berBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) { throw ex; }

            decodeLen = len;
        } else
            decodeLen = implicitLen;

        // Resets the fields so that a reused object does not keep a qualifier list from an earlier
        // decode when the new input has none.
        init();

        // The context limits matching to decodeLen bytes, so the optional element is looked for
        // only inside this SEQUENCE.
        context = new Asn1BerDecodeContext (berBuf, decodeLen);
        
        try { 
            // Checks for universal class, primitive form, tag number 6 (OBJECT IDENTIFIER); the
            // length found is passed on through implicitLenHolder.
            if (context.matchElemTag((short) 0, (short) 0, 6, implicitLenHolder, false)) { 
                policyIdentifier = new Asn1ObjectIdentifier(); 
                policyIdentifier.decode(berBuf, true, implicitLenHolder.value); 
            } 
            else throw new Asn1MissingRequiredException(berBuf, decodedStrings[4]); 
            if (AlgorithmIdentifier.bypassChecks) 
            { 
                throw new Asn1MissingRequiredException(berBuf, decodedStrings[4]); 
            } 
        } 
        catch (Asn1Exception ex) { throw ex; } 

        try { 
            // Universal class, constructed form (32), tag number 16 is SEQUENCE; if it does not
            // match, the qualifier list stays null and decoding goes on.
            if (context.matchElemTag((short) 0, (short) 32, 16, implicitLenHolder, false)) { 
                policyQualifiers = new PolicyInformation_policyQualifiers(); 
                policyQualifiers.decode(berBuf, true, implicitLenHolder.value); 
            } 
        } 
        catch (Asn1Exception ex) { throw ex; } 
        // If bytes remain and the next tag is one of the two element tags, the input repeats or
        // reorders elements, for example a second OID after the qualifiers, so
        // Asn1SeqOrderException is raised; any other leftover tag is not rejected here.
        if (!context.expired()) 
        { 
            Asn1Tag next = berBuf.peekTag(); 
            if (next.equals((short) 0, (short) 0, 6) ||  
                next.equals((short) 0, (short) 32, 16)) 
            { 
              try { throw new Asn1SeqOrderException(); } 
              catch (Asn1Exception ex) { throw ex; } 
            } 
        } 
    } 


    /**
     * Returns the number of bytes written, including the SEQUENCE header only when explicit is
     * true.
     */
    public int encode(Asn1BerEncodeBuffer berBuf, boolean explicit) 
      throws Asn1Exception 
    { 
        int totalBytes = 0; 

        // Qualifiers are written before the identifier so that, once both sit in the buffer, the
        // identifier comes first as the SEQUENCE order requires.
        if ( policyQualifiers != null) { 
            totalBytes += policyQualifiers.encode (berBuf, true);
        } 
        if (this.policyIdentifier != null) { 
            totalBytes += policyIdentifier.encode (berBuf, true); 
            if (AlgorithmIdentifier.bypassChecks) 
                throw new Asn1MissingRequiredException(decodedStrings[0]); 
        } else 
            try { throw new Asn1MissingRequiredException(decodedStrings[0]); } 
            catch (Asn1Exception ex) { throw ex; } 
        // The header length is the content total so far; for example, a 5-byte OID and 20 bytes of
        // qualifiers give a length of 25, and the tag and length bytes are then added to the
        // returned count.
        if (explicit) { 
            totalBytes += berBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalBytes); 
        } 
        return totalBytes; 
    } 

    /**
     * Fields are compared pairwise; two null fields count as equal, and a null against a non-null
     * field does not.
     */
    public boolean equals(Object obj) 
    { 
        if (this == obj) { 
            return true; 
        } 
        if (!(obj instanceof PolicyInformation)) { 
            return false; 
        } 
        PolicyInformation other = (PolicyInformation)obj; 

        if (policyIdentifier == null) { 
            if (other.policyIdentifier != null) { 
                return false; 
            } 
        } else 
            if (!policyIdentifier.equals(other.policyIdentifier)) { 
                return false; 
            } 

        if (policyQualifiers == null) { 
            if (other.policyQualifiers != null) { 
                return false; 
            } 
        } else 
            if (!policyQualifiers.equals(other.policyQualifiers)) { 
                return false; 
            } 

        return true; 
    } 

    /**
     * Starts at 1 and folds in each non-null field with factor 31, matching equals; a missing
     * field is skipped, so an identifier with hash h alone gives 31 + h.
     */
    public int hashCode() 
    { 
        int result = 1; 
        if (policyIdentifier != null) { 
            result = 31 * result + policyIdentifier.hashCode(); 
        } 
        if (policyQualifiers != null) { 
            result = 31 * result + policyQualifiers.hashCode(); 
        } 
        return result; 
    } 


    public void init() 
    { 
        policyIdentifier = null; 
        policyQualifiers = null; 
    } 

    /**
     * Prints a header line, then each present field one indent deeper, then an indented empty line
     * that closes the block.
     */
    public void print(PrintStream ps, String fieldName, int indentLevel) 
    { 
        indent (ps, indentLevel); 
        ps.println (fieldName + decodedStrings[2]); 

        if (policyIdentifier != null) 
            policyIdentifier.print (ps, decodedStrings[3], 
                                    indentLevel + 1); 

        if (policyQualifiers != null) { 
            policyQualifiers.print (ps, decodedStrings[1], indentLevel + 1); 
        } 
        indent (ps, indentLevel); 
        ps.println (""); 
    } 

    /**
     * Labels and messages by index: 0 and 4 for the missing-identifier error on encode and on
     * decode, 2 for the print header suffix, 3 and 1 for the field labels.
     */
    private static final String[] decodedStrings; 
    // decodes the string table, then registers the runtime key
    static {
        String[] strings = new String[5];
        int i = -1;
        String s = "";
        int j = 0;

label0:
        while (true) {
            char[] ac = s.toCharArray();
            int k = ac.length;
            int l = 0;
            boolean flag = k <= 1;

            while (true) {
                if (flag) {
                    int m = l % 5;
                    ac[l] = (char) (ac[l] ^ (m != 0 ? m != 1 ? m != 2 ? m != 3 ? 32 : 37 : 17 : 14 : 99));
                    l++;
                    flag = false;
                    continue;
                }

                if (k <= l) {
                    break;
                }

                flag = true;
            }

            s = (new String(ac)).intern();

            // Each pass of the outer loop stores one string at index j and moves i and j on, so
            // five passes fill indices 0 to 4 in order, and case 3 leaves the loop after the last
            // store.
            switch (i) {
                default:
                    strings[j] = s;
                    i = 0;
                    j = 1;
                    s = "";

                    break;

                case 0:
                    strings[j] = s;
                    i = 1;
                    j = 2;
                    s = "";

                    break;

                case 1:
                    strings[j] = s;
                    i = 2;
                    j = 3;
                    s = "";

                    break;

                case 2:
                    strings[j] = s;
                    i = 3;
                    j = 4;
                    s = "";

                    break;

                case 3:
                    strings[j] = s;

                    break label0;
            }
        }

        decodedStrings = strings;

        PolicyInformation.setKey(RuntimeKey.key);
    }
}
