/*
 * Represents an ASN.1 SEQUENCE OF ESYAKartAnahtar, kept as a plain array in elements. decode reads
 * child sequences until the enclosing length is used up, collects them in a list, and copies the
 * list into a new array sized to the count found. encode walks the array from last to first and
 * then adds the outer SEQUENCE header. The no-argument constructor leaves elements null; print
 * handles that case, while encode and getLength dereference elements directly.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class ESYAKartAnahtarlari extends Asn1Type {

	private static final long serialVersionUID = 55L;

	static {
    	setKey(KeyConstants.KeyIdentifiers);
	}
	public ESYAKartAnahtar elements [];

	public ESYAKartAnahtarlari() {
		this.elements = null;
	}

	/**
	 * Allocates size empty slots, and each one must be filled before encode, which calls encode on
	 * every element.
	 */
	public ESYAKartAnahtarlari(int size) {
		this.elements = new ESYAKartAnahtar[size];
	}

	/**
	 * Uses the given array directly as elements.
	 */
	public ESYAKartAnahtarlari(ESYAKartAnahtar [] values) {
		this.elements = values;
	}

	public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int tlvByteCount)
	throws Asn1Exception, IOException {

		boolean breakAfterOne = _esyaValues.breakAfterOne;
		LinkedList<ESYAKartAnahtar> tmp = new LinkedList<>();
		ESYAKartAnahtar tmpElement;

		if (explicit) {
			tlvByteCount = matchTag(decBuf, Asn1Tag.SEQUENCE);
		}

		Asn1BerDecodeContext seqContext =
			new Asn1BerDecodeContext(decBuf, tlvByteCount);

		// An empty SEQUENCE OF, with zero content length, yields an array of length zero rather
		// than null.
		while (!seqContext.expired()) {
			tmpElement = new ESYAKartAnahtar();
			// Passing explicit as true makes each child read its own SEQUENCE tag and length, so
			// the 0 given here is replaced.
			tmpElement.decode(decBuf, true, 0);
			tmp.add(tmpElement);

			if (breakAfterOne)
				break;
		}

		elements = new ESYAKartAnahtar[tmp.size()];
		tmp.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit)
	throws Asn1Exception {

		boolean breakAfterOne = _esyaValues.breakAfterOne;
		int encodedLength = 0;
		int i;

		// Elements are written in reverse, as in ESYAKartAnahtar.encode, so that decode reads them
		// back in array order.
		for (i = elements.length-1; i >= 0; --i) {
			encodedLength += elements[i].encode(encBuf, true);

			if (breakAfterOne)
				break;
		}

		if (explicit) {
			encodedLength += encBuf.encodeTagAndLength(
				Asn1Tag.SEQUENCE, encodedLength);
		}

		return encodedLength;
	}

	public int getLength() {
		return elements.length;
	}

	public void print(PrintStream out, String varName, int level) {

		String innerName;

		boolean breakAfterOne = _esyaValues.breakAfterOne;

		if (elements != null) {
			int i = 0;

			while (i < elements.length) {
				// Each element is labeled with its index, such as name[0] or name[1], and printed
				// at the same level as the list.
				innerName = (varName + "[" + (i) + "]");
				elements[i].print(out, innerName, level);
				i++;

				if (breakAfterOne)
					break;
			}
		}
	}
}
