/*
 * Holds a BER SEQUENCE OF CommitmentRule as a plain array. decode reads rules one at a time until
 * the length context runs out, then replaces the array. encode writes them into the buffer and,
 * when explicit, prefixes the SEQUENCE tag and length.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CommitmentRules extends Asn1Type
{
	public CommitmentRule elements[];

	static {
		setKey(PolicyKeys.KeyIdentifiers) ;
	}
	
	public CommitmentRules() {
		elements = null;
	}
	
	public CommitmentRules(int n) {
		elements = new CommitmentRule[n];
	}
	
	public CommitmentRules(CommitmentRule[] elements) {
		this.elements = elements;
	}

	public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int totalLen) throws Asn1Exception, java.io.IOException {
		// When explicit is false, the caller's totalLen is the content length; otherwise matchTag
		// reads it from the SEQUENCE header.
		int llen = totalLen;
		try {
			if (explicit) {
				// Invoke matchTag() to determine actual length.
				llen = matchTag(decBuf, Asn1Tag.SEQUENCE);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		LinkedList<CommitmentRule> idList = new LinkedList<CommitmentRule>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext (decBuf, llen);
		// Each rule carries its own tag. Empty content yields a zero-length array, not null.
		while (!context.expired()) {
			CommitmentRule id = new CommitmentRule();
			id.decode (decBuf, true, 0);
			idList.add(id);
		}      
		elements = new CommitmentRule[idList.size()];
		idList.toArray(elements);    
	}

	public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit) throws Asn1Exception {
		int totLen = 0;

		// Elements go last to first so that, as totLen grows, the header written afterwards covers
		// every element.
		for (int i = elements.length - 1; i >= 0; i--) {
			totLen += elements[i].encode (encBuf, true);
		}

		if (explicit) {
			totLen += encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
		}
		return totLen;
	}

	public int getLength() {
		// Counts array elements, not encoded bytes.
		return elements.length;
	}

	public void print(PrintStream _ps, String fName, int level) {
        if (elements != null) {
	        for (int ai = 0; ai < elements.length; ai++) {
                // For example, field name "rules" labels the first element "rules[0]".
                String name = fName + "[" + ai + "]";
		        elements[ai].print(_ps, name, level);
	        }
        }
	}

	private static final long serialVersionUID = 55L;
}
