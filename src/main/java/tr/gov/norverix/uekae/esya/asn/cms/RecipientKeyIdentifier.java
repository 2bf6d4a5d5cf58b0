/*
 * Models a SEQUENCE with a required OCTET STRING key identifier, an optional GeneralizedTime and
 * an optional OtherKeyAttribute, and converts it to and from BER. decode clears all three fields,
 * then matches each component in order by its universal tag (4, 24, constructed 16), skipping any
 * that is absent. encode writes them in reverse: other, then date, then subjectKeyIdentifier, then
 * the SEQUENCE header. A null subjectKeyIdentifier raises Asn1MissingRequiredException in both
 * directions.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

/**
 * <p/>
 * This class represents a field of type "SEQUENCE".
 */

public class RecipientKeyIdentifier extends Asn1Type {
	private static final long serialVersionUID = 55L;

	private static final String[] string_table;

	/* subjectKeyIdentifier OCTET STRING */
	public Asn1OctetString subjectKeyIdentifier;
	/* date GeneralizedTime */
	public Asn1GeneralizedTime date;
	/* other OtherKeyAttribute */
	public OtherKeyAttribute other;

	/**
	 * init leaves every component null, so subjectKeyIdentifier must be assigned before encode.
	 */
	public RecipientKeyIdentifier() {
		init();
	}

	public RecipientKeyIdentifier(Asn1OctetString subjectKeyIdentifier,
			Asn1GeneralizedTime date, OtherKeyAttribute other) {
		this.subjectKeyIdentifier = subjectKeyIdentifier;
		this.date = date;
		this.other = other;
	}

	public RecipientKeyIdentifier(Asn1OctetString subjectKeyIdentifier) {
		this.subjectKeyIdentifier = subjectKeyIdentifier;
	}

	public RecipientKeyIdentifier(byte[] subjectKeyIdentifier) {
		this.subjectKeyIdentifier = new Asn1OctetString(subjectKeyIdentifier);
	}

	/**
	 * The date string goes to the Asn1GeneralizedTime constructor, so its format rules decide
	 * which strings are accepted.
	 */
	public RecipientKeyIdentifier(byte[] subjectKeyIdentifier, java.lang.String date, OtherKeyAttribute other) {
		this.subjectKeyIdentifier = new Asn1OctetString(subjectKeyIdentifier);
		this.date = new Asn1GeneralizedTime(date);
		this.other = other;
	}

	public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
			int explicitLength) throws Asn1Exception, java.io.IOException {
		if (explicit) {
			explicitLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
		}

		// Clearing first stops a reused object from keeping optional components from an earlier
		// decode.
		init();

		Asn1BerDecodeContext decodeContext = new Asn1BerDecodeContext(
				decodeBuffer, explicitLength);

		// One holder is reused for all three components; after each successful match it carries
		// the length of the tag just read.
		final IntHolder explicitLengthHolder = new IntHolder();

		// Tag 4 in the universal class is a primitive OCTET STRING. Its tag has already been read,
		// so only the matched length is passed on.
		if (decodeContext.matchElemTag((short) 0, (short) 0,
				4, explicitLengthHolder, false)) {
			subjectKeyIdentifier = new Asn1OctetString();
			subjectKeyIdentifier.decode(decodeBuffer, true,
					explicitLengthHolder.value);
		}
		// An absent first component ends decoding, since the key identifier cannot be skipped.
		if (subjectKeyIdentifier == null || CMSVersion.flag != 0) {
			/* Required component missing */
			throw new Asn1MissingRequiredException(decodeBuffer, string_table[5]);
		}

		if (decodeContext.matchElemTag((short) 0, (short) 0,
				24, explicitLengthHolder, false)) {
			date = new Asn1GeneralizedTime(false);
			date.decode(decodeBuffer, true, explicitLengthHolder.value);
		}

		// Form 32 with number 16 is a constructed SEQUENCE, which is how OtherKeyAttribute is
		// recognised.
		if (decodeContext.matchElemTag((short) 0, (short) 32, 16,
				explicitLengthHolder, false)) {
			other = new OtherKeyAttribute();
			other.decode(decodeBuffer, true, explicitLengthHolder.value);
		}

		// If content remains and the next tag is one of the three component tags, the components
		// were duplicated or out of order. An example is an OCTET STRING after the date. Other
		// tags are not rejected here.
		if (!decodeContext.expired()) {
			Asn1Tag tmpTag = decodeBuffer.peekTag();
			if (tmpTag.equals((short) 0, (short) 0, 4)
					|| tmpTag.equals((short) 0, (short) 0,
							24)
					|| tmpTag.equals((short) 0, (short) 32, 16)) {
				throw new Asn1SeqOrderException();
			}
		}

		/* -9999 marks an indefinite length */
		if (explicit && explicitLength == -9999) {
			// Indefinite-length form ends with end-of-contents octets that must be consumed.
			matchTag(decodeBuffer, Asn1Tag.EOC);
		}

	}

	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		int bytesEncoded = 0;

		// Encoding runs back to front, so the last component goes first and the output reads
		// identifier, date, other.
		if (other != null) {
			bytesEncoded += other.encode(encodeBuffer, true);
		}

		if (date != null) {
			bytesEncoded += date.encode(encodeBuffer, true);
		}

		if (subjectKeyIdentifier != null) {
			bytesEncoded += subjectKeyIdentifier.encode(encodeBuffer, true);
			if (CMSVersion.flag != 0)
				throw new Asn1MissingRequiredException(string_table[4]);
		} else { /* Required component missing */
			// Encoding fails before the SEQUENCE header is written, although the optional parts
			// may already be in the buffer.
			throw new Asn1MissingRequiredException(string_table[4]);
		}

		// The header length is the sum of the component encodings already written.
		if (explicit)
			bytesEncoded += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
					bytesEncoded);

		return bytesEncoded;
	}

	/**
	 * Sets all components to null, which marks both optional ones as absent for encode and print.
	 */
	public void init() {
		subjectKeyIdentifier = null;
		date = null;
		other = null;
	}

	/**
	 * Only non-null components are printed, one level deeper than the opening line and the closing
	 * brace.
	 */
	public void print(java.io.PrintStream out, java.lang.String name, int level) {
		try {
			indent(out, level);
			out.println(name + string_table[0]);

			if (subjectKeyIdentifier != null) {
				subjectKeyIdentifier.print(out, string_table[2], level + 1);
			}

			if (date != null) {
				date.print(out, string_table[3], level + 1);
			}

			if (other != null) {
				other.print(out, string_table[1], level + 1);
			}

			indent(out, level);
			out.println("}");
		} catch (Asn1MissingRequiredException err) {
			throw err;
		}
	}

	static {
		String as[];
		as = new String[6];
		as[0] = "-'";
		as[1] = "b()>=";
		as[2] = "~)#1*n(\n>6D8$5;d:(>=";
		as[3] = "i=5>";
		as[4] = "~)#1*n(\n>6D8$5;d:(>=";
		as[5] = "~)#1*n(\n>6D8$5;d:(>=";
		// Each entry is XOR-masked with a key repeating every five characters
		for (int i = 0; i < as.length; i++) {
			char ac[] = as[i].toCharArray();
			for (int j = 0; j < ac.length; j++) {
				int k = j % 5;
				ac[j] ^= (k == 0 ? 13 : k == 1 ? 92 : k == 2 ? 65 : k == 3 ? 91 : 79);
			}

			as[i] = new String(ac).intern();
		}
		string_table = as;
		setKey(RuntimeKey.KEY);
	}

}
