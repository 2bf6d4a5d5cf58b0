/*
 * Models the DistributionPointName ASN.1 CHOICE: either [0] fullName (GeneralNames) or [1]
 * nameRelativeToCRLIssuer (RelativeDistinguishedName), both constructed with implicit tags. The
 * choice reads and writes its own tag. DistributionPoint adds the outer [0] wrapper around it on
 * both encode and decode. choiceID and element, set through setElement, record the chosen
 * alternative, and encode and getElemName dispatch on it. Print labels come from decodedStrings,
 * which the static block fills.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

/**
 * DistributionPointName
 */
public class DistributionPointName extends Asn1Choice {

	private static final long serialVersionUID = 55L;

	public static final byte _FULLNAME = 1;
	public static final byte _NAMERELATIVETOCRLISSUER = 2;

	public DistributionPointName() {
	}

	public DistributionPointName(byte index, Asn1Type value) {
		this.setElement(index, value);
	}

	/**
	 * The alternative's tag and length are always read here whatever explicit says, and
	 * content_length is not used.
	 */
	public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
			int content_length) throws IOException, Asn1Exception {
		boolean checkSkip = AlgorithmIdentifier.bypassChecks;
		Asn1Tag tag = new Asn1Tag();
		decodeBuffer.mark(8);
		int len = decodeBuffer.decodeTagAndLength(tag);
		// Marks where the alternative's content starts, so the bytes consumed can be compared with
		// its declared length afterwards.
		int matchlen = decodeBuffer.getByteCount();
		choice: {
			if (tag.equals((short) 0x80, (short) 0x20, 0)) {
				GeneralNames fullName = new GeneralNames();
				fullName.decode(decodeBuffer, false, len);
				this.setElement(_FULLNAME, fullName);
				if (!checkSkip)
					break choice;
			}
			if (tag.equals((short) 0x80, (short) 0x20, 1)) {
				RelativeDistinguishedName nameRelativeToCRLIssuer = new RelativeDistinguishedName();
				nameRelativeToCRLIssuer.decode(decodeBuffer, false, len);
				this.setElement(_NAMERELATIVETOCRLISSUER, nameRelativeToCRLIssuer);
				if (!checkSkip)
					break choice;
			}
			// Reached when the tag is neither [0] nor [1].
			throw new Asn1InvalidChoiceOptionException(decodeBuffer, tag);
		}
		matchlen = decodeBuffer.getByteCount() - matchlen;
		// A length of -9999 skips the check; any other mismatch between declared and consumed
		// bytes is rejected.
		if (len != -9999 && len != matchlen)
			throw new Asn1InvalidLengthException();

	}

	/**
	 * Writes the chosen alternative's content and then its own tag and length, and returns the
	 * byte count for DistributionPoint's [0] wrapper to use.
	 */
	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		boolean checkSkip = AlgorithmIdentifier.bypassChecks;

		int _length = 0;

		switch (choiceID) {
		case _FULLNAME:
			_length += ((GeneralNames) getElement()).encode(encodeBuffer, false);
			_length += encodeBuffer.encodeTagAndLength((short) 0x80, (short) 0x20,0, _length);
			if (!checkSkip)
				break;
			
		case _NAMERELATIVETOCRLISSUER:
			int tempLength = ((RelativeDistinguishedName) getElement()).encode(encodeBuffer, false);
			_length += tempLength;
			_length += encodeBuffer.encodeTagAndLength((short) 0x80, (short) 0x20, 1, tempLength);
			if (!checkSkip)
				break;
			
		// An unset or unknown choiceID cannot be encoded.
		default:
				throw new Asn1InvalidChoiceOptionException();
		}
		return _length;
	}

	static {
		// decrypt strings
		String[] temp;
		temp = new String[4];
		int i, n, c, state, index;
		char[] s;
		state = -1;
		s = "".toCharArray();
		index = 0;
		while (true) {
			// XOR each character with a repeating five-value key
			n = s.length;
			i = 0;
			do {
				switch (i % 5) {
				case 1:
					c = 50;
					break;
				case 2:
					c = 118;
					break;
				case 3:
					c = 112;
					break;
				default:
					c = 114;
					break;
				}
				s[i] = (char) (s[i] ^ c);
				i++;
			} while (i < n);
			temp[index++] = (new String(s)).intern();
			switch (state++) {
			case -1:
				s = "".toCharArray();
				continue;
			case 0:
				s = "".toCharArray();
				continue;
			case 1:
				s = "".toCharArray();
				continue;
			case 2:
				break;
			default:
				s = "".toCharArray();
				continue;
			}
			break;
		}
		decodedStrings = temp;
		// decrypt end

		setKey(DecodeKeys.key);
	}

	/**
	 * Maps the chosen alternative to the label passed to its print; an unset choice gets the third
	 * label.
	 */
	public String getElemName() {
		switch (choiceID) {
		case _FULLNAME:
			return decodedStrings[1];
		case _NAMERELATIVETOCRLISSUER:
			return decodedStrings[3];
		default:
			break;
		}
		return decodedStrings[2];
	}

	/**
	 * The chosen element is printed only when one has been set.
	 */
	public void print(PrintStream s, String elemName, int indentLevel) {
		indent(s, indentLevel);
		s.println(elemName + decodedStrings[0]);
		if (element != null)
			element.print(s, getElemName(), indentLevel + 1);
		indent(s, indentLevel);
		s.println("");
	}

	/**
	 * Selects fullName as the alternative and stores x, replacing any earlier choice.
	 */
	public void set_fullName(GeneralNames x) {
		setElement(_FULLNAME, x);
	}

	/**
	 * Selects nameRelativeToCRLIssuer as the alternative and stores x, replacing any earlier
	 * choice.
	 */
	public void set_nameRelativeToCRLIssuer(RelativeDistinguishedName x) {
		setElement(_NAMERELATIVETOCRLISSUER, x);
	}

	/**
	 * Four print labels filled by the static block and indexed by print and getElemName.
	 */
	private static final String[] decodedStrings;

}
