/*
 * Holds a two-part SEQUENCE of an object identifier and an open-type parameter value, and converts
 * it to and from BER. decode() clears both fields and matches the SEQUENCE header when explicit.
 * It then reads the identifier and the parameters in order within that length, and rejects a
 * second identifier in any leftover content. encode() works in the other direction: it writes
 * parameters, then fieldType, then the SEQUENCE header. print() walks the same two fields, with
 * labels from the static messages table.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class FieldID extends Asn1Type {
	private static final long serialVersionUID = 55L;
	private static final String[] messages;
	/**
	 * This field is required: decode leaves it null until the OBJECT IDENTIFIER element is read,
	 * and encode throws if it is null.
	 */
	public Asn1ObjectIdentifier fieldType;

	/**
	 * Any single element is accepted here, and its content is not checked against fieldType.
	 */
	public Asn1OpenType parameters;

	/**
	 * Both components start as null, so encode fails until both are set.
	 */
	public FieldID() {
     	init();
	}

	public FieldID(Asn1ObjectIdentifier fieldType, Asn1OpenType parameters) {
     	this.fieldType = fieldType;
		this.parameters = parameters;
	}

	public FieldID(int[] fieldTypeValue, Asn1OpenType parameters) {
     	fieldType = new Asn1ObjectIdentifier(fieldTypeValue);
		this.parameters = parameters;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	throws Asn1Exception, IOException {
     	// The flag is read once per call; when it is set, each component is rejected with a
     	// missing-required error right after it decodes.
     	boolean controlFlag = _algorithmsValues.controlFlag;
		if (explicit) {
			try {
				implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// Clearing the fields first means a reused instance cannot keep values from an earlier
		// decode if this one fails part way.
		this.init();
		// Bounds the element reads that follow to the SEQUENCE content length found above, or to
		// the caller's implicit length.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder holder = new IntHolder();

		try {
			// Universal class, primitive form, tag number 6 is OBJECT IDENTIFIER; if it is not the
			// first element, the required fieldType is reported missing.
			if (!context.matchElemTag((short)0, (short)0, 6, holder, false)) {
				throw new Asn1MissingRequiredException(buffer, messages[0]);
			}
			this.fieldType = new Asn1ObjectIdentifier();
			this.fieldType.decode(buffer, true, holder.value);
			if (controlFlag) {
				throw new Asn1MissingRequiredException(buffer, messages[0]);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		try {
			// If the content is used up after the identifier, the parameters element is absent.
			if (context.expired()) {
				throw new Asn1MissingRequiredException(buffer);
			}
			this.parameters = new Asn1OpenType();
			// With explicit set and a length of 0, the open type reads its own tag and length, so
			// it takes the whole next element whatever its type.
			this.parameters.decode(buffer, true, 0);
			if (controlFlag) {
				throw new Asn1MissingRequiredException(buffer);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		try {
			// Trailing content is allowed unless it starts with another OBJECT IDENTIFIER, which
			// is reported as a sequence-order error.
			if (!context.expired()) {
				Asn1Tag tag = buffer.peekTag();
				if (tag.equals((short)0, (short)0, 6)) {
					throw new Asn1SeqOrderException();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	throws Asn1Exception {
     	int length = 0;
		boolean controlFlag = _algorithmsValues.controlFlag;

		try {
			if (this.parameters == null) {
				throw new Asn1MissingRequiredException(messages[1]);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		// Parameters are written before the identifier even though the identifier comes first in
		// the SEQUENCE, and the header is added only after both.
		length += this.parameters.encode(buffer, true);

		try {
			if (controlFlag) {
				throw new Asn1MissingRequiredException(messages[1]);
			}
			if (this.fieldType == null) {
				throw new Asn1MissingRequiredException(messages[2]);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		length += this.fieldType.encode(buffer, true);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(messages[2]);
		}
		// By now length covers both components; for example, 9 bytes of identifier and 2 of
		// parameters give 11, which becomes the SEQUENCE length before the header's own bytes are
		// added.
		if (explicit) {
			length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
		}

		return length;
	}

	public void init() {
     	this.fieldType = null;
		this.parameters = null;
	}

	/**
	 * Prints the header label, then each non-null component one level deeper, then a closing line
	 * at the starting level.
	 */
	public void print(PrintStream out, String varName, int level) {
     	String[] names;
		try {
			this.indent(out, level);
			names = messages;
			out.println(varName + names[4]);
			if (this.fieldType != null) {
				this.fieldType.print(out, names[5], level+1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (this.parameters != null) {
				this.parameters.print(out, names[3], level+1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		this.indent(out, level);
		out.println("");
	}

	// Unmasks the message strings by XOR with a five-step repeating key.
	static {
     	String[] encoded = { "", "", "", "", "", "" };
		String[] strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int j = 0;
			do {
				int k = j % 5;
				chars[j] = (char) ((k == 0 ? 96 : k == 1 ? 30 : k == 2 ? 44 : k == 3 ? 64 : 98) ^ chars[j]);
				j++;
			} while (j < chars.length);
			strings[n] = (new String(chars)).intern();
		}
		messages = strings;
		setKey(KeyConstants.KEY);
	}
}
