/*
 * Holds a SEQUENCE OF object identifiers as a plain array and converts it to and from BER through
 * the Asn1Type decode and encode hooks. Decode gathers identifiers into a list until the content
 * length is used up, then stores them in the elements array. Encode and print read that same array
 * back. Every method first reads the shared SignPolExtensions.loopBreak flag, and when it is set
 * each loop stops after the first element.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * SEQUENCE OF attribute type object identifiers.
 */
public class AttributeTypeConstraints extends Asn1Type {
	private static final long serialVersionUID = 0x37;

    /**
     * Public and replaced whole by decode; it is null after the no-argument constructor, and
     * encode and getLength need it non-null.
     */
    public Asn1ObjectIdentifier[] elements;


    @Override
    public void decode(Asn1BerDecodeBuffer elBuffer, boolean bExplicit,
            int implicitLen) throws Asn1Exception, IOException {
    	boolean loopBreak = SignPolExtensions.loopBreak;
    	if (bExplicit) {
    		try {
    			// With an explicit tag, the SEQUENCE header is matched here and its content length
    			// replaces the implicitLen passed in by the caller.
    			implicitLen = matchTag(elBuffer, Asn1Tag.SEQUENCE);
    		}
    		catch(Asn1Exception err) {
    			throw err;
    		}
    	}    	
    	// Decode elements
    	LinkedList<Asn1ObjectIdentifier> elems = new LinkedList<Asn1ObjectIdentifier>();
    	// The context marks where implicitLen content bytes end, so the loop reads identifiers
    	// until exactly that span is consumed; a zero length leaves an empty array.
    	Asn1BerDecodeContext context = new Asn1BerDecodeContext(elBuffer, implicitLen);
    
        while (!context.expired()) {
            Asn1ObjectIdentifier elem = new Asn1ObjectIdentifier();
            // Each identifier carries its own tag, hence the explicit flag together with a zero
            // implicit length.
            elem.decode(elBuffer, true, 0);
            elems.add(elem);
            if (loopBreak) {
                break;
            }
        }
    	elements = elems.toArray(new Asn1ObjectIdentifier[elems.size()]);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer elBuffer, boolean bExplicit)
            throws Asn1Exception {
    	boolean loopBreak = SignPolExtensions.loopBreak;
    	int totalEncodedLen = 0;

        // Elements are encoded last to first, and the running total counts content bytes only. For
        // example, three identifiers of 5 bytes each give 15, and bExplicit then adds a two-byte
        // SEQUENCE header for 17.
        for (int i = elements.length - 1; i >= 0; i--) {
            totalEncodedLen += elements[i].encode(elBuffer, true);
            if (loopBreak) {
                break;
            }
        }
        
        if (bExplicit)
        	totalEncodedLen += elBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLen);
        return totalEncodedLen;
    }

    @Override
    public int getLength() {
        // Counts elements, not encoded bytes.
        return elements.length;
    }

    public AttributeTypeConstraints() {
        
        super();
        elements = null;
    }

    public AttributeTypeConstraints(int size) {
        
    	super();
    	elements = new Asn1ObjectIdentifier[size];
    }

    public AttributeTypeConstraints(Asn1ObjectIdentifier[] myelements) {
        
    	super();
    	elements = myelements; 
    }

    @Override
    public void print(PrintStream out, String varName, int indent) {
        boolean loopBreak = SignPolExtensions.loopBreak;

        // A null array prints nothing instead of failing.
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                elements[i].print(out, varName + "[" + i + "]", indent);

                if (loopBreak) {
                    break;
                }
            }
        }

    }

	static {
		setKey(PolicyKeys.KeyIdentifiers);
    }

}
