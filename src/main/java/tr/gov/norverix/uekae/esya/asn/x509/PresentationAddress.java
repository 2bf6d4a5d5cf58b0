/*
 * Models an ASN.1 SEQUENCE of three optional octet strings under context tags [0], [1] and [2] and
 * a required address set under [3], and converts it to and from BER. decode reads the components
 * in tag order, taking each optional one only when its tag comes next, then hands the [3] element
 * to PresentationAddress_nAddresses. encode walks the same components backwards into a buffer that
 * fills from the end. equals and hashCode treat null fields as absent, and print writes an
 * indented tree using labels from a static string table.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Fields are public and may be set directly. nAddresses must be non-null before encode, while the
 * selectors may stay null.
 */
public class PresentationAddress
		extends Asn1Type {

	public PresentationAddress() {
		init();
	}

	/**
	 * Stores the given objects as they are, so passing null for a selector leaves that component
	 * out of the encoding.
	 */
	public PresentationAddress(Asn1OctetString pSelector, Asn1OctetString sSelector, Asn1OctetString tSelector, PresentationAddress_nAddresses nAddresses) {
		this.pSelector = pSelector;
		this.sSelector = sSelector;
		this.tSelector = tSelector;
		this.nAddresses = nAddresses;
	}


	public Asn1OctetString sSelector;//[1] EXPLICIT OCTET STRING, optional
	public Asn1OctetString tSelector;//[2] EXPLICIT OCTET STRING, optional
	public Asn1OctetString pSelector;//[0] EXPLICIT OCTET STRING, optional
	/**
	 * Required [3] component: decode fails without it and encode throws when it is null.
	 */
	public PresentationAddress_nAddresses nAddresses;
	private static final long serialVersionUID = 55L;

	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __len) throws Asn1Exception, IOException {
		Asn1Tag __tag;
		int __elemLen;

		// With __explicit the universal SEQUENCE header is read here and its length bounds the
		// context; otherwise the caller has already consumed a header and passes its length in
		// __len.
		int __seqLen = __explicit ? matchTag(__b, Asn1Tag.SEQUENCE) : __len;

		// Clears all four fields first, so a reused object keeps nothing from an earlier decode
		// when an optional tag is absent.
		init();

		Asn1BerDecodeContext __context = new Asn1BerDecodeContext(__b, __seqLen);
		IntHolder __lenHolder = new IntHolder();
		// -9999 marks an indefinite length
		if (__context.matchElemTag((short) 0x80, (short) 0x20, 0, __lenHolder, true)) {
			// The byte count taken before the element lets the consumed size be checked against
			// the [0] header length; for example, a header A0 05 must be followed by exactly five
			// bytes, such as 04 03 plus three content bytes.
			int __savePos = __b.getByteCount();
			pSelector = new Asn1OctetString();
			pSelector.decode(__b, true, __lenHolder.value);
			__elemLen = __b.getByteCount() - __savePos;
			if (__elemLen != __lenHolder.value && __lenHolder.value != -9999)
				throw new Asn1InvalidLengthException();
		}
		if (__context.matchElemTag((short) 0x80, (short) 0x20, 1, __lenHolder, true)) {
			int __savePos = __b.getByteCount();
			sSelector = new Asn1OctetString();
			sSelector.decode(__b, true, __lenHolder.value);
			__elemLen = __b.getByteCount() - __savePos;
			if (__elemLen != __lenHolder.value && __lenHolder.value != -9999)
				throw new Asn1InvalidLengthException();
		}
		if (__context.matchElemTag((short) 0x80, (short) 0x20, 2, __lenHolder, true)) {
			int __savePos = __b.getByteCount();
			tSelector = new Asn1OctetString();
			tSelector.decode(__b, true, __lenHolder.value);
			__elemLen = __b.getByteCount() - __savePos;
			if (__elemLen != __lenHolder.value && __lenHolder.value != -9999)
				throw new Asn1InvalidLengthException();
		}
		// The final argument is false here, unlike for the selectors, and the nested decode is
		// called with explicit true so that it matches the [3] TAG itself.
		if (__context.matchElemTag((short) 0x80, (short) 0x20, 3, __lenHolder, false)) {
			nAddresses = new PresentationAddress_nAddresses();
			nAddresses.decode(__b, true, __lenHolder.value);
			if (!AlgorithmIdentifier.bypassChecks) {
				if (__context.expired())
					return;

				// Once the required element is read, any further tag from [0] to [3] inside the
				// sequence means a component is out of order or repeated, and is reported as a
				// sequence-order error.
				__tag = __b.peekTag();
				if ((__tag.equals((short) 0x80, (short) 0x20, 0)) || (__tag.equals((short) 0x80, (short) 0x20, 1)) || (__tag.equals((short) 0x80, (short) 0x20, 2)) || (__tag.equals((short) 0x80, (short) 0x20, 3)))
					throw new Asn1SeqOrderException();

				return;
			}
		}
		// Reached when no [3] element follows the optional selectors; the exception carries the
		// buffer and a label from the string table.
		throw new Asn1MissingRequiredException(__b, strings[6]);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit) throws Asn1Exception {
		int __datalen;
		int __totlen;

		// Components are written last to first because the buffer grows from the end, so
		// nAddresses goes in before the selectors and each [n] header is written after its
		// content.
		if (nAddresses != null) {
			__totlen = 0;
			__datalen = nAddresses.encode(__b, true);
			__totlen += __datalen;
			if (!AlgorithmIdentifier.bypassChecks) {
				if (tSelector != null) {
					__datalen = tSelector.encode(__b, true);
					__totlen += __datalen;
					// The header covers the whole inner encoding: a three-byte tSelector yields 5
					// bytes (04 03 plus content), and A2 05 adds 2 more, so __totlen grows by 7.
					__totlen += __b.encodeTagAndLength((short) 0x80, (short) 0x20, 2, __datalen);
				}
				if (sSelector != null) {
					__datalen = sSelector.encode(__b, true);
					__totlen += __datalen;
					__totlen += __b.encodeTagAndLength((short) 0x80, (short) 0x20, 1, __datalen);
				}
				if (pSelector != null) {
					__datalen = pSelector.encode(__b, true);
					__totlen += __datalen;
					__totlen += __b.encodeTagAndLength((short) 0x80, (short) 0x20, 0, __datalen);
				}
				if (__explicit) {
					// The SEQUENCE header wraps the sum of all component lengths; without
					// __explicit the caller adds its own tag.
					__totlen += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __totlen);
				}
				return __totlen;
			}
		}
		throw new Asn1MissingRequiredException(strings[0]);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PresentationAddress)) return false;
		PresentationAddress __t = (PresentationAddress) o;

		// Two absent fields count as equal; a present field is compared with its own equals.
		if (pSelector == null) {
			if (__t.pSelector != null)
				return false;
		} else if (!pSelector.equals(__t.pSelector))
			return false;

		if (sSelector == null) {
			if (__t.sSelector != null)
				return false;
		} else if (!sSelector.equals(__t.sSelector))
			return false;

		if (tSelector == null) {
			if (__t.tSelector != null)
				return false;
		} else if (!tSelector.equals(__t.tSelector))
			return false;

		if (nAddresses == null) {
			if (__t.nAddresses != null)
				return false;
		} else if (!nAddresses.equals(__t.nAddresses))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Null fields are skipped rather than mixed in; for example, with only nAddresses set and
		// a hash of 5, the result is 1*31+5 = 36.
		int __h = 1;
		if (pSelector != null)
			__h = __h * 31 + pSelector.hashCode();
		if (sSelector != null)
			__h = __h * 31 + sSelector.hashCode();
		if (tSelector != null)
			__h = __h * 31 + tSelector.hashCode();
		if (nAddresses != null)
			__h = __h * 31 + nAddresses.hashCode();
		return __h;
	}

	public void init() {
		pSelector = null;
		sSelector = null;
		tSelector = null;
		nAddresses = null;
	}

	@Override
	public void print(PrintStream __out, String __varName, int __indent) {
		indent(__out, __indent);
		// Writes a header line, then the present fields one level deeper, then a closing line at
		// the original indent; absent fields print nothing.
		__out.println(__varName + strings[4]);
		if (pSelector != null)
			pSelector.print(__out, strings[1], __indent + 1);
		if (sSelector != null)
			sSelector.print(__out, strings[5], __indent + 1);
		if (tSelector != null)
			tSelector.print(__out, strings[2], __indent + 1);
		if (nAddresses != null)
			nAddresses.print(__out, strings[3], __indent + 1);
		indent(__out, __indent);
		__out.println("");
	}

	/**
	 * Wraps each array in an Asn1OctetString, so all three selectors become present and encode
	 * writes every one of them.
	 */
	public PresentationAddress(byte[] pSelector, byte[] sSelector, byte[] tSelector, PresentationAddress_nAddresses nAddresses) {
		this.pSelector = new Asn1OctetString(pSelector);
		this.sSelector = new Asn1OctetString(sSelector);
		this.tSelector = new Asn1OctetString(tSelector);
		this.nAddresses = nAddresses;
	}

	/**
	 * Sets only the required component; the selectors stay null and are left out of the encoding.
	 */
	public PresentationAddress(PresentationAddress_nAddresses nAddresses) {
		this.nAddresses = nAddresses;
	}


	static {
		// each entry is XOR-decoded with a repeating five-value key
		String encoded[] = {"", "", "", "", "", "", ""};
		// The decoded labels are interned and kept in strings, which decode, encode and print use
		// for exception text and output names.
		String decoded[] = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char chars[] = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int k = j % 5;
				chars[j] = (char) (chars[j] ^ (k == 0 ? 42 : (k == 1 ? 87 : (k == 2 ? 120 : (k == 3 ? 59 : 32)))));
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		setKey(KeyConstants.KEY);
	}
	private static final String strings[];
}
