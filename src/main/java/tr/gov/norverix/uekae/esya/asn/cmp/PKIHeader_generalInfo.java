/*
 * Handles a SEQUENCE OF InfoTypeAndValue wrapped in a context-specific constructed [8] tag, with
 * at least one element. decode optionally reads the [8] tag, always reads the inner SEQUENCE tag,
 * and then collects elements until that inner length is used up. encode mirrors this: it writes
 * the elements in reverse, then always the SEQUENCE header, and then the [8] header only when
 * explicit. The public elements array is the state shared by all of these methods.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

public class PKIHeader_generalInfo extends Asn1Type {

	public PKIHeader_generalInfo()  {
		elements = null;
	}

	public PKIHeader_generalInfo(InfoTypeAndValue[] elements) {
		this.elements = elements;
	}

	public PKIHeader_generalInfo(int n) {
		this.elements = new InfoTypeAndValue[n];
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buf,
	    boolean explicit,
	    int implicitLength)
	    throws Asn1Exception, IOException {

		if (explicit) {
			try {
				// The length carried by the outer [8] tag is not kept, because the inner SEQUENCE
				// header supplies the length that is used.
				super.matchTag(buf, TAG);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// The inner SEQUENCE tag is always present and gives the content length
		int seqLength = super.matchTag(buf, Asn1Tag.SEQUENCE);

		LinkedList elements = new LinkedList();

		Asn1BerDecodeContext decodeCtxt =
		    new Asn1BerDecodeContext(buf, seqLength);

		while ( !decodeCtxt.expired() ) {
			InfoTypeAndValue elem = new InfoTypeAndValue();

			// Each InfoTypeAndValue reads its own tag and length, so 0 is passed as the implicit
			// length.
			elem.decode(buf, true, 0);
			elements.add(elem);
		}

		try {
			this.elements = new InfoTypeAndValue[elements.size()];
			elements.toArray(this.elements);
			// Any decoded [8] wrapper with an empty inner sequence is rejected with the count 0.
			if (  this.elements.length < 1) {
				throw new Asn1ConsVioException(messages[1],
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
			if (  this.elements.length < 1) {
				throw new Asn1ConsVioException(messages[0],
				   this.elements.length);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

			// Reverse order keeps element 0 first in the output, because the buffer fills from the
			// end.
			for (int i=this.elements.length - 1 ; i>=0 ; i--) {
				dataLen += this.elements[i].encode(buf, true);
			}
		// For example, two elements of 10 and 12 bytes give 22; the SEQUENCE tag plus a short-form
		// length adds 2 to make 24, and an explicit [8] header adds 2 more, giving 26.
		dataLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLen);

		if (explicit) {
			dataLen += buf.encodeTagAndLength(TAG, dataLen);
		}

		return dataLen;
	}

	@Override
	public int getLength() {
		return this.elements.length;
	}

	@Override
	public  void print(PrintStream ps, String name, int indent) {

		if (this.elements != null) for (int i=0; i < this.elements.length; i++) {
		    String s = name + "" + i + "";
		    this.elements[i].print(ps, s, indent);
		}
	}

	public InfoTypeAndValue[] elements;
	/**
	 * Class 128 is context-specific, 32 marks a constructed encoding, and 8 is the tag number.
	 */
	public static final Asn1Tag TAG =
	    new Asn1Tag((short)128, (short)(32), 8);


	private static final String[] messages;
	private static final long serialVersionUID = 55L;

	// Message texts are stored masked with a repeating five-value XOR key
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0: mask = 35; break;
			case 1: mask = 52; break;
			case 2: mask = 49; break;
			case 3: mask = 48; break;
			default: mask = 96; break;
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
