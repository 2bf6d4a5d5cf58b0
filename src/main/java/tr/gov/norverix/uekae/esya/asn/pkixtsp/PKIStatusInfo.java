/*
 * Holds a status record made of a required status integer, an optional free-text sequence and an
 * optional failure bit string, and converts it to and from BER. Decode reads the fields in that
 * order, matching each universal tag in turn. Encode writes them last to first and then adds the
 * SEQUENCE header, because the header needs the summed content length. Both methods reject a
 * missing status and also fail whenever MessageImprint.failFlag is set. Print walks the same
 * fields, using names from the labels table filled at class load.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.cmp.PKIFreeText;

/**
 * Definition of ASN.1 type: PKIStatusInfo
 */
public class PKIStatusInfo extends Asn1Type {
	public PKIStatus status;

	public PKIFreeText statusString;

	public PKIFailureInfo failInfo;

	public PKIStatusInfo() {
		init();
	}

	/**
	 * Unlike the no-argument constructor, this one skips init(), which changes nothing because the
	 * optional fields already start as null.
	 */
	public PKIStatusInfo(long s) {
		status = new PKIStatus(s);
	}

	public PKIStatusInfo(PKIStatus status) {
		this.status = status;
	}

	public PKIStatusInfo(PKIStatus status, PKIFreeText statusString,
			PKIFailureInfo failInfo) {
		this.status = status;
		this.statusString = statusString;
		this.failInfo = failInfo;
	}

	public PKIStatusInfo(long s, PKIFreeText statusString, PKIFailureInfo failInfo) {
		status = new PKIStatus(s);
		this.statusString = statusString;
		this.failInfo = failInfo;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
			throws Asn1Exception, IOException {
		// Check tag and length if explicit decoding
		if (explicit) {
			// When explicit is set, len is replaced by the content length read from the SEQUENCE
			// header; otherwise the caller's len is used as given.
			len = matchTag(buffer, Asn1Tag.SEQUENCE);
		}

		// Clears every field first so that a reused instance keeps no optional value from an
		// earlier decode.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		IntHolder lenHolder = new IntHolder();

		// Tag (0,0,2) is a universal primitive INTEGER; if it does not come next, control falls
		// through to the missing-required throw at the end.
		if (context.matchElemTag((short) 0, (short) 0, 2,
				lenHolder, false)) {
			status = new PKIStatus();
			status.decode(buffer, true, lenHolder.value);
			if (!MessageImprint.failFlag) {
				// The form value 32 marks a constructed encoding, so this matches a universal
				// SEQUENCE; if it is absent, statusString stays null.
				if (context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false)) {
					statusString = new PKIFreeText();
					statusString.decode(buffer, true, lenHolder.value);
				}

				if (context.matchElemTag((short) 0, (short) 0, 3,
						lenHolder, false)) {
					failInfo = new PKIFailureInfo();
					failInfo.decode(buffer, true, lenHolder.value);
				}

				// If content remains, an unknown tag is ignored and decoding ends. One of the
				// three field tags, however, means a field arrived out of order, for example a
				// second INTEGER after failInfo.
				if (!context.expired()) {
					Asn1Tag tag = buffer.peekTag();

					if ((!(tag.equals((short) 0, (short) 0, 2)))
							&& (!(tag.equals((short) 0, (short) 32, 16)))
							&& (!(tag.equals((short) 0, (short) 0, 3)))) {
						return;
					} else
						throw new Asn1SeqOrderException();
				}
				return;
			}
		}
		throw new Asn1MissingRequiredException(buffer, labels[4]);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		int encodedLength = 0;

		// Fields are written in reverse order, so that the finished output, read front to back,
		// has status first.
		if (failInfo != null) {
			encodedLength += failInfo.encode(buffer, true);
		}
		if (statusString != null) {
			encodedLength += statusString.encode(buffer, true);
		}
		if (status != null) {
			encodedLength += status.encode(buffer, true);

			if (MessageImprint.failFlag)
				throw new Asn1MissingRequiredException(labels[5]);

			// Encode explicit header if necessary
			if (explicit) {
				// The header covers every byte written so far; for example, contents totalling 10
				// bytes get a 2-byte tag and length, and 12 is returned.
				encodedLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
						encodedLength);
			}
		} else
			throw new Asn1MissingRequiredException(labels[5]);

		return encodedLength;
	}

	public void init() {
		status = null;
		statusString = null;
		failInfo = null;
	}

	@Override
	public void print(PrintStream ps, String varName, int indent) {
		try {
			indent(ps, indent);
			// Nested fields print one level deeper, and a blank line at the original indent closes
			// the block.
			ps.println(varName + labels[0]);

			if (status != null)
				status.print(ps, labels[2], indent + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (statusString != null)
				statusString.print(ps, labels[1], indent + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (failInfo != null)
				failInfo.print(ps, labels[3], indent + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent(ps, indent);
		ps.println("");
	}

	private static final long serialVersionUID = 0x37L;
	private static final String[] labels;

	static {
		String[] decoded = new String[6];
		decoded[0] = decodeLabel("");
		decoded[1] = decodeLabel("");
		decoded[2] = decodeLabel("");
		decoded[3] = decodeLabel("");
		decoded[4] = decodeLabel("");
		decoded[5] = decodeLabel("");
		labels = decoded;
		setKey(RuntimeKey.key);
	}

	// Labels are stored XOR-encoded with a five-value key
	private static String decodeLabel(String encoded) {
		char[] cs = encoded.toCharArray();
		int i = 0;
		do {
			int k = i % 5;
			cs[i] = (char) (cs[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 95 : 70 : 98 : 66 : 20));
			i++;
		} while (i < cs.length);
		return new String(cs).intern();
	}
}
