/*
 * Encodes and decodes a SEQUENCE OF UTF8String that must hold at least one element. decode reads
 * elements until the sequence's content length runs out, then stores them in the public array.
 * encode checks the same lower bound and writes the elements in reverse before the optional
 * SEQUENCE header.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PKIFreeText extends Asn1Type {

	public PKIFreeText()  {
		elements = null;
	}

	public PKIFreeText(Asn1UTF8String[] elements) {
		this.elements = elements;
	}

	/**
	 * Creates n null slots, which must be filled before encode or print can use them.
	 */
	public PKIFreeText(int n) {
		this.elements = new Asn1UTF8String[n];
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buf,
	    boolean explicit,
	    int implicitLength)
	    throws Asn1Exception, IOException {

		if (explicit) {
			try {
				implicitLength = super.matchTag(buf, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// A list collects the elements because their count is only known once the content length
		// is used up.
		LinkedList elements = new LinkedList();

		Asn1BerDecodeContext decodeCtxt =
		    new Asn1BerDecodeContext(buf, implicitLength);

		while ( !decodeCtxt.expired() ) {
			Asn1UTF8String elem = new Asn1UTF8String();

			// Each element reads its own tag and length, so 0 is passed as the implicit length.
			elem.decode(buf, true, 0);
			elements.add(elem);
		}

		try {
			this.elements = new Asn1UTF8String[elements.size()];
			elements.toArray(this.elements);
			// Enforces the size lower bound of 1: an empty sequence throws a constraint violation
			// that carries the count 0.
			if (  this.elements.length < 1) {
				throw new Asn1ConsVioException(messages[0],
				   this.elements.length);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	    throws Asn1Exception {

		int dataLen = 0;

		try {
			// The same bound is checked before anything is written, so an empty array produces no
			// bytes.
			if (  this.elements.length < 1) {
				throw new Asn1ConsVioException(messages[1],
				   this.elements.length);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

			// Writing from the last element back keeps element 0 first in the output, because the
			// buffer fills from the end.
			for (int i=this.elements.length - 1 ; i>=0 ; i--) {
				dataLen += this.elements[i].encode(buf, true);
			}
		if (explicit) {
			dataLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLen);
		}

		return dataLen;
	}

	/**
	 * Returns the element count, not the encoded byte length.
	 */
	@Override
	public int getLength() {
		return this.elements.length;
	}

	@Override
	public  void print(PrintStream ps, String name, int indent) {

		if (this.elements != null) for (int i=0; i < this.elements.length; i++) {
		    String s = name + "" + i + "";
		    // Every element prints at the same indent, labelled with the given name and its index.
		    this.elements[i].print(ps, s, indent);
		}
	}

	public Asn1UTF8String[] elements;
	private static final String[] messages;
	private static final long serialVersionUID = 55L;

	// Message texts are stored masked with a repeating five-value XOR key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0: mask = 28; break;
			case 1: mask = 92; break;
			case 2: mask = 94; break;
			case 3: mask = 20; break;
			default: mask = 4; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		messages = new String[] {
			unmask(""),
			unmask(""),
		};
		setKey(KeyHolder.KeyIdentifiers);
	}
}
