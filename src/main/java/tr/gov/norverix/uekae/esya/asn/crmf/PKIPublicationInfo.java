/*
 * Holds a publication request made of a required integer action and an optional sequence of
 * publication entries, and converts it to and from BER as a SEQUENCE. decode reads an untagged
 * INTEGER into action and then an optional SEQUENCE into pubInfos. encode writes pubInfos before
 * action because the buffer fills backwards, so the finished bytes list action first. A null
 * action raises Asn1MissingRequiredException in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

public class PKIPublicationInfo extends Asn1Type {

	/**
	 * Required; both encode and decode throw when it is null.
	 */
	public PKIPublicationInfo_action action;

	/**
	 * Null when the request carries no publication entries.
	 */
	public PKIPublicationInfo_pubInfos pubInfos;

	public PKIPublicationInfo() {
		init();
	}

	/**
	 * Wraps the raw integer, for example 1 for pleasePublish, and leaves pubInfos null.
	 */
	public PKIPublicationInfo(long value_) {
		action = new PKIPublicationInfo_action(value_);
	}

	public PKIPublicationInfo(long value_,
			PKIPublicationInfo_pubInfos pubInfos) {
		action = new PKIPublicationInfo_action(value_);
		this.pubInfos = pubInfos;
	}

	public PKIPublicationInfo(PKIPublicationInfo_action action) {
		this.action = action;
	}

	public PKIPublicationInfo(PKIPublicationInfo_action action,
			PKIPublicationInfo_pubInfos pubInfos) {
		this.action = action;
		this.pubInfos = pubInfos;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int len)
			throws Asn1Exception, IOException {
		int size = len;
		IntHolder lenHolder = new IntHolder();
		if (explicit)
			try {
				size = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception exc) {
				throw exc;
			}

		init();
		Asn1BerDecodeContext dCtxt = new Asn1BerDecodeContext(
				asn1BerDecodeBuffer, size);

		try {
			// Universal class, primitive, tag 2 is the INTEGER tag; action.decode gets explicit
			// true, so it reads that tag and length itself.
			if (dCtxt.matchElemTag((short) 0, (short) 0, 2,
					lenHolder, false)) {
				action = new PKIPublicationInfo_action();
				action.decode(asn1BerDecodeBuffer, true, lenHolder.value);
			}
		} catch (Asn1Exception exc) {
			throw exc;
		}

		// Checked right after the INTEGER attempt, so input that lacks the action fails here
		// before pubInfos is looked at.
		if (action == null || CertId.flag != 0)
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer,
					printLabels[4]);

		try {
			// Universal constructed tag 16 is SEQUENCE; pubInfos also reads its own header because
			// it is given explicit true.
			if (dCtxt.matchElemTag((short) 0, (short) 32, 16,
					lenHolder, false)) {
				pubInfos = new PKIPublicationInfo_pubInfos();
				pubInfos.decode(asn1BerDecodeBuffer, true, lenHolder.value);
			}
		} catch (Asn1Exception exc) {
			throw exc;
		}

		// A leftover INTEGER or SEQUENCE tag means a member was repeated or out of order, so
		// decoding fails instead of ignoring it.
		if (!dCtxt.expired()) {
			Asn1Tag _implTag = asn1BerDecodeBuffer.peekTag();
			try {
				if (_implTag.equals((short) 0, (short) 0, 2)
						|| _implTag.equals((short) 0, (short) 32, 16))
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

		// Written first because the buffer grows toward the front; the output therefore reads
		// action, then pubInfos.
		if (pubInfos != null) {
			bytes_ += pubInfos.encode(asn1BerEncodeBuffer, true);
		}

		// Encoded with its own INTEGER tag, and its byte count is added to the content total that
		// sizes the SEQUENCE header.
		if (action != null) {
			bytes_ += action.encode(asn1BerEncodeBuffer, true);
			if (CertId.flag != 0)
				throw new Asn1MissingRequiredException(printLabels[0]);
		} else {
			throw new Asn1MissingRequiredException(printLabels[0]);
		}

		if (explicit)
			bytes_ += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
					bytes_);
		return bytes_;
	}

	/**
	 * Called by the no-argument constructor and at the start of decode so absent members end up
	 * null.
	 */
	public void init() {
		this.action = null;
		this.pubInfos = null;
	}

	private static final long serialVersionUID = 55l;

	private static final String[] printLabels;

	// Print labels are stored XOR-scrambled with a five-value repeating key
	static {
		String[] scrambled = { "", "", "", "", "" };
		char[] key = { 116, 28, 74, 111, 83 };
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
	 * Prints the label line, then action and pubInfos one level deeper when present, then an
	 * indented blank line.
	 */
	@Override
	public void print(PrintStream out, String label, int level) {
		try {
			indent(out, level);
			out.println(label + printLabels[2]);
			if (action != null)
				action.print(out, printLabels[3], level + 1);
		} catch (Asn1MissingRequiredException exc) {
			throw exc;
		}
		try {
			if (pubInfos != null)
				pubInfos.print(out, printLabels[1], level + 1);
		} catch (Asn1MissingRequiredException exc) {
			throw exc;
		}
		indent(out, level);
		out.println("");
	}

}
