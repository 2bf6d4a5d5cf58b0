/*
 * Holds an optional pair of validity times and converts it to and from BER as a SEQUENCE whose two
 * members carry context tags, [0] for notBefore and [1] for notAfter. decode clears both fields
 * with init and then fills whichever members are present. encode writes them back in reverse order
 * so the SEQUENCE header can be put in front last. print writes an indented dump, and a null field
 * means that member is absent.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.Time;

public class OptionalValidity extends Asn1Type {

	/**
	 * Null when the [0] member is absent; encode then leaves it out entirely.
	 */
	public Time notBefore;

	public Time notAfter;

	public OptionalValidity() {
		init();
	}

	/**
	 * Either argument may be null to omit that member from the encoding.
	 */
	public OptionalValidity(Time notBefore, Time notAfter) {
		this.notBefore = notBefore;
		this.notAfter = notAfter;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int len)
			throws Asn1Exception, IOException {
		// With explicit false the caller has already consumed the SEQUENCE header and passes its
		// content length in len; with explicit true matchTag reads the header and returns that
		// length.
		int size = len;
		IntHolder lenHolder = new IntHolder();
		if (explicit)
			try {
				size = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception exc) {
				throw exc;
			}

		// Clearing first makes a member that is absent from the input stay null instead of keeping
		// a value from an earlier decode of this object.
		init();
		Asn1BerDecodeContext dCtxt = new Asn1BerDecodeContext(
				asn1BerDecodeBuffer, size);

		// Context-specific class (128), constructed form (32), tag number 0; on a match lenHolder
		// receives the member's content length.
		if (dCtxt.matchElemTag((short) 128, (short) 32, 0,
				lenHolder, true)) {
			int len_bperc = asn1BerDecodeBuffer.getByteCount();

			notBefore = new Time();
			// Passed false so Time does not look for a header of its own, since matchElemTag has
			// already consumed the [0] tag and length.
			notBefore.decode(asn1BerDecodeBuffer, false, lenHolder.value);
			// The change in byte count is what Time actually consumed; if the header declared 15
			// bytes but only 13 were read, Asn1InvalidLengthException is raised.
			len_bperc = asn1BerDecodeBuffer.getByteCount() - len_bperc;
			try {
				if (len_bperc != lenHolder.value && lenHolder.value != -9999)
					throw new Asn1InvalidLengthException();
			} catch (Asn1Exception exc) {
				throw exc;
			}
		}

		if (dCtxt.matchElemTag((short) 128, (short) 32, 1,
				lenHolder, true)) {
			int len_bperc = asn1BerDecodeBuffer.getByteCount();

			notAfter = new Time();
			notAfter.decode(asn1BerDecodeBuffer, false, lenHolder.value);
			len_bperc = asn1BerDecodeBuffer.getByteCount() - len_bperc;
			try {
				if (len_bperc != lenHolder.value && lenHolder.value != -9999)
					throw new Asn1InvalidLengthException();
			} catch (Asn1Exception exc) {
				throw exc;
			}
		}

		// A [0] or [1] tag left over after both optional checks means the members came out of
		// order, for example [1] followed by [0], so a sequence-order error is raised; other
		// trailing tags are not rejected here.
		if (!dCtxt.expired()) {
			Asn1Tag _implTag = asn1BerDecodeBuffer.peekTag();
			try {
				if (_implTag.equals((short) 128, (short) 32, 0)
						|| _implTag.equals((short) 128, (short) 32, 1))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception exc) {
				throw exc;
			}
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer,
			boolean explicit) throws Asn1Exception {

		int bytes_ = 0;

		// The buffer is filled from the end, so notAfter is written first and the finished bytes
		// read [0] before [1].
		if (notAfter != null) {
			int len_bperc = notAfter.encode(asn1BerEncodeBuffer, false);
			// The [1] header wraps the length Time reported, and each member adds its content plus
			// header bytes to bytes_.
			int len_v0bperc = asn1BerEncodeBuffer.encodeTagAndLength(
					(short) 128, (short) 32, 1, len_bperc);
			bytes_ += len_bperc + len_v0bperc;
		}

		if (notBefore != null) {
			int len_bperc = notBefore.encode(asn1BerEncodeBuffer, false);
			int len_v0bperc = asn1BerEncodeBuffer.encodeTagAndLength(
					(short) 128, (short) 32, 0, len_bperc);
			bytes_ += len_bperc + len_v0bperc;
		}

		// The outer header uses the summed member length, for example 17 plus 15 gives 32 content
		// bytes, and its own header size is added to the returned total.
		if (explicit)
			bytes_ += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
					bytes_);
		return bytes_;
	}

	/**
	 * Called by the no-argument constructor and at the start of every decode.
	 */
	public void init() {
		this.notBefore = null;
		this.notAfter = null;
	}

	private static final long serialVersionUID = 55l;

	private static final String[] printLabels;

	// Print labels are stored XOR-scrambled with a five-value repeating key
	static {
		String[] scrambled = { "", "", "" };
		char[] key = { 71, 91, 12, 55, 44 };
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

	/**
	 * Prints the label line, then each present member one level deeper, then an indented blank
	 * line.
	 */
	@Override
	public void print(PrintStream out, String label, int level) {
		try {
			indent(out, level);
			out.println(label + printLabels[0]);
			if (notBefore != null)
				notBefore.print(out, printLabels[1], level + 1);
		} catch (Asn1InvalidLengthException exc) {
			throw exc;
		}
		try {
			if (notAfter != null)
				notAfter.print(out, printLabels[2], level + 1);
		} catch (Asn1InvalidLengthException exc) {
			throw exc;
		}
		indent(out, level);
		out.println("");
	}

}
