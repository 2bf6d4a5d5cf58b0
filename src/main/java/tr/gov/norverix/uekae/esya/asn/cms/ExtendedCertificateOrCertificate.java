/*
 * Holds one of two alternatives, an X.509 Certificate or an ExtendedCertificate, and converts it
 * to and from BER through the Asn1Choice base, which stores the element and its choice ID. decode
 * peeks at the first tag to pick the alternative and then checks that the content consumed matches
 * the declared length. encode writes only the selected element, adding a context-specific [0]
 * header for the extended form. print and getElemName take their text from the labels table that
 * the static initializer builds.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class ExtendedCertificateOrCertificate extends Asn1Choice {

	private static final long serialVersionUID = 55L;
	/**
	 * Choice IDs read by encode and getElemName; decode and the setters pass the same values 1 and
	 * 2 as literals.
	 */
	public static final byte _CERTIFICATE = 1;
	public static final byte _EXTENDEDCERTIFICATE = 2;

	// Decodes the element names used by print and getElemName
	static {
		// Each pass of the outer loop XORs the characters of encoded with a five-value key cycled
		// by position, then stores the result; the state chain fills decoded[0] through decoded[3]
		// in that order and then leaves the loop.
		String encoded = "";
		int state = -1;
		String[] decoded = new String[4];
		int index = 0;
		outer: while (true) {
			char[] cs = encoded.toCharArray();
			int length = cs.length;
			boolean decodeNext = length == 1;
			int pos = 0;
			while (true) {
				if (decodeNext) {
					int keyPos = pos;
					while (true) {
						int k = keyPos % 5;
						cs[pos] = (char) (cs[pos] ^ (k == 0 ? 125 : k == 1 ? 78 : k == 2 ? 56 : k == 3 ? 86 : 62));
						keyPos++;
						if (length != 0)
							break;
						pos = length;
					}
					pos = keyPos;
					decodeNext = false;
					continue;
				}

				if (length > pos) {
					decodeNext = true;
					continue;
				}

				String s = new String(cs).intern();
				if (state != 0) {
					if (state != 1) {
						if (state != 2) {
							decoded[index] = s;
							encoded = "";
							state = 0;
							index = 1;
						} else {
							decoded[index] = s;
							break outer;
						}
					} else {
						decoded[index] = s;
						encoded = "";
						state = 2;
						index = 3;
					}
				} else {
					decoded[index] = s;
					encoded = "";
					state = 1;
					index = 2;
				}
				break;
			}
		}
		labels = decoded;
		setKey(KeyConstants.KeyIdentifiers);
	}

	/**
	 * Index 0 is the header suffix that print adds after varName; indexes 1 to 3 are element names
	 * chosen by getElemName.
	 */
	private static final String[] labels;

	public ExtendedCertificateOrCertificate() {

	}

	public ExtendedCertificateOrCertificate(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int expLen)
			throws Asn1Exception, IOException {
		int branchFlag = CMSVersion.branchFlag;
		Asn1Tag lookAhead = new Asn1Tag();
		// Marking lets reset rewind to the tag, so the Certificate path can decode with
		// explicit=true and re-read its own SEQUENCE tag.
		decBuf.mark(8);
		int vlen = decBuf.decodeTagAndLength(lookAhead);
		// Byte count after the tag and length; the check at the end measures consumed content from
		// this point.
		int len = decBuf.getByteCount();
		decoded: {
			if (lookAhead.equals((short) 0, (short) 32, 16)) {
				decBuf.reset();
				Certificate certificate = new Certificate();

				certificate.decode(decBuf, true, vlen);
				setElement(1, certificate);
				if (branchFlag == 0)
					break decoded;
			}

			try {
				// Context-specific constructed tag 0 carries the ExtendedCertificate implicitly,
				// so it decodes with explicit=false over vlen bytes, because its header was
				// already read.
				if (lookAhead.equals((short) 128, (short) 32, 0)) {
					ExtendedCertificate extendedCertificate = new ExtendedCertificate();

					extendedCertificate.decode(decBuf, false, vlen);
					setElement(2, extendedCertificate);
					// -9999 marks an indefinite length, so an end-of-contents marker must follow
					// the content.
					if (vlen == -9999) {
						matchTag(decBuf, Asn1Tag.EOC);
					}
					if (branchFlag == 0)
						break decoded;
				}
				// Any other leading tag matches neither alternative and is rejected.
				throw new Asn1InvalidChoiceOptionException(decBuf,
						lookAhead);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}

		int consumed = decBuf.getByteCount() - len;
		// With a definite length, the declared and consumed counts must agree; for example, vlen
		// 10 with 8 bytes consumed throws.
		if (vlen != -9999 && vlen != consumed) {
			throw new Asn1InvalidLengthException();
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit)
			throws Asn1Exception {
		int branchFlag = CMSVersion.branchFlag;
		int num = 0;

		switch (choiceID) {
		case _CERTIFICATE: {
			num += ((Certificate) getElement()).encode(encBuf, true);

			if (branchFlag == 0)
				break;
		}

		// The content is encoded first so that its length, enclen, is known when the [0] header is
		// written.
		case _EXTENDEDCERTIFICATE: {
			int enclen = ((ExtendedCertificate) getElement()).encode(encBuf,
					false);
			num += enclen;

			num += encBuf.encodeTagAndLength((short) 128, (short) 32, 0,
					enclen);

			if (branchFlag == 0)
				break;
		}

		// A choice ID other than 1 or 2, such as 0 on an object that was never set, throws.
		default:
			throw new Asn1InvalidChoiceOptionException();
		}
		return num;
	}

	@Override
	public String getElemName() {
		try {
			// Certificate maps to labels[3], ExtendedCertificate to labels[1], and anything else
			// to labels[2].
			switch (choiceID) {
			case _CERTIFICATE:
				return labels[3];
			case _EXTENDEDCERTIFICATE:
				return labels[1];
			default:
				return labels[2];
			}
		} catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}
	}

	@Override
	public void print(PrintStream ps, String varName, int indentLevel) {
		try {
			indent(ps, indentLevel);
			// A header line comes first, then the element one level deeper under the name from
			// getElemName; if no element is set, only the header and the closing blank line are
			// printed.
			ps.println(varName + labels[0]);
			if (element != null)
				element.print(ps, getElemName(), indentLevel + 1);
		} catch (Asn1InvalidChoiceOptionException e) {
			throw e;
		}
		indent(ps, indentLevel);
		ps.println("");

	}

	public void set_certificate(Certificate element) {
		setElement(1, element);
	}

	public void set_extendedCertificate(ExtendedCertificate element) {
		setElement(2, element);
	}

}
