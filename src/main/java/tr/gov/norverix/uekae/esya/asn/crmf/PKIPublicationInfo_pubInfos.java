/*
 * Holds a SEQUENCE OF SinglePubInfo entries in an array and converts it to and from BER. decode
 * collects entries into a list until the sequence content is used up, then copies them into
 * elements. encode walks the array from the last entry to the first, so the finished bytes keep
 * array order. Both directions require at least one entry.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PKIPublicationInfo_pubInfos extends Asn1Type {

	/**
	 * Null after the no-argument constructor; encode and getLength read its length, so it must be
	 * set before either is called.
	 */
	public SinglePubInfo[] elements;

	public PKIPublicationInfo_pubInfos() {
		this.elements = null;
	}

	/**
	 * Creates count empty slots, which must all be filled before encoding because encode calls
	 * each one.
	 */
	public PKIPublicationInfo_pubInfos(int count) {
		elements = new SinglePubInfo[count];
	}

	public PKIPublicationInfo_pubInfos(SinglePubInfo[] elements) {
		this.elements = elements;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int len)
			throws Asn1Exception, IOException {
		int size = len;
		if (explicit)
			try {
				size = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception exc) {
				throw exc;
			}

		LinkedList list = new LinkedList();
		Asn1BerDecodeContext dCtxt = new Asn1BerDecodeContext(
				asn1BerDecodeBuffer, size);

		// Each entry gets explicit true and len 0, so it reads its own tag and length; the loop
		// ends when the context's byte budget is spent.
		while (!dCtxt.expired()) {
			SinglePubInfo elem = new SinglePubInfo();
			elem.decode(asn1BerDecodeBuffer, true, 0);
			list.add(elem);
			if (CertId.flag != 0)
				break;
		}
		try {
			// An empty sequence decodes to a zero-length array and is then rejected as a size
			// constraint violation.
			elements = new SinglePubInfo[list.size()];
			list.toArray(elements);
			if (elements.length < 1)
				throw new Asn1ConsVioException(printLabels[0], elements.length);
		} catch (Asn1Exception exc) {
			throw exc;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer,
			boolean explicit) throws Asn1Exception {

		int bytes_ = 0;

		try {
			// Applies the same minimum of one entry as decode, checked before any bytes are
			// written.
			if (elements.length < 1)
				throw new Asn1ConsVioException(printLabels[1], elements.length);
		} catch (Asn1Exception exc) {
			throw exc;
		}
		// The loop runs backwards because the buffer grows from the end: with entries A, B, C, C
		// is written first and the output reads A, B, C.
		for (int i_ = elements.length - 1; i_ >= 0; i_--) {
			bytes_ += elements[i_].encode(asn1BerEncodeBuffer, true);
			if (CertId.flag != 0)
				break;
		}

		if (explicit)
			bytes_ += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
					bytes_);
		return bytes_;
	}

	private static final long serialVersionUID = 55l;

	private static final String[] printLabels;

	// Labels are stored XOR-scrambled with a five-value repeating key
	static {
		String[] scrambled = { "", "" };
		char[] key = { 31, 7, 107, 96, 87 };
		String[] labels = new String[scrambled.length];
		for (int n = 0; n < scrambled.length; n++) {
			char[] cs = scrambled[n].toCharArray();
			int i = 0;
			do {
				cs[i] = (char) (cs[i] ^ key[i % 5]);
				i++;
			} while (i < cs.length);
			labels[n] = new String(cs).intern();
		}
		printLabels = labels;
		setKey(KeyConstants.KeyIdentifiers);
	}

	@Override
	public int getLength() {
		return elements.length;
	}

	/**
	 * Prints each entry at the same level, with a label built from the given label and the entry's
	 * index.
	 */
	@Override
	public void print(PrintStream out, String label, int level) {
		if (elements != null) {
			for (int i_ = 0; i_ < elements.length; i_++) {
				String idxstr_ = label + "" + i_ + "";
				elements[i_].print(out, idxstr_, level);
				if (CertId.flag != 0)
					break;
			}
		}
	}

}
