/*
 * Models an X.509 CRL distribution point as an ASN.1 SEQUENCE of three optional fields, each with
 * an implicit context tag: [0] constructed distributionPoint, [1] primitive reasons and [2]
 * constructed cRLIssuer. decode reads them in tag order with a length check on each, while encode
 * writes them in reverse order. equals and hashCode compare the three fields with null meaning
 * absent, and print writes an indented tree using labels from decodedStrings, which the static
 * block fills.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * DistributionPoint
 */
public class DistributionPoint extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Four print labels filled by the static block, used only by print.
	 */
	private static final String[] decodedStrings;

	public DistributionPointName distributionPoint;
	public ReasonFlags reasons;
	public GeneralNames cRLIssuer;

	/**
	 * All three fields start null, meaning absent.
	 */
	public DistributionPoint() {
		init();
	}

	/**
	 * Any argument may be null to leave that optional field out of the encoding.
	 */
	public DistributionPoint(DistributionPointName distributionPoint,
			ReasonFlags reasons, GeneralNames cRLIssuer) {
		this.distributionPoint = distributionPoint;
		this.reasons = reasons;
		this.cRLIssuer = cRLIssuer;
	}

	/**
	 * With explicit set, the outer SEQUENCE tag is matched here and gives the content length;
	 * otherwise the caller has already read it and passes content_length.
	 */
	public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
			int content_length) throws IOException, Asn1Exception {

		int len;
		if (explicit)
			len = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
		else
			len = content_length;

		// Clearing the fields first stops a reused object from keeping values from an earlier
		// decode when a field is absent this time.
		init();
		Asn1BerDecodeContext dc = new Asn1BerDecodeContext(decodeBuffer, len);
		IntHolder l = new IntHolder();
		int bytes;
		
		// Each optional field is tried in tag order; when the next tag matches, the field's
		// content is decoded implicitly, and the consumed byte count must equal the tag's length
		// unless that length is -9999.
		if (dc.matchElemTag((short) 0x80, (short) 0x20, 0, l, true)) {
			bytes = decodeBuffer.getByteCount();
			this.distributionPoint = new DistributionPointName();
			this.distributionPoint.decode(decodeBuffer, false, l.value);
			if ((decodeBuffer.getByteCount() - bytes != l.value)
					&& (l.value != -9999))
				throw new Asn1InvalidLengthException();
		}
		 
		if (dc.matchElemTag((short) 0x80, (short) 0x00, 1, l, true)) {
			bytes = decodeBuffer.getByteCount();
			this.reasons = new ReasonFlags();
			this.reasons.decode(decodeBuffer, false, l.value);
			if ((decodeBuffer.getByteCount() - bytes != l.value)
					&& (l.value != -9999))
				throw new Asn1InvalidLengthException();
		}

		if (dc.matchElemTag((short) 0x80, (short) 0x20, 2, l, true)) {
			bytes = decodeBuffer.getByteCount();
			this.cRLIssuer = new GeneralNames();
			this.cRLIssuer.decode(decodeBuffer, false, l.value);
			if ((decodeBuffer.getByteCount() - bytes != l.value)
					&& (l.value != -9999))
				throw new Asn1InvalidLengthException();
		}

		// If bytes remain and the next tag is one of the three known tags, a field arrived out of
		// order or repeated, for example [0] after [2]. Any other leftover tag is not read and
		// raises nothing.
		if (!dc.expired()) {
			Asn1Tag tag = decodeBuffer.peekTag();
			if (tag.equals((short) 0x80, (short) 0x20, 0)
					|| tag.equals((short) 0x80, (short) 0x00, 1)
					|| tag.equals((short) 0x80, (short) 0x20, 2)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	/**
	 * Each field's content is written before its tag and length, so the buffer fills from the end
	 * backward, which is why cRLIssuer goes first. For a 2-byte reasons content, the one-byte tag
	 * and one-byte length make that field 4 bytes.
	 */
	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		int bytes = 0;
		int length = 0;

		if (this.cRLIssuer != null) {
			bytes = this.cRLIssuer.encode(encodeBuffer, false);
			bytes = bytes
					+ encodeBuffer.encodeTagAndLength((short) 0x80,
							(short) 0x20, 2, bytes);
			length += bytes;
		}

		if (this.reasons != null) {
			bytes = this.reasons.encode(encodeBuffer, false);
			bytes = bytes
					+ encodeBuffer.encodeTagAndLength((short) 0x80,
							(short) 0x00, 1, bytes);
			length += bytes;
		}

		if (this.distributionPoint != null) {
			bytes = this.distributionPoint.encode(encodeBuffer, false);
			bytes = bytes
					+ encodeBuffer.encodeTagAndLength((short) 0x80,
							(short) 0x20, 0, bytes);
			length += bytes;
		}

		// The SEQUENCE header covers the summed lengths of the fields actually present; with none
		// present, only a header with length 0 is written.
		if (explicit)
			length += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);

		return length;
	}

	public boolean equals(Object anObject) {
		if (this == anObject)
			return true;

		if (!(anObject instanceof DistributionPoint))
			return false;

		DistributionPoint anotherDistributionPoint = (DistributionPoint) anObject;

		if (this.distributionPoint == null) {
			if (anotherDistributionPoint.distributionPoint != null)
				return false;
		} else {
			if (!this.distributionPoint
					.equals(anotherDistributionPoint.distributionPoint))
				return false;
		}

		if (this.reasons == null) {
			if (anotherDistributionPoint.reasons != null)
				return false;
		} else {
			if (!this.reasons.equals(anotherDistributionPoint.reasons))
				return false;
		}

		if (this.cRLIssuer == null) {
			if (anotherDistributionPoint.cRLIssuer != null)
				return false;
		} else {
			if (!this.cRLIssuer.equals(anotherDistributionPoint.cRLIssuer))
				return false;
		}

		return true;
	}

	/**
	 * Absent fields are skipped rather than hashed as zero, so with only reasons set the result is
	 * 31 + reasons.hashCode().
	 */
	public int hashCode() {
		int result = 1;

		if (this.distributionPoint != null) {
			result = 31 * result + this.distributionPoint.hashCode();
		}
		if (this.reasons != null) {
			result = 31 * result + this.reasons.hashCode();
		}
		if (this.cRLIssuer != null) {
			result = 31 * result + this.cRLIssuer.hashCode();
		}

		return result;
	}

	public void init() {
		this.distributionPoint = null;
		this.reasons = null;
		this.cRLIssuer = null;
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
				case 0:
					c = 27;
					break;
				case 1:
					c = 56;
					break;
				case 2:
					c = 49;
					break;
				case 3:
					c = 69;
					break;
				default:
					c = 92;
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
	 * Prints this element's header line, then each present field one level deeper with its own
	 * label, then a closing line at the original indent.
	 */
	public void print(PrintStream s, String elemName, int indentLevel) {
		indent(s, indentLevel);
		s.println(elemName + decodedStrings[0]);
		if (distributionPoint != null) {
			distributionPoint.print(s, decodedStrings[3], indentLevel + 1);
		}
		if (reasons != null) {
			reasons.print(s, decodedStrings[1], indentLevel + 1);
		}
		if (cRLIssuer != null) {
			cRLIssuer.print(s, decodedStrings[2], indentLevel + 1);
		}
		indent(s, indentLevel);
		s.println("");
	}

}
