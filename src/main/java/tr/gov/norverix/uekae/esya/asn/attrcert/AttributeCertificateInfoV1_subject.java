/*
 * Represents an ASN.1 choice with two alternatives: an IssuerSerial under context tag [0]
 * constructed, or a GeneralNames under context tag [1] constructed. decode reads one tag and
 * length, picks the alternative from the tag, lets that type decode its contents implicitly, and
 * then checks the consumed byte count against the length. encode writes the chosen element and
 * then a context tag over that element's length. The static block fills the labels table that
 * getElemName and print read.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class AttributeCertificateInfoV1_subject extends Asn1Choice {
	private static final long serialVersionUID = 55L;
	/**
	 * These choice IDs match the literals 1 and 2 that setElement, decode and encode use. ID 1 is
	 * IssuerSerial and ID 2 is GeneralNames.
	 */
	public static final byte _BASECERTIFICATEID = 1;
	public static final byte _SUBJECTNAME = 2;

	/**
	 * Index 0 is appended to the name in print. Indexes 2 and 1 name choices 1 and 2, and index 3
	 * names any other choice.
	 */
	private static final String[] labels;

	// Decodes the XOR-masked element labels.
	private static String[] decodeLabels() {
		String[] masked = { "", "", "", "" };
		String[] decoded = new String[masked.length];
		for (int index = 0; index < masked.length; index++) {
			char[] chars = masked[index].toCharArray();
			int position = 0;
			do {
				// The mask depends only on the position modulo 5, so the pattern repeats every
				// five characters; for example, position 7 gives slot 2 and mask 'S'.
				int slot = position % 5;
				char mask;
				if (slot != 0) {
					if (slot != 1) {
						if (slot != 2) {
							if (slot != 3)
								mask = '/';
							else
								mask = 'x';
						} else {
							mask = 'S';
						}
					} else {
						mask = '$';
					}
				} else {
					mask = 's';
				}
				chars[position] = (char) (chars[position] ^ mask);
				position++;
			} while (position < chars.length);
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	public AttributeCertificateInfoV1_subject() {
	}

	public AttributeCertificateInfoV1_subject(byte choice, Asn1Type type) {
		setElement(choice, type);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length)
			throws Asn1Exception, IOException {

		// flagSet is read once from IssuerSerial's static decodeFlag; when it is zero, a matched
		// alternative leaves the labelled block, and otherwise control falls through to the next
		// test.
		boolean flagSet = (IssuerSerial.decodeFlag != 0);

		Asn1Tag tag = new Asn1Tag();
		buffer.mark(8);
		length = buffer.decodeTagAndLength(tag);
		// Taken after the tag and length are read, so the later difference counts only the content
		// bytes of the chosen alternative.
		int byteCount = buffer.getByteCount();
		try {
			decoded:
			{
				// Class 128 is context-specific and 32 marks constructed; the contents are decoded
				// with explicit false because this context tag stands in place of the type's own.
				if (tag.equals((short) 128, (short) 32, 0)) {
					IssuerSerial serial = new IssuerSerial();
					serial.decode(buffer, false, length);
					setElement(1, serial);
					if (!flagSet)
						break decoded;
				}

				if (tag.equals((short) 128, (short) 32, 1)) {
					GeneralNames names = new GeneralNames();
					names.decode(buffer, false, length);
					setElement(2, names);
					if (!flagSet)
						break decoded;
				}
				// Reached when neither tag matched, or when a nonzero flagSet let a matched branch
				// fall through.
				throw new Asn1InvalidChoiceOptionException(buffer, tag);
			}
			byteCount = (buffer.getByteCount() - byteCount);
			// A length of -9999 skips the check; otherwise, a length of 20 with 18 bytes consumed
			// throws Asn1InvalidLengthException.
			if (length == -9999 || length == byteCount)
				return;

			throw new Asn1InvalidLengthException();
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean flagSet = (IssuerSerial.decodeFlag != 0);

		try {
			int choice = choiceID;
			int length = 0;

			if (choice == 1) {
				IssuerSerial serial = (IssuerSerial) getElement();
				// The contents are encoded first, and their length is passed to encodeTagAndLength
				// so the tag covers exactly those bytes; for example, 30 content bytes plus a
				// 2-byte header returns 32.
				int elementLength = serial.encode(buffer, false);
				length = elementLength + buffer.encodeTagAndLength((short) 128, (short) 32, 0, elementLength);
				if (!flagSet)
					return length;
			}

			// With flagSet zero, choice 1 has already returned, so only choice 2 encodes here, and
			// any other choice throws Asn1InvalidChoiceOptionException.
			if (choice == 1 || choice == 2) {
				GeneralNames names = (GeneralNames) getElement();
				int elementLength = names.encode(buffer, false);
				length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 32, 1, elementLength);
				if (!flagSet)
					return length;
			}
			throw new Asn1InvalidChoiceOptionException();
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public String getElemName() {
		try {
			int choice = choiceID;
			return (choice == 1) ? labels[2] : ((choice == 2) ? labels[1] : labels[3]);
		} catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}
	}

	@Override
	public void print(PrintStream out, String name, int level) {
		try {
			indent(out, level);
			// The chosen element prints one level deeper, under the label from getElemName.
			out.println(name + labels[0]);
			if (element != null)
				element.print(out, getElemName(), level + 1);
		} catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}

		indent(out, level);
		out.println("");
	}

	public void set_baseCertificateID(IssuerSerial serial) {
		setElement(1, serial);
	}

	public void set_subjectName(GeneralNames names) {
		setElement(2, names);
	}

	static {
		labels = decodeLabels();
		setKey(AttrCertKeys.KeyIdentifiers);
	}
}
