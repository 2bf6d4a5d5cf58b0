/*
 * Holds a SEQUENCE OF open-type values as a plain array. decode reads one element after another
 * until the enclosing length is used up, collecting them in a list and then copying them into
 * elements. encode writes the elements back in reverse order into the buffer, and print walks them
 * by index.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class OtherRevRefs_otherRevRefs extends Asn1Type
{
	/**
	 * Null after the no-argument constructor, so encode and getLength would throw
	 * NullPointerException, while print just skips it.
	 */
	public Asn1OpenType[] elements;

	private static final long serialVersionUID = 55L;

	public OtherRevRefs_otherRevRefs() {
		elements = null;
	}

	/**
	 * @param arraySize Fixed size of array.
	 */
	public OtherRevRefs_otherRevRefs(int arraySize) {
		// Every slot starts as null and must be filled before encode, which calls encode on each
		// element.
		this.elements = new Asn1OpenType[arraySize];
	}

	public OtherRevRefs_otherRevRefs(Asn1OpenType[] value) {
		elements = value;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int len)
		throws Asn1Exception, IOException
	{
		if (explicit) {
			try {
				len = matchTag(buf, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		// A list is used because the element count is only known once the content has been
		// consumed.
		LinkedList newList = new LinkedList ();

		Asn1BerDecodeContext lcontext =
			new Asn1BerDecodeContext(buf, len);
		while (!lcontext.expired ()) {
			Asn1OpenType elem = new Asn1OpenType ();

			elem.decode (buf, true, 0);

			newList.add (elem);
		}

		// Copy list to array
		elements = new Asn1OpenType[newList.size ()];
		newList.toArray (elements);

	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
		int totalLen=0;
		int seqLen;

		// The encode buffer is filled from the back, so going from last to first leaves the
		// elements in their original order, and the SEQUENCE header added afterwards ends up in
		// front of them.
		for (int sx = elements.length-1; sx >=0; sx--) {
			seqLen = elements[sx].encode(buf, true);
			totalLen += seqLen;
		}
		if (explicit) {
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	public int getLength() {
		return elements.length;
	}

	public void print(PrintStream ps, String varName, int level)
	{
		String elemName;

		if (elements != null) {

			for (int sx = 0; sx < elements.length; sx++) {
				elemName = varName + "[" + sx + "]";
				elements[sx].print(ps, elemName, level);
			}
		}
	}

	static
    { setKey(KeyConstants.DefaultKey); }
}
