/*
 * Encodes and decodes, in BER, a SEQUENCE of PrintableString values held in the public elements
 * array, and enforces 1 to 6 elements, each of length 1 to 30. decode reads elements until the
 * enclosing length is used up, checking each length as it goes and the count at the end. encode
 * checks the count first, then checks each element while writing it. Both throw
 * Asn1ConsVioException with a text from the static messages array, which the static initializer
 * fills once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class UnformattedPostalAddress_printable_address extends Asn1Type {
	private static final long serialVersionUID = 55L;

	/**
	 * Stays null after the no-argument constructor. encode and getLength read its length without a
	 * null check, so it must be set before either is called.
	 */
	public Asn1PrintableString elements[];

	public UnformattedPostalAddress_printable_address() {
		elements = null;
	}

	/**
	 * Slots start as null and must be filled before encode, which calls methods on each element.
	 */
	public UnformattedPostalAddress_printable_address(int num_elements) {
		this.elements = new Asn1PrintableString[num_elements];
	}

	public UnformattedPostalAddress_printable_address(
			Asn1PrintableString elements[]) {
		// Keeps the given array itself, so later changes to that array show in this object.
		this.elements = elements;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
			int implicitLen) throws Asn1Exception, IOException {
		// With explicit false, the caller has already read the tag and passes the content length
		// here.
		int len = implicitLen;

		if (explicit) {
			// The length returned by matchTag bounds the loop below.
			len = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
		}

		LinkedList<Asn1PrintableString> list = new LinkedList<>();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, len);
		// Each element is decoded with its own tag, so empty content yields an empty list, which
		// then fails the count check.
		while (!context.expired()) {
			Asn1PrintableString element = new Asn1PrintableString();
			element.decode(decodeBuffer, true, 0);
			// An element that is empty or has 31 or more characters stops decoding at once, before
			// any later element is read.
			if (!(element.getLength() >= 1 && element.getLength() <= 30)) {
				throw new Asn1ConsVioException(UnformattedPostalAddress_printable_address.messages[3], element.getLength());
			}
			list.add(element);
		}

		// Elements are gathered in a list first because their count is unknown until the content
		// is used up.
		this.elements = new Asn1PrintableString[list.size()];
		list.toArray(this.elements);
		// The count is checked only after all elements are read, so seven valid elements are all
		// decoded before the exception.
		if (!(this.elements.length >= 1 && this.elements.length <= 6)) {
			throw new Asn1ConsVioException(UnformattedPostalAddress_printable_address.messages[2], this.elements.length);
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		int totalLen = 0;
		// Checked before anything is written, so an out-of-range count leaves the buffer
		// untouched. A failing element below can leave higher-index elements already written.
		if (!(this.elements.length >= 1 && this.elements.length <= 6)) {
			throw new Asn1ConsVioException(UnformattedPostalAddress_printable_address.messages[0], this.elements.length);
		}

		// Walks from the last element to the first and writes the tag and length after the
		// contents, which suits a buffer filled from its end, so elements[0] comes first in the
		// output.
		for (int i=this.elements.length-1; i >= 0; i--) {
			if (!(this.elements[i].getLength() >= 1 && this.elements[i].getLength() <= 30)) {
				throw new Asn1ConsVioException(UnformattedPostalAddress_printable_address.messages[1], this.elements[i].getLength());
			}
			// Each element carries its own tag, and the returned byte counts add up to the
			// SEQUENCE content length.
			totalLen += this.elements[i].encode(encodeBuffer, true);
		}

		if (explicit) {
			// Adds the SEQUENCE tag and the length of everything written above. With explicit
			// false, only the contents are counted.
			totalLen += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
					totalLen);
		}

		return totalLen;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof UnformattedPostalAddress_printable_address)) {
			return false;
		}

		Asn1PrintableString objElements[] = ((UnformattedPostalAddress_printable_address) obj).elements;
		if ((this.elements == null) && (objElements != null))
			return false;

		if ((this.elements != null) && (objElements == null))
			return false;

		// Two null arrays count as equal. Past this point both arrays are non-null.
		if ((this.elements == null) && (objElements == null))
			return true;

		if (this.elements.length != objElements.length) {
			return false;
		}

		for (int i=0; i<this.elements.length; i++) {
			if ((this.elements[i] == null) && (objElements[i] != null))
				return false;
			if ((objElements[i] == null) && (this.elements[i] != null))
				return false;
			// Two null slots at the same index are treated as equal and skipped.
			if ((objElements[i] != null) || (this.elements[i] != null)) {
				if (!this.elements[i].equals(objElements[i]))
					return false;
			}
		}

		return true;
	}

	@Override
	public int getLength() {
		// Returns the element count, not a byte length.
		return this.elements.length;
	}

	@Override
	public int hashCode() {
		int result = 1;
		int i;

		if (this.elements != null) {
			for (i=0; i<this.elements.length; i++) {
				if (this.elements[i] != null) {
					// Null slots add nothing to the hash, so arrays that differ only in null slots
					// can hash alike, while equals still tells them apart.
					result = 31*result + this.elements[i].hashCode();
				}
			}
		}

		return result;
	}

	@Override
	public void print(PrintStream out, String varName, int indent) {
		if (this.elements != null) {
			for (int i=0; i<this.elements.length; i++) {
				// Appends the index to varName, so "addr" gives "addr0", "addr1" and so on.
				String elementName = varName + "" + i + "";
				this.elements[i].print(out, elementName, indent);
			}
		}
	}

	private static final String[] messages;
	// XOR-decodes the message strings
	static {
		// Each pass of the loop below stores one string into s[0] through s[3] in turn, with j
		// tracking the pass. The fourth pass publishes the array and calls setKey.
		String[] s = new String[4];
		int j = -1;
		String s2 = "";
		int i = 0;
lab1:
		while (true)
		{
			char ac[] = s2.toCharArray();
			int l = ac.length;
			int k = 0;
			do
			{
				char c;
				switch(k % 5)
				{
				case 0:
					c = '-';
					break;

				case 1:
					c = '&';
					break;

				case 2:
					c = 'X';
					break;

				case 3:
					c = 'L';
					break;

				default:
					c = 's';
					break;
				}
				ac[k] = (char)(ac[k] ^ c);
				k++;
			} while (k < l);
			String s4 = (new String(ac)).intern();
			switch (j)
			{
			default:
				s[i] = s4;
				j = 0;
				s2 = "";
				i = 1;
				break;

			case 0:
				s[i] = s4;
				j = 1;
				i = 2;
				s2 = "";
				break;

			case 1:
				s[i] = s4;
				j = 2;
				i = 3;
				s2 = "";
				break;

			case 2:
				s[i] = s4;
				messages = s;
				setKey(KeyConstants.KeyIdentifiers);
				break lab1;
			}
		}
	}
}
