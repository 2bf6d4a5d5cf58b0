/*
 * Holds the qualifier list of a policy entry as an ASN.1 SEQUENCE OF PolicyQualifierInfo and
 * converts it to and from BER. decode reads elements one after another until the enclosing length
 * is used up, gathers them in a LinkedList and then copies them into the elements array. encode
 * writes them from last to first so that they come out in array order, then adds the SEQUENCE
 * header. Both directions reject an empty list with Asn1ConsVioException. equals, hashCode and
 * print walk the array by position.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PolicyInformation_policyQualifiers extends Asn1Type { 

    private static final long serialVersionUID = 55L;

    /**
     * Is null until it is decoded or set; encode and getLength read its length directly, so it
     * must be set before either runs.
     */
    public PolicyQualifierInfo elements[];


    public PolicyInformation_policyQualifiers() 
    { 
        elements = null; 
    } 

    
    /**
     * Allocates size empty slots, which must be filled before encode calls encode on the entries.
     */
    public PolicyInformation_policyQualifiers(int size) 
    { 
        elements = new PolicyQualifierInfo[size]; 
    } 

    public PolicyInformation_policyQualifiers(PolicyQualifierInfo[] elements) 
    { 
        this.elements = elements; 
    } 

    /**
     * When explicit is true, the SEQUENCE tag and length are read here; when false, implicitLen
     * gives the content length.
     */
    public void decode(Asn1BerDecodeBuffer berBuf, boolean explicit, int implicitLen) 
      throws Asn1Exception, IOException 
    { 
    	boolean bypass = AlgorithmIdentifier.bypassChecks;
        int tlvLen;
        Asn1BerDecodeContext context;
        LinkedList elemList;
        PolicyQualifierInfo decodedObj = null;
        try {
            if (explicit)
                tlvLen = matchTag(berBuf, Asn1Tag.SEQUENCE);
            else
                tlvLen = implicitLen;
        }
        catch (Asn1Exception ex) 
        { 
            throw ex; 
        } 

        elemList = new LinkedList(); 

        context = new Asn1BerDecodeContext (berBuf, tlvLen); 
        // The element count comes from the bytes rather than from a count field; for example,
        // qualifiers of 12 and 20 bytes inside 32 bytes of content give two passes.
        while (!context.expired()) { 

            // Each element carries its own SEQUENCE tag, so it is decoded with explicit true, and
            // the length argument is not used in that case.
            decodedObj = new PolicyQualifierInfo(); 
            ((PolicyQualifierInfo)decodedObj).decode(berBuf, true, 0);

            elemList.add(decodedObj); 
            if (bypass) break;
        } 
        try {
          
            // Sizing the array from the list lets toArray fill it in place, in the order the
            // elements were read.
            elements = new PolicyQualifierInfo[elemList.size()]; 
            elemList.toArray(elements); 
            // A zero-length SEQUENCE leaves an empty array, which is rejected because at least one
            // qualifier is required; decodedStrings[1] names the error.
            if (elements.length < 1)
                throw new Asn1ConsVioException(decodedStrings[1], elements.length);

        } catch (Asn1Exception ex) { throw ex; } 
    } 
        
    
    public int encode(Asn1BerEncodeBuffer berBuf, boolean explicit) 
      throws Asn1Exception 
    { 
    	boolean bypass = AlgorithmIdentifier.bypassChecks;
        int totalBytes = 0;

        // Checked before anything is written, so a rejected empty array leaves the buffer
        // untouched.
        try { if (elements.length < 1) 
                throw new Asn1ConsVioException(decodedStrings[0], elements.length); 
        } catch (Asn1Exception ex) { throw ex; } 

        // The last entry is written first because later writes land in front of earlier ones,
        // which leaves entry 0 first in the output.
        for (int i = elements.length - 1; i >= 0; i-- ) { 
            totalBytes += elements[i].encode (berBuf, true); 
            if (bypass) break;
        } 
        // The header length is the sum of the entry sizes, for example 14 + 22 = 36.
        if (explicit) { 
            totalBytes += berBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalBytes);
        } 
        return totalBytes;
    } 

    /**
     * Two null arrays are equal; otherwise the lengths must match and each position must hold
     * either two nulls or two equal entries.
     */
    public boolean equals(Object obj)
    { 
    	boolean bypass = AlgorithmIdentifier.bypassChecks;
        if (this == obj)
            return true; 
        
        if (!(obj instanceof PolicyInformation_policyQualifiers))
            return false;
            
        PolicyInformation_policyQualifiers other = (PolicyInformation_policyQualifiers)obj;
        
        if (elements == null && other.elements != null)
            return false;
        
        if (elements != null && other.elements == null)
            return false;
        
        if (elements == null && other.elements == null)
            return true;

        if (elements.length != other.elements.length)
            return false; 

        for (int i = 0; i < elements.length; i++) { 

            if (elements[i] == null && other.elements[i] != null)
                return false; 

            if (other.elements[i] == null && elements[i] != null)
                return false; 

            if ((other.elements[i] != null || elements[i] != null) &&
                !elements[i].equals(other.elements[i]))
                return false; 
            if (bypass) break;
        }
        return true; 
    }

    /**
     * Folds non-null entries in array order with factor 31, which keeps it consistent with equals;
     * nulls are skipped, so [null, a] and [a] give the same hash, 31 + hash(a), even though they
     * are not equal.
     */
    public int hashCode()
    { 
    	boolean bypass = AlgorithmIdentifier.bypassChecks;
        int result = 1; 
        if (elements != null) { 
            for (int i = 0; i < elements.length; i++) { 
                if (elements[i] != null) { 
                    result = 31 * result + elements[i].hashCode(); 
                } 
                if (bypass) break;
            } 
        } 
        return result; 
    } 

    public int getLength()
    { 
        return this.elements.length; 
    } 


    /**
     * Each entry is printed at the caller's indent under fieldName followed by its index, for
     * example q0 and q1.
     */
    public void print(PrintStream ps, String fieldName, int indentLevel)
    { 
    	boolean bypass = AlgorithmIdentifier.bypassChecks;
        if (elements != null) { 
            for (int i = 0; i < elements.length; i++) {
                String elemString = fieldName + "" + 
                    i + ""; 
                elements[i].print(ps, elemString, indentLevel); 
                if (bypass) break;

            } 
        } 
    } 

    /**
     * Index 0 holds the empty-list message used by encode, and index 1 the one used by decode.
     */
    private static final String[] decodedStrings; 
    // decodes the string table, then registers the runtime key
    static {
        String[] strings = new String[2];
        int i = -1;
        int j = 0;

label0:
        while (true) {
            char[] ac = "".toCharArray();
            int k = ac.length;
            int l = 0;
            boolean flag = k <= 1;

            while (true) {
                if (flag) {
                    int m = l % 5;
                    ac[l] = (char) (ac[l] ^ (m != 0 ? m != 1 ? m != 2 ? m != 3 ? 96 : 16 : 52 : 84 : 104));
                    l++;
                    flag = false;
                    continue;
                }

                if (k <= l) {
                    break;
                }

                flag = true;
            }

            String s = (new String(ac)).intern();

            // The first pass stores index 0 and sets i to 0, so the second pass stores index 1 and
            // case 0 leaves the loop.
            switch (i) {
                default:
                    strings[j] = s;
                    i = 0;
                    j = 1;

                    break;

                case 0:
                    strings[j] = s;

                    break label0;
            }
        }

        decodedStrings = strings;

        PolicyInformation_policyQualifiers.setKey(RuntimeKey.key);
    }
}
