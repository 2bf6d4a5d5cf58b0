/*
 * Holds a SET of two optional parts, a printable address and a T.61 teletex string of 1..180
 * characters, and converts it to and from BER. decode clears both fields, then reads components in
 * any order until the SET length is used up; it dispatches on each tag and refuses repeated or
 * unknown tags. encode writes only the parts that are non-null. equals and hashCode treat two
 * absent parts as equal, so a decoded empty SET equals a new default object.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1NotInSetException;
import com.solnero.asn1j.runtime.Asn1SetDuplicateException;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 SET type UnformattedPostalAddress.
 */
public class UnformattedPostalAddress extends Asn1Type {
	private static final long serialVersionUID = 55L;

	private static final String[] labels;

	public UnformattedPostalAddress_printable_address printable_address;
	public Asn1T61String teletex_string;

	static {
		labels = new String[] {decode(""), decode(""), decode(""), decode(""), decode("")};
		// Runtime key for the ASN.1 library.
		setKey(RuntimeKey.key);
	}

	/** Recovers an obfuscated string constant. */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k = i % 5;
			cs[i] = (char) (cs[i] ^ (k == 0 ? 98 : k == 1 ? 59 : k == 2 ? 87 : k == 3 ? 121 : 49));
		}
		return new String(cs).intern();
	}

	public UnformattedPostalAddress() {
		init();
	}

	/**
	 * Unlike the no-argument constructor, these store the given parts directly, null included; the
	 * 1..180 length rule is enforced only when encoding.
	 */
	public UnformattedPostalAddress(UnformattedPostalAddress_printable_address printable_address_,
                                    Asn1T61String teletex_string_) {
		printable_address = printable_address_;
		teletex_string = teletex_string_;
	}

	public UnformattedPostalAddress(UnformattedPostalAddress_printable_address printable_address_,
                                    String teletex_string_) {
		printable_address = printable_address_;
		teletex_string = new Asn1T61String(teletex_string_);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int explicitTaglen)
		throws Asn1Exception, IOException {
		int len;
		Asn1Tag tag = new Asn1Tag();

		if (explicit) {
			try {
				// With explicit set, the outer SET tag is consumed here, and its length replaces
				// explicitTaglen, which then bounds the decode context.
				explicitTaglen = matchTag(buffer, Asn1Tag.SET);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// Clearing first means a part that is absent from the input stays null rather than keeping
		// a value from an earlier decode.
		init();

		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(buffer, explicitTaglen);
		while (!context.expired()) {
			buffer.mark(8);
			len = buffer.decodeTagAndLength(tag);
			try {
				// Class 0 with form 32 and number 16 is a constructed universal SEQUENCE, which is
				// how the printable address arrives; number 20 below is the universal T61String.
				if (tag.equals((short) 0, (short) 32, 16)) {
					// The context records each tag it has seen, so a second printable address
					// throws Asn1SetDuplicateException instead of overwriting the first.
					if (context.hasDecoded(tag)) throw new Asn1SetDuplicateException(buffer, tag);

					try {
						context.addTag(tag);
						buffer.reset();
						printable_address = new UnformattedPostalAddress_printable_address();
						printable_address.decode(buffer, true, len);
					}
					catch (Asn1Exception e) {
						throw e;
					}
				}
				else
				if (tag.equals((short) 0, (short) 0, 20)) {
					if (context.hasDecoded(tag)) throw new Asn1SetDuplicateException(buffer, tag);

					try {
						context.addTag(tag);
						buffer.reset();
						teletex_string = new Asn1T61String();
						teletex_string.decode(buffer, true, len);
						// The length is checked after decoding, so an empty or 181-character
						// string is read completely and then rejected, with the field already
						// replaced.
						if (!(teletex_string.getLength() >= 1
							&& teletex_string.getLength() <= 180)) throw new Asn1ConsVioException(labels[0],teletex_string.getLength());

					}
					catch (Asn1Exception e) {
						throw e;
					}
				}
				else throw new Asn1NotInSetException(buffer, tag);
			}
			catch (Asn1Exception e2) {
				throw e2;
			}
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {
		int totlen = 0;

		// BER encoding runs backwards, so the last component is written first
		try {
			if (teletex_string != null) {
				if (!(teletex_string.getLength() >= 1
					&& teletex_string.getLength() <= 180)) throw new Asn1ConsVioException(labels[1],teletex_string.getLength());

				totlen += teletex_string.encode(buffer, true);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		// A null part is skipped, so an empty object encodes as a bare SET header with length 0
		// when explicit is set, or as zero bytes otherwise.
		if(printable_address != null) totlen += printable_address.encode(buffer, true);

		if (explicit) {
			totlen += buffer.encodeTagAndLength(Asn1Tag.SET, totlen);
		}

		return totlen;
	}

	@Override
	public boolean equals(Object anObject) {
		if (this == anObject) return true;
		try {
			if (!(anObject instanceof UnformattedPostalAddress)) return false;
			UnformattedPostalAddress anItem = (UnformattedPostalAddress)anObject;
			if (printable_address == null) {
				if (anItem.printable_address != null) return false;
			} else if(!printable_address.equals(anItem.printable_address)) return false;
			if (teletex_string == null) {
				if (anItem.teletex_string != null) return false;
			} else if(!teletex_string.equals(anItem.teletex_string)) return false;
			return true;
		}
		catch (Asn1SetDuplicateException e) {
			throw e;
		}
	}

	@Override
	public int hashCode() {
		int rc = 1;
		// Each present part is mixed into the 31-based hash and absent parts are skipped, which
		// matches equals treating two nulls as equal.
		if (printable_address != null) rc = 31 * rc + printable_address.hashCode();
		if (teletex_string != null) rc = 31 * rc + teletex_string.hashCode();
		return rc;
	}

	public void init() {
		printable_address = null;
		teletex_string = null;
	}

	@Override
	public void print(PrintStream ps, String varName, int level) {
		try {
			indent(ps, level);
			ps.println(varName + labels[2]);
			if(printable_address != null) printable_address.print(ps, labels[4], level + 1);
		}
		catch (Asn1SetDuplicateException e) {
			throw e;
		}
		try {
			// The teletex string prints after the printable address, the reverse of the order in
			// which encode writes them.
			if (teletex_string != null) teletex_string.print(ps, labels[3], level + 1);
		}
		catch (Asn1SetDuplicateException e2) {
			throw e2;
		}
		indent(ps, level);
		ps.println("");
	}

}
