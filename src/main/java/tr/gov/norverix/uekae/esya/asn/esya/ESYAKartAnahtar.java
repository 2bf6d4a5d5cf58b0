/*
 * Holds an ASN.1 SEQUENCE of two required UTF8String fields followed by one required OCTET STRING,
 * and converts it to and from BER. decode reads the fields in the order anahtarKarti, anahtarID,
 * anahtar, while encode writes them in reverse order and adds the SEQUENCE header last, once the
 * content length is known. Both methods throw Asn1MissingRequiredException, naming the absent
 * field through the labels table. init clears all three fields and runs at the start of each
 * decode, so a decode that fails midway leaves the fields already read set and the rest null.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAKartAnahtar extends Asn1Type {

	private static final long serialVersionUID = 55L;

	static {
    	setKey(KeyConstants.KeyIdentifiers);
	}

	public Asn1UTF8String anahtarKarti;
	public Asn1UTF8String anahtarID;
	public Asn1OctetString anahtar;

	// Labels are kept XOR-scrambled and restored at class load
	private final static String[] labels = {
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble("")
	};

	public ESYAKartAnahtar() {
		init();
	}

	/**
	 * Stores the given objects as they are; null is accepted here and only rejected when encode
	 * runs.
	 */
	public ESYAKartAnahtar(
		Asn1UTF8String anahtarKarti,
		Asn1UTF8String anahtarID,
		Asn1OctetString anahtar
	) {
		this.anahtarKarti = anahtarKarti;
		this.anahtarID = anahtarID;
		this.anahtar = anahtar;
	}

	/**
	 * Wraps the plain Java values in new ASN.1 objects.
	 */
	public ESYAKartAnahtar(
		String anahtarKarti,
		String anahtarID,
		byte[] anahtar
	) {
		this.anahtarKarti = new Asn1UTF8String(anahtarKarti);
		this.anahtarID = new Asn1UTF8String(anahtarID);
		this.anahtar = new Asn1OctetString(anahtar);
	}

	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 14; break;
			case 1: key = 108; break;
			case 2: key = 49; break;
			case 3: key = 22; break;
			default: key = 50; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit, int tlvByteCount)
	throws Asn1Exception, IOException {

		boolean breakAfterOne = _esyaValues.breakAfterOne;

		// When explicit is true, the SEQUENCE tag and length are consumed here, and the length
		// read replaces the tlvByteCount passed in, which is why callers may pass 0.
		if (explicit) {
			tlvByteCount = matchTag(decBuf, Asn1Tag.SEQUENCE);
		}

		init();

		// The context limits element matching to this SEQUENCE's content, so matchElemTag and
		// expired do not run into data that follows it.
		Asn1BerDecodeContext seqContext =
			new Asn1BerDecodeContext(decBuf, tlvByteCount);
		IntHolder lenHolder = new IntHolder();

		// Universal class, primitive form, tag number 12 is UTF8String; the next field expects the
		// same tag, so the two strings are told apart only by position.
		if (seqContext.matchElemTag((short) 0, (short) 0, 12, lenHolder, false)) {
			anahtarKarti = new Asn1UTF8String();
			anahtarKarti.decode(decBuf, true, lenHolder.value);

			if (breakAfterOne)
				throw new Asn1MissingRequiredException(decBuf, labels[8]);
		}
		else
			throw new Asn1MissingRequiredException(decBuf, labels[8]);

		if (seqContext.matchElemTag((short) 0, (short) 0, 12, lenHolder, false)) {
			anahtarID = new Asn1UTF8String();
			anahtarID.decode(decBuf, true, lenHolder.value);

			if (breakAfterOne)
				throw new Asn1MissingRequiredException(decBuf, labels[9]);
		}
		else
			throw new Asn1MissingRequiredException(decBuf, labels[9]);

		// Tag number 4 is OCTET STRING.
		if (seqContext.matchElemTag((short) 0, (short) 0, 4, lenHolder, false)) {
			anahtar = new Asn1OctetString();
			anahtar.decode(decBuf, true, lenHolder.value);

			if (breakAfterOne)
				throw new Asn1MissingRequiredException(decBuf, labels[7]);
		}
		else
			throw new Asn1MissingRequiredException(decBuf, labels[7]);

		// Leftover content that starts with a UTF8String or OCTET STRING tag is rejected as out of
		// order, while leftover elements with any other tag are not read and cause no error.
		if (!seqContext.expired()) {
			Asn1Tag tag = decBuf.peekTag();

			if (tag.equals((short) 0, (short) 0, 12) ||
					tag.equals((short) 0, (short) 0, 4)) {

				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit)
	throws Asn1Exception {

		boolean breakAfterOne = _esyaValues.breakAfterOne;
		int encodedLength = 0;

		// Fields are written last to first, anahtar before anahtarID before anahtarKarti, which is
		// the reverse of the order decode reads them.
		if (anahtar != null) {
			encodedLength += anahtar.encode(encBuf, true);

			if (breakAfterOne)
				throw new Asn1MissingRequiredException(labels[0]);
		}
		else
			throw new Asn1MissingRequiredException(labels[0]);

		if (anahtarID != null) {
			encodedLength += anahtarID.encode(encBuf, true);

			if (breakAfterOne)
				throw new Asn1MissingRequiredException(labels[2]);
		}
		else
			throw new Asn1MissingRequiredException(labels[2]);

		if (anahtarKarti != null) {
			encodedLength += anahtarKarti.encode(encBuf, true);

			if (breakAfterOne)
				throw new Asn1MissingRequiredException(labels[1]);
		}
		else
			throw new Asn1MissingRequiredException(labels[1]);

		// The header comes after the content because its length field needs encodedLength, the sum
		// of the three field encodings.
		if (explicit) {
			encodedLength += encBuf.encodeTagAndLength(
				Asn1Tag.SEQUENCE, encodedLength);
		}

		return encodedLength;
	}

	public void init() {
		anahtarKarti = null;
		anahtarID = null;
		anahtar = null;
	}

	/**
	 * Prints a header line, then each non-null field one level deeper, then a closing line at the
	 * original level; null fields are skipped.
	 */
	public void print(PrintStream out, String varName, int level) {

		indent(out, level);
		out.println(varName + labels[4]);

		if (anahtarKarti != null)
			anahtarKarti.print(out, labels[5], level+1);

		if (anahtarID != null)
			anahtarID.print(out, labels[3], level+1);

		if (anahtar != null)
			anahtar.print(out, labels[6], level+1);

		indent(out, level);
		out.println("");
	}
}
