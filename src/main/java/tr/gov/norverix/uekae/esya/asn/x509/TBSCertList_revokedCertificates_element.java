/*
 * Holds one entry of a certificate revocation list, namely a serial number, a revocation time and
 * optional per-entry extensions, and converts it to and from BER. encode works from the last field
 * to the first and adds the outer SEQUENCE header last, because that header needs the length of
 * what was already written. decode reads the fields in order, inside a context limited to the
 * sequence's content length. print, equals and hashCode treat a null field as an absent field, and
 * all error and label texts come from the messages table built by the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TBSCertList_revokedCertificates_element extends Asn1Type {

	private static final long serialVersionUID = 55;

	/**
	 * Required serial number; encode throws if it is null.
	 */
	public Asn1BigInteger userCertificate;
	/**
	 * Required UTCTime or GeneralizedTime choice.
	 */
	public Time revocationDate;
	/**
	 * Optional; null means the entry has no extensions and nothing is encoded for it.
	 */
	public Extensions crlEntryExtensions;

	public TBSCertList_revokedCertificates_element() {
		init();
	}

	public TBSCertList_revokedCertificates_element(Asn1BigInteger userCertificate, Time revocationDate) {
		this.userCertificate = userCertificate;
		this.revocationDate = revocationDate;
	}

	public TBSCertList_revokedCertificates_element(Asn1BigInteger userCertificate, Time revocationDate, Extensions crlEntryExtensions) {
		this.userCertificate = userCertificate;
		this.revocationDate = revocationDate;
		this.crlEntryExtensions = crlEntryExtensions;
	}

	/**
	 * Returns the total bytes written; with explicit false the caller supplies its own tag and no
	 * SEQUENCE header is added.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		boolean controlFlag = AlgorithmIdentifier.controlFlag;
		int len = 0;
		// The optional field is written first because the fields are written from last to first.
		if (crlEntryExtensions != null) {
			len += crlEntryExtensions.encode(buffer, true);
		}
		if (revocationDate == null) {
			throw new Asn1MissingRequiredException(messages[7]);
		}
		len += revocationDate.encode(buffer, true);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(messages[7]);
		}
		if (userCertificate == null) {
			throw new Asn1MissingRequiredException(messages[8]);
		}
		len += userCertificate.encode(buffer, true);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(messages[8]);
		}
		if (explicit) {
			// len counts content bytes only. For example, 30 content bytes get a 2-byte header, so
			// 32 is returned.
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	public void init() {
		userCertificate = null;
		revocationDate = null;
		crlEntryExtensions = null;

	}

	/**
	 * With explicit false, implicitLength must already hold the content length; with explicit true
	 * it is replaced by the length read from the SEQUENCE header.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		boolean controlFlag = AlgorithmIdentifier.controlFlag;
		if (explicit) {
			implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		}
		// Clearing first stops a reused object from keeping the extensions of an earlier decode.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder lenHolder = new IntHolder();
		// Universal primitive tag 2 is INTEGER; a mismatch means the required serial number is
		// missing.
		if (!context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
			throw new Asn1MissingRequiredException(buffer, messages[6]);
		}
		userCertificate = new Asn1BigInteger();
		userCertificate.decode(buffer, true, lenHolder.value);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(buffer, messages[6]);
		}
		// An ended context here means the sequence stopped after the serial number, so the
		// required time is absent.
		if (context.expired()) {
			throw new Asn1MissingRequiredException(buffer, messages[4]);
		}
		Asn1Tag next = buffer.peekTag();
		// Tags 23 and 24 are UTCTime and GeneralizedTime. The tag is only peeked, so Time.decode
		// still reads it itself.
		if (!next.equals((short)0, (short)0, 23) && !next.equals((short)0, (short)0, 24)) {
			throw new Asn1MissingRequiredException(buffer, messages[5]);
		}
		revocationDate = new Time();
		revocationDate.decode(buffer, true, lenHolder.value);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(buffer, messages[5]);
		}
		// Constructed universal tag 16 is SEQUENCE; because the field is optional, no error is
		// raised when it does not match.
		if (context.matchElemTag((short)0, (short)32, 16, lenHolder, false)) {
			crlEntryExtensions = new Extensions();
			crlEntryExtensions.decode(buffer, true, lenHolder.value);

		}
		// Leftover content that starts with an INTEGER or SEQUENCE tag means a field was repeated
		// or out of order; any other trailing tag is left unread.
		if (!context.expired()) {
			next = buffer.peekTag();
			if ((next.equals((short)0, (short)0, 2)) || (next.equals((short)0, (short)32, 16))) {
				throw new Asn1SeqOrderException();
			}
		}

	}

	/**
	 * Prints the header line, then each present field one level deeper; absent fields print
	 * nothing.
	 */
	public void print(PrintStream out, String name, int level) {
		indent(out, level);
		out.println(name + messages[0]);
		if (userCertificate != null) {
			userCertificate.print(out, messages[1], level + 1);
		}

		if (revocationDate != null) {
			revocationDate.print(out, messages[3], level + 1);
		}

		if (crlEntryExtensions != null) {
			crlEntryExtensions.print(out, messages[2], level + 1);
		}

		indent(out, level);
		out.println("");
	}

	/**
	 * Compares field by field, so a null field equals only another null field.
	 */
	public boolean equals(Object obj) {
		{
			if (this == obj)
				return true;
		}
		if (!(obj instanceof TBSCertList_revokedCertificates_element))
			return false;
		TBSCertList_revokedCertificates_element other = (TBSCertList_revokedCertificates_element) obj;
		{
			if (userCertificate == null) {
				if (other.userCertificate != null)
					return false;
			}
			else if (!userCertificate.equals(other.userCertificate))
				return false;
		}
		if (revocationDate == null) {
			if (other.revocationDate != null)
				return false;
		}
		else if (!revocationDate.equals(other.revocationDate))
			return false;
		if (crlEntryExtensions == null) {
			if (other.crlEntryExtensions != null)
				return false;
		}
		else if (!crlEntryExtensions.equals(other.crlEntryExtensions))
			return false;
		return true;
	}

	/**
	 * A null field leaves the result unchanged instead of mixing in a value. Objects that are
	 * equal have the same null pattern, so their hashes match.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		{
			result = (userCertificate == null ? result : (prime * result + userCertificate.hashCode()));
		}
		result = (revocationDate == null ? result : (prime * result + revocationDate.hashCode()));
		result = (crlEntryExtensions == null ? result : (prime * result + crlEntryExtensions.hashCode()));
		return result;
	}

	/**
	 * Index 0 is the print header suffix, 1 to 3 are field labels, 4 to 6 are decode errors and 7
	 * and 8 are encode errors.
	 */
	private static final String[] messages;

	// decodes the message strings with a repeating five-value XOR key
	static {
		String[] temp = new String[9];
		int index = 0;
		int state = -1;
		String encoded = "";
		decoding:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			// a one-character string gets one pass before the length check
			boolean first = length == 1;
			while (first || pos < length) {
				int keyIndex = pos % 5;
				chars[pos] = (char) (chars[pos] ^ (keyIndex == 0 ? 63 : keyIndex == 1 ? 17 : keyIndex == 2 ? 20 : keyIndex == 3 ? 27 : 124));
				pos++;
				first = false;
			}
			String decoded = new String(chars).intern();
			// state and index move forward together, so each pass fills the next slot of temp.
			switch (state) {
				default:
					temp[index] = decoded;
					state = 0;
					index = 1;
					break;
				case 0:
					temp[index] = decoded;
					state = 1;
					index = 2;
					break;
				case 1:
					temp[index] = decoded;
					state = 2;
					index = 3;
					break;
				case 2:
					temp[index] = decoded;
					state = 3;
					index = 4;
					break;
				case 3:
					temp[index] = decoded;
					state = 4;
					index = 5;
					break;
				case 4:
					temp[index] = decoded;
					state = 5;
					index = 6;
					break;
				case 5:
					temp[index] = decoded;
					state = 6;
					index = 7;
					break;
				case 6:
					temp[index] = decoded;
					index = 8;
					state = 7;
					break;
				case 7:
					temp[index] = decoded;
					// messages is assigned only once every slot has been filled, and then the loop
					// is left.
					messages = temp;
					setKey(KeyHolder.KeyIdentifiers);
					break decoding;
			}
			encoded = "";
		}
	}
}
