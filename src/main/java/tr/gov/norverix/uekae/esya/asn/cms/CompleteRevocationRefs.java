/*
 * Holds a SEQUENCE OF CrlOcspRef as an array and converts it to and from BER through the asn1j
 * runtime. decode reads one element after another until the sequence's content length is used up,
 * collects them in a list and then copies them into the array. encode writes them last to first
 * and then prepends the SEQUENCE header. Each loop also stops early, after the current element,
 * once the shared CMSVersion.stopFlag is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * CompleteRevocationRefs ::=
 *    SEQUENCE OF CrlOcspRef
 */
public class CompleteRevocationRefs  extends Asn1Type {
	static {
		setKey(KeyConstants.key);
	}

	private static final long serialVersionUID = 55L;

	/**
	 * Stays null until decode or a constructor sets it; print accepts null, but encode and
	 * getLength read its length directly.
	 */
	public CrlOcspRef[] elements;

	public CompleteRevocationRefs() {
		elements = null;
	}

	public CompleteRevocationRefs(int numElements) {
		elements = new CrlOcspRef[numElements];
	}

	public CompleteRevocationRefs(CrlOcspRef[] elements) {
		this.elements = elements;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer aBuf, boolean aDefaultFlag,
			int len) throws Asn1Exception, IOException {
		int tdlen;
		// With aDefaultFlag the SEQUENCE tag and length are read here; otherwise the caller has
		// already read the tag and len is taken as the content length.
		if (aDefaultFlag)
			try {
				tdlen = super.matchTag(aBuf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		else
			tdlen = len;
		LinkedList list = new LinkedList();

		Asn1BerDecodeContext dc= new Asn1BerDecodeContext(aBuf, tdlen);
		// The context tracks how much of tdlen has been consumed, so the loop ends at the sequence
		// boundary; an empty sequence gives a zero-length array.
		while (!dc.expired()) {

			CrlOcspRef lElement = new CrlOcspRef();
			lElement.decode(aBuf, true, 0);
			list.add(lElement);

			if (CMSVersion.stopFlag != 0) 
				break;
		}
		elements = new CrlOcspRef[list.size()];
		list.toArray(elements);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer aBuf, boolean aDefaultFlag)
			throws Asn1Exception {
		int size = 0;
		// The buffer is filled from its end, so writing the last element first makes the output
		// come out in array order.
		for (int i = elements.length - 1; i >= 0; i--) {
			size += elements[i].encode(aBuf, true);
			if (CMSVersion.stopFlag != 0) 
				break;
		}
		if (aDefaultFlag)
			size += aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		return size;
	}

	@Override
	public int getLength() {
		// Returns the number of elements, not an encoded byte length.
		return elements.length;
	}

	@Override
	public void print(PrintStream aStream, String aFieldname, int aIndentLevel) {
		int i;
		String name;
		if (elements != null) {
			for (i = 0; i < elements.length; i++) {
				name = aFieldname + "[" + i + "]";
				elements[i].print(aStream, name, aIndentLevel);
				if (CMSVersion.stopFlag != 0) 
					break;
			}
		}
	}
}
